/*
 * Drives one AdMob banner and one interstitial for an activity. View work runs through
 * runOnUiThread, and four flags track load state. The two listener classes set these flags from
 * SDK callbacks. Call CreateAdBannerView once before ShowBanner or HideBanner do anything.
 * CacheInterstitial must succeed before ShowInterstitial returns true, and each shown interstitial
 * must be cached again.
 */
package com.melrarex.thirdparty;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMob {
	
	public interface IListener {
		public void OnDismissInterstitial();
	}

	Activity m_activity;
	AdView m_adBannerView = null;
	String m_adBannerID;
	
	InterstitialAd m_interstitial = null;
	String m_interstitialID;
	
	/**
	 * Receives OnDismissInterstitial when a shown interstitial is closed; may be null.
	 */
	protected AdMob.IListener m_listener = null;
	
	
	/**
	 * _hasValidAd and _isRequestingAd track the banner, the other two track the interstitial; the
	 * listeners below write them directly.
	 */
	protected boolean _hasValidAd;
	protected boolean _isRequestingAd;
	protected boolean _hasCachedInterstitial;
	protected boolean _isRequestingInterstitial;
		
	
	public AdMob(Activity a, String adBannerID, String interstitialID, AdMob.IListener listener) {
		m_activity = a;
		m_adBannerID = adBannerID;
		m_interstitialID = interstitialID;
		m_listener = listener;
		
		_hasValidAd = false;
		_isRequestingAd = false;
		_hasCachedInterstitial = false;
		_isRequestingInterstitial = false;
	}
	
	/**
	 * Does nothing when a banner already exists or no banner ID was given. The view is built and
	 * its first ad requested on the UI thread.
	 */
	public void CreateAdBannerView(boolean isUsingSmartBanner, boolean isPositionedOnTop) {
		if( m_adBannerView == null && m_adBannerID != null ) {
			final boolean _isUsingSmartBanner = isUsingSmartBanner;
			final boolean _isPositionedOnTop = isPositionedOnTop;
			final AdMob _receiver = this;
			
			m_activity.runOnUiThread(new Runnable() {
				public void run() {
					m_adBannerView = new AdView(m_activity);
					m_adBannerView.setAdSize(_isUsingSmartBanner ? AdSize.SMART_BANNER : AdSize.BANNER);
					
					m_adBannerView.setAdUnitId(m_adBannerID); 
					m_adBannerView.setAdListener(new AdBannerListener(_receiver));
					
					// The banner sits in its own LinearLayout added on top of the activity
					// content, full width, anchored top or bottom by the flag.
					LinearLayout layout = new LinearLayout(m_activity);        
		            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		            
		            params.gravity = (_isPositionedOnTop ? Gravity.TOP : Gravity.BOTTOM);
		            
		            m_activity.addContentView(layout, params);
		            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					layout.addView(m_adBannerView, adParams);
					
					// Banner stays hidden until an ad has loaded
					m_adBannerView.setVisibility(View.GONE);
					m_adBannerView.setFocusable(true);
					m_adBannerView.setFocusableInTouchMode(true);
					// Marks a load in flight so a ShowBanner call before it finishes does not
					// request a second ad.
					_isRequestingAd = true;
					m_adBannerView.loadAd(new AdRequest.Builder().build());					
				}
			});
		}
	}
	
	public void CacheInterstitial() {
		// A request in flight or an ad already cached turns this into a no-op, so at most one
		// interstitial load runs at a time.
		if( !_isRequestingInterstitial && !_hasCachedInterstitial ) {
			_isRequestingInterstitial = true;
			_hasCachedInterstitial = false;
			final AdMob _receiver = this;
					
			m_activity.runOnUiThread(new Runnable() {
				public void run() {
					m_interstitial = new InterstitialAd(m_activity);
					m_interstitial.setAdUnitId(m_interstitialID);
					m_interstitial.setAdListener(new InterstitialAdListener(_receiver));					
					m_interstitial.loadAd(new AdRequest.Builder().build());
				}
			});
		}
	}
	
	/**
	 * Returns true only once an ad has loaded. Otherwise it starts a load if none is running and
	 * returns false. AdBannerListener.onAdLoaded then calls this again, which finds _hasValidAd
	 * true and shows the banner. For example, the first call after creation returns false, and the
	 * banner becomes visible when the ad arrives.
	 */
	public boolean ShowBanner() {
		boolean success = false;
		if( m_adBannerView != null ) {
			if( !_hasValidAd ) {
				if( !_isRequestingAd ) {
					_isRequestingAd = true;
					m_adBannerView.loadAd(new AdRequest.Builder().build());
				}
			}
			else {
				m_activity.runOnUiThread(new Runnable() {
					public void run() {					
						m_adBannerView.setVisibility(View.VISIBLE);
					}		
				});
				
				success = true;
			}
		}
		
		return success;
	}
	
	/**
	 * Leaves _hasValidAd set, so a later ShowBanner makes the banner visible again at once without
	 * a new request.
	 */
	public void HideBanner() {
		if( m_adBannerView != null ) {
			m_activity.runOnUiThread(new Runnable() {
				public void run() {	
					m_adBannerView.setVisibility(View.GONE);
				}		
			});	
		}
	}
	
	public boolean HasCachedInterstitial() {
		return _hasCachedInterstitial;
	}
	
	/**
	 * The cached flag is cleared before showing, so a second call returns false until
	 * CacheInterstitial loads another ad.
	 */
	public boolean ShowInterstitial() {
		boolean success = false;
		if( _hasCachedInterstitial ) {
			_hasCachedInterstitial = false;
			m_activity.runOnUiThread(new Runnable() {
				public void run() {			
					m_interstitial.show();
				}		
			});
			
			success = true;
		}
		
		return success;
	}
	
	
	public static class InterstitialAdListener extends AdListener {
		
		private AdMob m_receiver;
		public InterstitialAdListener(AdMob receiver) {
			m_receiver = receiver;
		}
	
		/**
		 * Clearing the request flag on load or failure lets CacheInterstitial run again.
		 */
		public void onAdLoaded() {
			m_receiver._hasCachedInterstitial = true;
			m_receiver._isRequestingInterstitial = false;
		}
		
		public void onAdFailedToLoad(int errorCode) {
			m_receiver._hasCachedInterstitial = false;
			m_receiver._isRequestingInterstitial = false;
		}
		
		/**
		 * Closing does not request a replacement; the caller must call CacheInterstitial.
		 */
		public void onAdClosed() {
			m_receiver._hasCachedInterstitial = false;
			
			if( m_receiver.m_listener != null ) {
				m_receiver.m_listener.OnDismissInterstitial();
			}
		}
	};
	
	public static class AdBannerListener extends AdListener {
		private AdMob m_receiver;
		public AdBannerListener(AdMob receiver) {
			m_receiver = receiver;
		}
		
		/**
		 * Calling ShowBanner here makes every successful load visible, even after HideBanner.
		 */
		public void onAdLoaded() {
			m_receiver._hasValidAd = true;
			m_receiver._isRequestingAd = false;
			
			m_receiver.ShowBanner();
		}
		
		/**
		 * _hasValidAd is left as it was, so after a failure ShowBanner sends a new request.
		 */
		public void onAdFailedToLoad(int errorCode) {
			m_receiver._isRequestingAd = false;
		}
		
		public void onAdClosed() {
		}
	};
}
