// Stand-in for Google Play Games Services v2 (it can't be had here).
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
	public static void initialize(Context context) {
	}
}
