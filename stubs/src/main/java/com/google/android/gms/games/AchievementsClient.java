// Stand-in for Google Play Games Services v2 (it can't be had here).
// An achievement with an empty id fails; the screen is an Intent for the activity to start.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class AchievementsClient {
	public Task<Void> unlockImmediate(String id) {
		Log.i("AchievementsClient", "unlock " + id);
		return new Task<Void>(id.length() > 0, null);
	}

	public Task<Boolean> setStepsImmediate(String id, int numSteps) {
		Log.i("AchievementsClient", "steps of " + id + ": " + numSteps);
		return new Task<Boolean>(id.length() > 0, numSteps > 0);
	}

	public Task<Intent> getAchievementsIntent() {
		return new Task<Intent>(true, new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
	}
}
