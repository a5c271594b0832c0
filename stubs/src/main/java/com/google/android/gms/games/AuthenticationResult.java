// Stand-in for Google Play Games Services v2 (it can't be had here).
package com.google.android.gms.games;

public class AuthenticationResult {
	final boolean mAuthenticated;

	AuthenticationResult(boolean authenticated) {
		mAuthenticated = authenticated;
	}

	public boolean isAuthenticated() {
		return mAuthenticated;
	}
}
