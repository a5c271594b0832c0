// Stand-in for the Chartboost SDK (it can't be had here).
package com.chartboost.sdk;

public interface ChartboostDelegate {
	boolean shouldDisplayInterstitial(String location);
	boolean shouldDisplayLoadingViewForMoreApps();
	boolean shouldRequestInterstitial(String location);
	boolean shouldRequestMoreApps();
	void didDismissInterstitial(String location);
	void didCloseInterstitial(String location);
	void didClickInterstitial(String location);
	void didCacheInterstitial(String location);
	void didFailToLoadInterstitial(String location);
	boolean shouldRequestInterstitialsInFirstSession();
	void didShowInterstitial(String location);
	void didCacheMoreApps();
	boolean shouldDisplayMoreApps();
	void didFailToLoadMoreApps();
	void didDismissMoreApps();
	void didCloseMoreApps();
	void didClickMoreApps();
	void didFailToLoadUrl(String location);
}
