// Stand-in for Flurry Analytics (it can't be had here).
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Only writes info logs and sends nothing.
 */
public final class FlurryAgent {
	static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started: " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session ended");
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "event: " + eventId);
	}
}
