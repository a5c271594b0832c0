// Stand-in for Google Mobile Ads (it can't be had here).
// An interstitial shown as a plain placeholder dialog whose dismissal answers onAdClosed; a load
// with an empty or null ad unit id fails.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

public class InterstitialAd {
	Context mContext;
	String mAdUnitId = null;
	AdListener mListener = null;

	public InterstitialAd(Context context) {
		mContext = context;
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

	public void show() {
		Dialog dialog = new Dialog(mContext);
		View placeholder = new View(mContext);
		placeholder.setBackgroundColor(Color.rgb(0, 120, 215));
		placeholder.setMinimumHeight(400);
		dialog.setTitle("Interstitial ad");
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				mListener.onAdClosed();
			}
		});
		dialog.show();
	}
}
