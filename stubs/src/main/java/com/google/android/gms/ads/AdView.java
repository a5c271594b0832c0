// Stand-in for Google Mobile Ads (it can't be had here).
// A banner shown as a plain solid placeholder; a load with an empty or null ad unit id fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	String mAdUnitId = null;
	AdListener mListener = null;
	AdSize mAdSize = null;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 160, 0));
	}

	public void setAdSize(AdSize size) {
		mAdSize = size;
		setMinimumHeight((int) (size.mHeight * getResources().getDisplayMetrics().density));
	}

	public AdSize getAdSize() {
		return mAdSize;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		request.load(mAdUnitId, mListener);
	}
}
