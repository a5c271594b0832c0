// Stand-in for Google Play Games Services v2 (it can't be had here).
// A score for an empty id fails; the screen is an Intent for the activity to start.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
	public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
		return new Task<ScoreSubmissionData>(leaderboardId.length() > 0, new ScoreSubmissionData());
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		return new Task<Intent>(true, new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId));
	}
}
