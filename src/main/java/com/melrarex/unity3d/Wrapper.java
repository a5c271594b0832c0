/*
 * Bridges a Unity player to Android store, game-service, analytics, ad and alert features through
 * static methods. Unity-side code calls these methods, which create service objects in public
 * static fields and forward to them. Results return to Unity when the listener inner classes turn
 * each enum response into a method name sent through UnitySendMessage to a named game object.
 * InitializeWrapper must run first, because nearly every other method reads the activity it
 * stores. The Amazon or Google choice is made when InitializeAppPurchase or InitializeGameCenter
 * runs, so ForceAmazonStoreFeatures only affects services created after it.
 */
package com.melrarex.unity3d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.melrarex.amazon.AmazonGameCircle;
import com.melrarex.amazon.AmazonStore;
import com.melrarex.google.GoogleGameCircle;
import com.melrarex.google.GoogleStore;
import com.melrarex.interfaces.IGameCenter;
import com.melrarex.interfaces.IStore;
import com.melrarex.thirdparty.AdMob;
import com.melrarex.thirdparty.Chartboost;
import com.melrarex.thirdparty.Flurry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Wrapper
{
    // class members
    static final String TAG = "com.melrarex.unity3d";

    /**
     * Set only by InitializeWrapper and null until then, so any method that dereferences
     * UnityActivity() before initialization throws NullPointerException.
     */
    private static Activity zUnityActivity = null;
    /**
     * Written by ForceAmazonStoreFeatures and read by IsAmazonKindle; it is consulted only when a
     * store or game center is created.
     */
    public static boolean IsForcedAmazonStore = false;
    /**
     * Overwritten by both InitializeAppPurchase and InitializeGameCenter, so the later call
     * decides where the TriggerAlert2 button messages go.
     */
    public static String GameObject = null;

    /**
     * Null until InitializeAppPurchase; store wrappers below return false or do nothing while it
     * is null, and the same pattern applies to the four fields after it.
     */
    public static IStore CurrentStore = null;
    public static IGameCenter CurrentGC = null;
    public static Flurry CurrentFlurry = null;
    public static Chartboost CurrentCB = null;
    public static AdMob CurrentAdMob = null;


    /**
     * Looks up UnityPlayer by name at runtime, so this class compiles without the Unity player on
     * the classpath. Each reflective failure is printed and swallowed, so a missing class or
     * method just drops the message. A null message is sent as an empty string.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message)
    {
        try
        {
            Class<?> playerClass = Class.forName("com.unity3d.player.UnityPlayer"); // Unity3d class
            try
            {
                Method method = playerClass.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class); 
                try
                {
                    method.invoke(null, gameObject, methodName, (message == null) ? "" : message);
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                      e.printStackTrace();
                }
                catch (InvocationTargetException e)
                {
                      e.printStackTrace();
                }
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Finds a public SetActivityListener(Object, String, String) on the activity's runtime class,
     * including inherited ones, and passes the receiver with two "false" strings. A missing method
     * is printed and ignored, so lifecycle forwarding silently stays off.
     */
    public static void UnityRegisterActivityListener(Object receiver)
    {
        // Dereferences the stored activity, so this throws if InitializeWrapper has not stored one
        // yet.
        Log.w(TAG, "UnityRegisterActivityListener started for target: " + UnityActivity().getClass().toString());

        try
        {
            Method method = UnityActivity().getClass().getMethod("SetActivityListener", Object.class, String.class, String.class);
            try
            {
                method.invoke(UnityActivity(), receiver, "false", "false");
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                  e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                  e.printStackTrace();
            }
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
    }


    public static String GetPackageName()
    {
        return UnityActivity().getPackageName();
    }


    /**
     * The activity must be stored before registering the listener, because registration reads it
     * back through UnityActivity(). The cast throws ClassCastException if the argument is not an
     * Activity.
     */
    public static void InitializeWrapper(Object activity)
    {
        Log.w("Wrapper initialized: ", activity.toString());
        zUnityActivity = (Activity)activity;
        UnityRegisterActivityListener(new ActivityListener());

        // dummy async task created on the UI thread to allow library usage
        zUnityActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Creates and executes an AsyncTask from the UI thread; its background work only
                // writes a log line.
                new AsyncTask<Void, Void, Void>()
                {
                    protected Void doInBackground(Void... arg0)
                    {
                        Log.w("HDG-ASYNC-TASK", "CREATED DUMMY ASYNC TASK IN ORDER TO ALLOW LIBRARY UTILIZATION");
                        return null;
                    }
                }.execute();
            }
        });
    }


    protected static Activity UnityActivity()
    {
        return zUnityActivity;
    }


    /**
     * Forwards only to Flurry and Chartboost, if they have been started; the game center gets
     * lifecycle events through ActivityListener instead.
     */
    public static void OnApplicationPause()
    {
        if ( CurrentFlurry != null )
            CurrentFlurry.OnApplicationPause();
        if ( CurrentCB != null )
            CurrentCB.OnApplicationPause();
    }


    public static void OnApplicationResume()
    {
        if ( CurrentFlurry != null )
            CurrentFlurry.OnApplicationResume();
        if ( CurrentCB != null )
            CurrentCB.OnApplicationResume();
    }


    /**
     * Only Chartboost receives destroy; Flurry has no destroy call here.
     */
    public static void OnApplicationDestroy()
    {
        if ( CurrentCB != null )
            CurrentCB.OnApplicationDestroy();
    }


    /**
     * Returns Chartboost's answer, or false when Chartboost was never started.
     */
    public static boolean OnBackButtonPressed()
    {
        // only Chartboost is needed here
        return (CurrentCB != null) ? CurrentCB.OnBackButtonPressed() : false;        
    }


    /**
     * Only the exact lowercase string "true" sets the flag; "TRUE", "1" or anything else clears
     * it, and null throws NullPointerException.
     */
    public static void ForceAmazonStoreFeatures(String value)
    {
        if ( value.equals("true") == true )
            IsForcedAmazonStore = true;
        else
            IsForcedAmazonStore = false;
    }


	public static boolean IsAmazonKindle()
	{
        // The forced flag short-circuits the device check. Otherwise the manufacturer must be
        // "Amazon", and the model is either exactly "Kindle Fire" or starts with "KF". For
        // example, a model of "KFTT" passes through the prefix test.
        return IsForcedAmazonStore || (Build.MANUFACTURER.equals("Amazon") && (Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF")));
	}


    /*
	 * App purchase functionality
	 */


    public static void InitializeAppPurchase(String gameObject)
    {
        // keep the game object reference, responses are delivered via UnitySendMessage
        GameObject = gameObject;

        // create application store using system types
    	if ( IsAmazonKindle() == true )
    	    CurrentStore = new AmazonStore(UnityActivity(), new StoreListener(gameObject));
		else
        	CurrentStore = new GoogleStore(UnityActivity(), new StoreListener(gameObject));
    }


    /*
	 * Game center functionality
	 */


    public static void InitializeGameCenter(String gameObject)
    {
        // keep the game object reference, responses are delivered via UnitySendMessage
        GameObject = gameObject;

        // create application game center using system types
        if ( IsAmazonKindle() == true )
            CurrentGC = new AmazonGameCircle(UnityActivity(), new GameCenterListener(gameObject));
        else
            CurrentGC = new GoogleGameCircle(UnityActivity(), new GameCenterListener(gameObject));
    }


    /**
     * Expects list to hold SKUs each terminated by a backslash, with num as the entry count. For
     * example, list "a\b\" with num "2" gives {"a","b"}. Text after the last backslash is dropped.
     * If num is larger than the separator count, trailing entries stay null. If it is smaller,
     * indexing past the array throws. An empty list returns false without parsing num.
     */
    public static boolean RequestProductInfo(String list, String num)
    {
    	if ( CurrentStore != null )
    	{
			int strlen = list.length();
			if ( strlen > 0 )
			{
				// process the input string into an array of strings
				int alloc_sz = Integer.parseInt(num);
				String[] skus = new String[alloc_sz];
				int counter = 0;
				int start = 0;
				for ( int i=0; i<strlen; i++ )
				{
					if ( list.charAt(i) == '\\' )
					{
						// Takes the text from the end of the previous separator up to this one;
						// two adjacent backslashes produce an empty SKU.
						skus[counter] = list.substring(start, i);
						start = i+1;
						counter++;
					}
				}

				// now request
				return CurrentStore.RequestProductInformation(skus);
			}
		}

		return false;
    }


    public static boolean StartPurchase(String sku)
    {
        return (CurrentStore != null) ? CurrentStore.StartPurchase(sku) : false;
    }


    public static boolean RestorePurchases()
    {
        return (CurrentStore != null) ? CurrentStore.RestorePurchases() : false;
    }


	/**
	 * The result only reports that a store exists; nothing from the store's RateApp call affects
	 * it.
	 */
	public static boolean RateApp()
	{
	    boolean success = false;
	    if ( CurrentStore != null )
	    {
	        success = true;
	        CurrentStore.RateApp();
	    }
	    
	    return success;
	}


    public static boolean IsLoggedInGC()
    {
        return (CurrentGC != null) ? CurrentGC.IsLoggedIn() : false;
    }


    public static boolean IsLoggingInGC()
    {
        return (CurrentGC != null) ? CurrentGC.IsLoggingIn() : false;
    }


    public static void LogInGC()
    {
    	if ( CurrentGC != null )
			CurrentGC.LogIn();
    }


    public static boolean SubmitScore(String leaderboardId, String score)
    {
        // The score is parsed only when a game center exists, so a non-numeric string throws
        // NumberFormatException only in that case.
        return (CurrentGC != null) ? CurrentGC.SubmitScore(leaderboardId, Integer.parseInt(score)) : false;
    }


    public static boolean ShowLeaderboard(String leaderboardId)
    {
        return (CurrentGC != null) ? CurrentGC.ShowLeaderboard(leaderboardId) : false;
    }


    public static boolean ReportAchievement(String achievement, String progress)
    {
        // The progress string is parsed to an int the same way as the score in SubmitScore, and
        // only when a game center exists.
        return (CurrentGC != null) ? CurrentGC.ReportAchievement(achievement, Integer.parseInt(progress)) : false;
    }


    public static boolean ShowAchievements()
    {
        return (CurrentGC != null) ? CurrentGC.ShowAchievements() : false;
    }


    /*
     * Alert related functions
     */
    
    public static void TriggerAlert(String title, String message, String button)
    {
        // Copies the parameters into final locals so the anonymous Runnable can capture them.
        final Activity actitity = UnityActivity();

        final String _title = title;
        final String _message = message;
        final String _button = button;
              
            // trigger this notification on the active activity UI-thread
            actitity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    AlertDialog.Builder ad = new AlertDialog.Builder(actitity);
                    ad.setTitle(_title);
                    ad.setMessage(_message);
                    // The single button has no click listener, so pressing it only closes the
                    // dialog and nothing is sent back to Unity.
                    ad.setNegativeButton(_button, null);
                    // Not cancelable, so the back key does not dismiss the dialog and the user
                    // must press its button.
                    ad.setCancelable(false);
                    ad.show();
                }
            }
            );
    }
    
    /**
     * Shows a two-button dialog on the UI thread. Each button sends its own method name to
     * Wrapper.GameObject, with data passed back unchanged as the message.
     */
    public static void TriggerAlert2(final String data, final String title, final String message, final String button, final String cancelButton)
    {
        final Activity actitity = UnityActivity();
              
        // trigger this notification on the active activity UI-thread
        actitity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                AlertDialog.Builder ad = new AlertDialog.Builder(actitity);
                ad.setTitle(title);
                ad.setMessage(message);
                ad.setPositiveButton(button, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Wrapper.UnitySendMessage(Wrapper.GameObject, "AlertConfirmed", data);
                    }
                }
                );
                ad.setNegativeButton(cancelButton, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Wrapper.UnitySendMessage(Wrapper.GameObject, "AlertCanceled", data);
                    }
                }
                );
                // Because the dialog cannot be cancelled by the back key, it is dismissed through
                // one of the two buttons, each of which notifies Unity.
                ad.setCancelable(false);
                ad.show();
            }
        }
        );
    }


    /*
     * Flurry
     */
    
    public static void StartFlurry(String key)
    {
        // Each call builds a new Flurry instance and replaces any earlier one.
        CurrentFlurry = new Flurry(UnityActivity(), key);
    }
    
    
    public static void LogFlurryEvent(String evt, String extra)
    {
        if ( CurrentFlurry != null )
            CurrentFlurry.LogEvent(evt, extra);
    }
    
    /*
     * Chartboost
     */
    
    public static void StartChartboost(String appId, String appSig, String impressionsUseActivities)
    {
        final String _appId = appId;
        final String _appSig = appSig;
        // As in ForceAmazonStoreFeatures, only the exact string "true" enables the option.
        final boolean _impressionsUseActivities = impressionsUseActivities.equals("true");
        
        // trigger this notification on the active activity UI-thread
        UnityActivity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                // CurrentCB is assigned later on the UI thread. Until that runs, Chartboost calls
                // made right after StartChartboost still see null and return false or do nothing.
                CurrentCB = new Chartboost(Wrapper.UnityActivity(), _appId, _appSig, _impressionsUseActivities);
            }
        }
        );
    }


    public static boolean ShowChartboostInterstitial()
    {
        return (CurrentCB != null) ? CurrentCB.ShowInterstitial() : false;
    }


    public static boolean IsShowingChartboostInterstitial()
    {
        return (CurrentCB != null) ? CurrentCB.IsShowingInterstitial() : false;
    }


    /*
     * AdMob
     */
    
    public static void _StartAdMob(String gameObject, String unitID, String interstitialUnitID)
    {
        // Only the first call creates the AdMob object, so later calls with other unit IDs or game
        // objects are ignored. Creation also builds the banner view and starts caching an
        // interstitial at once.
        if ( CurrentAdMob == null )
        {
            CurrentAdMob = new AdMob(UnityActivity(), unitID, interstitialUnitID, new AdMobListener(gameObject));
            CurrentAdMob.CreateAdBannerView(false, true);
            CurrentAdMob.CacheInterstitial();
        }
    }

    public static boolean _ShowAdMobBanner()
    {
        return (CurrentAdMob != null) ? CurrentAdMob.ShowBanner() : false;
    }
    
    public static void _HideAdMobBanner()
    {
        if ( CurrentAdMob != null )
            CurrentAdMob.HideBanner();
    }
    
    public static boolean _HasCachedAdMobInterstitial()
    {
        return (CurrentAdMob != null) ? CurrentAdMob.HasCachedInterstitial() : false;
    }
    
    public static void _CacheAdMobInterstitial()
    {
        if ( CurrentAdMob != null )
            CurrentAdMob.CacheInterstitial();
    }
    
    public static boolean _ShowAdMobInterstitial()
    {
        return (CurrentAdMob != null) ? CurrentAdMob.ShowInterstitial() : false;
    }
    
    /*
	 * Inner classes
	 */


    public static class GameCenterListener implements IGameCenter.IListener
    {
        // class members
        String m_gameObject;

        public GameCenterListener(String gameObject)
        {
            m_gameObject = gameObject;
        }


        @Override
        public void OnResponse(IGameCenter.ResponseType response, String message)
        {
            // Maps each game-center response to the method name Unity receives; the message string
            // is passed through unchanged.
            String method = null;
            switch (response)
            {
            case LOGIN_FAILED:
                method = "GameCenterLoginFailed";
                break;
            case LOGIN_COMPLETED:
                method = "GameCenterLoginCompleted";
                break;
            case LOAD_LEADERBOARD_COMPLETED:
                method = "LeaderboardLoadCompleted";
                break;
            case LOAD_LEADERBOARD_FAILED:
                method = "LeaderboardLoadFailed";
                break;
            case SUBMIT_SCORE_COMPLETED:
                method = "SubmitScoreCompleted";
                break;
            case SUBMIT_SCORE_FAILED:
                method = "SubmitScoreFailed";
                break;
            case REPORT_ACHIVEMENT_COMPLETED:
                method = "ReportAchievementCompleted";
                break;
            case REPORT_ACHIVEMENT_FAILED:
                method = "ReportAchievementFailed";
                break;
            case LOAD_ACHIEVEMENTS_FAILED:
                method = "LoadAchievementsFailed";
                break;
            case LOAD_ACHIEVEMENTS_COMPLETED:
                method = "LoadAchievementsCompleted";
                break;
            }

            // call the message handler
            Wrapper.UnitySendMessage(m_gameObject, method, message);
        }
    }


    public static class StoreListener implements IStore.IListener
    {
        // class members
        String m_gameObject;

        public StoreListener(String gameObject)
        {
            m_gameObject = gameObject;
        }


        @Override
        public void OnPurchaseResponse(IStore.PurchaseState state, String sku, String purchaseData)
        {
            // The message defaults to the SKU. Only RECEIVED_PRODUCT_INFORMATION adds data to it.
            String method = null;
            String message = sku;

            switch (state)
            {
            case PURCHASE_FAILED:
                method = "PurchaseFailed";
                break;
            case PURCHASE_SUCCEDED:
                method = "PurchaseCompleted";
                break;
            case PURCHASE_CANCELED:
                method = "PurchaseCanceled";
                break;
            // An already-owned item is reported as a normal completed purchase, so Unity cannot
            // tell the two cases apart.
            case PURCHASE_SUCCEDED_ALREADY_OWNED:
                method = "PurchaseCompleted";
                break;
            case PURCHASE_RESTORE_FAILED:
                method = "PurchaseRestoreFailed";
                break;
            case PURCHASE_RESTORE_SUCCEDED:
                method = "PurchaseRestoreCompleted";
                break;
            // A cancelled restore and an empty restore both report failure, under the same name as
            // a failed restore.
            case PURCHASE_RESTORE_CANCELED:
                method = "PurchaseRestoreFailed";
                break;
            case PURCHASE_RESTORE_EMPTY:
                method = "PurchaseRestoreFailed";
                break;
            case REQUEST_PRODUCT_INFORMATION_FAILED:
                method = "RequestProductInfoFailed";
                break;
            case REQUEST_PRODUCT_INFORMATION_SUCCEDED:
                method = "RequestProductInfoCompleted";
                break;
            case RECEIVED_PRODUCT_INFORMATION:
                method = "ReceivedProductInfo";
                // Joins the SKU and data with a single backslash, the same separator
                // RequestProductInfo parses. For example, SKU "gold" with data "X" gives "gold\X".
                // When the data is null, only the SKU is sent.
                if ( purchaseData != null )
                    message = sku + "\\" + purchaseData;
                break;
            }

            // call the message handler
            Wrapper.UnitySendMessage(m_gameObject, method, message);
        }
    }


    public static class AdMobListener implements AdMob.IListener
    {   
        String m_gameObject;
        
        public AdMobListener(String gameObject)
        {
            m_gameObject = gameObject;
        }
        
        public void OnDismissInterstitial()
        {
            // Sends a single space as the message.
            Wrapper.UnitySendMessage(m_gameObject, "didDismissAdMobInterstitial", " ");
        }
    }
    

    /**
     * An instance is handed to the activity's SetActivityListener in InitializeWrapper. Each
     * public lifecycle-named method forwards only to the game center, and only when one exists.
     */
    public static class ActivityListener
    {
        public void onCreate(Bundle savedInstanceState)
        {
            if ( CurrentGC != null )
                CurrentGC.OnApplicationCreate(savedInstanceState);
        }

        public void onStart()
        {
            if ( CurrentGC != null )
                CurrentGC.OnApplicationStart();
        }

        public void onStop()
        {
            if ( CurrentGC != null )
                CurrentGC.OnApplicationStop();
        }

        public void onResume()
        {
            if ( CurrentGC != null )
                CurrentGC.OnApplicationResume();
        }

        public void onPause()
        {
            if ( CurrentGC != null )
                CurrentGC.OnApplicationPause();
        }

        public void onActivityResult(String request, String code, Intent intent)
        {
            // The request and result codes arrive as strings and are parsed to ints. Non-numeric
            // values throw NumberFormatException when a game center exists.
            if ( CurrentGC != null )
                CurrentGC.OnApplicationResult(Integer.parseInt(request), Integer.parseInt(code), intent);
        }

        public void onDestroy()
        {
            if ( CurrentGC != null )
                CurrentGC.OnApplicationDestroy();
        }
    }
}
