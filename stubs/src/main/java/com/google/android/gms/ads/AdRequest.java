// Stand-in for Google Mobile Ads (it can't be had here).
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	/**
	 * A load with an empty or null ad unit id fails.
	 */
	void load(String adUnitId, AdListener listener) {
		if( adUnitId == null || adUnitId.length() == 0 ) {
			listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
		}
		else {
			listener.onAdLoaded();
		}
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
