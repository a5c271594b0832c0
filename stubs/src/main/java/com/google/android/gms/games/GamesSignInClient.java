// Stand-in for Google Play Games Services v2 (it can't be had here).
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
	boolean mSignedIn = false;

	public Task<AuthenticationResult> isAuthenticated() {
		return new Task<AuthenticationResult>(true, new AuthenticationResult(mSignedIn));
	}

	public Task<AuthenticationResult> signIn() {
		mSignedIn = true;
		return isAuthenticated();
	}
}
