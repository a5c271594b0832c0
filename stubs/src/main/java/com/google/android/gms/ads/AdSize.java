// Stand-in for Google Mobile Ads (it can't be had here).
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	final int mHeight;

	public AdSize(int width, int height) {
		mHeight = height;
	}
}
