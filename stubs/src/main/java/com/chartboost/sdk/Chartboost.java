// Stand-in for the Chartboost SDK (it can't be had here).
// An interstitial shows as a plain placeholder view over the activity and a back press dismisses
// it; with an empty app id or signature nothing can be cached.
package com.chartboost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class Chartboost {
	static final String LOCATION = "Default";
	static Chartboost sShared = null;

	Activity mActivity = null;
	String mAppId = null;
	String mAppSignature = null;
	ChartboostDelegate mDelegate = null;
	boolean mHasCachedInterstitial = false;
	View mInterstitialView = null;

	public static Chartboost sharedChartboost() {
		if( sShared == null ) {
			sShared = new Chartboost();
		}
		return sShared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		mActivity = activity;
		mAppId = appId;
		mAppSignature = appSignature;
		mDelegate = delegate;
		mHasCachedInterstitial = false;
	}

	public void setImpressionsUseActivities(boolean impressionsUseActivities) {
	}

	public void onStart(Activity activity) {
		mActivity = activity;
	}

	public void startSession() {
	}

	public boolean hasCachedInterstitial() {
		return mHasCachedInterstitial;
	}

	/**
	 * Caching succeeds or fails at once, judged only from the app id and signature, with no
	 * network request and without asking shouldRequestInterstitial.
	 */
	public void cacheInterstitial() {
		mHasCachedInterstitial = mAppId != null && mAppId.length() > 0 && mAppSignature != null && mAppSignature.length() > 0;
		if( mHasCachedInterstitial ) {
			mDelegate.didCacheInterstitial(LOCATION);
		}
		else {
			mDelegate.didFailToLoadInterstitial(LOCATION);
		}
	}

	/**
	 * The delegate's shouldDisplayInterstitial is not consulted before showing.
	 */
	public void showInterstitial() {
		if( mHasCachedInterstitial ) {
			mHasCachedInterstitial = false;
			mInterstitialView = new View(mActivity);
			mInterstitialView.setBackgroundColor(Color.rgb(40, 160, 70));
			mActivity.addContentView(mInterstitialView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mDelegate.didShowInterstitial(LOCATION);
		}
	}

	public boolean onBackPressed() {
		if( mInterstitialView == null ) {
			return false;
		}
		((ViewGroup) mInterstitialView.getParent()).removeView(mInterstitialView);
		mInterstitialView = null;
		mDelegate.didCloseInterstitial(LOCATION);
		mDelegate.didDismissInterstitial(LOCATION);
		return true;
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}
}
