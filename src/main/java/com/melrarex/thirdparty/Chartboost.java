/*
 * Wraps the Chartboost SDK's shared instance for one activity. The constructor registers a
 * delegate and then runs OnApplicationResume to start a session and cache an interstitial.
 * mIsShowingImpression is set by ShowInterstitial and cleared by the delegate on dismiss, and
 * OnBackButtonPressed consults it. After OnApplicationDestroy sets mCB to null, every method does
 * nothing and returns false.
 */
package com.melrarex.thirdparty;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.ChartboostDelegate;

public class Chartboost {
	private static final String TAG = "Chartboost";
 	/**
 	 * Fully qualified because this wrapper class has the same simple name as the SDK class.
 	 */
 	com.chartboost.sdk.Chartboost mCB = null;
	boolean mIsShowingImpression = false;	
	Activity mActivity = null;
	
	public Chartboost(Activity a, String appID, String appSig, boolean impressionsUseActivities) {
		mActivity = a;
		mCB = com.chartboost.sdk.Chartboost.sharedChartboost();
		mCB.onCreate(a, appID, appSig, new ChartboostDelegate() {

			// Returning true allows interstitials to be requested and shown at any location.
			@Override
			public boolean shouldDisplayInterstitial(String location) {
				Log.w(TAG, "Chartboost: shouldDisplayInterstitial() " + location);
				return true;
			}

			@Override
			public boolean shouldDisplayLoadingViewForMoreApps() {
				// The more-apps feature is turned off by returning false from its
				// should-callbacks.
				return false;
			}

			@Override
			public boolean shouldRequestInterstitial(String location) {
				Log.w(TAG, "Chartboost: shouldRequestInterstitial() " + location);
				return true;
			}

			@Override
			public boolean shouldRequestMoreApps() {
				return false;
			}

			// Dismissal triggers caching of the next interstitial and ends the showing state used
			// by the back button.
			@Override
			public void didDismissInterstitial(String location) {
				Log.w(TAG, "Chartboost: didDismissInterstitial() " + location);
				if( mCB != null ) {
					mCB.cacheInterstitial();
				}
				
				mIsShowingImpression = false;
			}

			@Override
			public void didCloseInterstitial(String location) {
				Log.w(TAG, "Chartboost: didCloseInterstitial() " + location);
			}

			@Override
			public void didClickInterstitial(String location) {
			}

			@Override
			public void didCacheInterstitial(String location) {
				Log.w(TAG, "Chartboost: didCacheInterstitial() " + location);
			}

			@Override
			public void didFailToLoadInterstitial(String location) {
				Log.w(TAG, "Chartboost: didFailToLoadInterstitial() " + location);
			}

			@Override
			public boolean shouldRequestInterstitialsInFirstSession() {
				Log.w(TAG, "Chartboost: shouldRequestInterstitialsInFirstSession() ");
				return true;
			}

			@Override
			public void didShowInterstitial(String location) {
				Log.w(TAG, "Chartboost: didShowInterstitial() " + location);
			}

			@Override
			public void didCacheMoreApps() {
			}

			@Override
			public boolean shouldDisplayMoreApps() {
				return false;
			}

			@Override
			public void didFailToLoadMoreApps() {
			}

			@Override
			public void didDismissMoreApps() {
			}

			@Override
			public void didCloseMoreApps() {
			}

			@Override
			public void didClickMoreApps() {
			}

			@Override
			public void didFailToLoadUrl(String location) {
				Log.w(TAG, "Chartboost: didFailToLoadUrl() " + location);
			}			
		});
		
		mCB.setImpressionsUseActivities(impressionsUseActivities);
		
		// The constructor reuses the resume path so the session starts and an interstitial is
		// cached right away.
		OnApplicationResume();
	}
	
	public void OnApplicationResume() {
		if( mCB != null ) {
			mCB.onStart(mActivity);
			mCB.startSession();
			
			// Skips caching when one is already held, so a resume never replaces a ready ad.
			if( !mCB.hasCachedInterstitial() ) {
				mCB.cacheInterstitial();
			}
		}
	}
	
	public void OnApplicationPause() {
		if( mCB != null ) {
			mCB.onStop(mActivity);
		}
	}
	
	public void OnApplicationDestroy() {
		if( mCB != null ) {
			mCB.onDestroy(mActivity);
			mCB = null;
		}
	}
	
	
	/**
	 * Returns true only while an interstitial is showing; the back press then goes to the SDK on
	 * the UI thread, and the caller should not handle it too.
	 */
	public boolean OnBackButtonPressed() {
		boolean capturedEvent = false;
		if( mCB != null && mIsShowingImpression ) {
			capturedEvent = true;
			mActivity.runOnUiThread(new Runnable() {
				public void run() {					
					mCB.onBackPressed();
				}
			});
		}
		
		return capturedEvent;		
	}

	/**
	 * With no cached interstitial, it starts caching one and returns false, so a later call can
	 * succeed.
	 */
	public boolean ShowInterstitial() {
		boolean success = false;
		if( mCB != null ) {
			if( mCB.hasCachedInterstitial() ) {
				mIsShowingImpression = true;
				mCB.showInterstitial();
				success = true;
				Log.w(TAG, "Chartboost: showInterstitial() started");
			}
			else {
				Log.w(TAG, "Chartboost: showInterstitial() failed no interstitial");
				mCB.cacheInterstitial();
			}
		}
		else {
			Log.w(TAG, "Chartboost showInterstitial(): chartboost not initialized");
		}
		
		return success;
	}
	
	public boolean IsShowingInterstitial() {
		return mIsShowingImpression;
	}
}
