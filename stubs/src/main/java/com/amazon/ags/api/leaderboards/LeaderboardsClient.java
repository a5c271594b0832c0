// Stand-in for Amazon GameCircle (it can't be had here).
// A score for an empty id fails; the overlay opens as an Intent started on the activity.
package com.amazon.ags.api.leaderboards;

import android.app.Activity;
import android.content.Intent;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.RequestResponse;

public class LeaderboardsClient {
	final Activity mActivity;

	public LeaderboardsClient(Activity activity) {
		mActivity = activity;
	}

	public AGResponseHandle<SubmitScoreResponse> submitScore(String leaderboardId, long score, Object... userData) {
		return new AGResponseHandle<SubmitScoreResponse>(new SubmitScoreResponse(leaderboardId.length() == 0));
	}

	public AGResponseHandle<RequestResponse> showLeaderboardOverlay(String leaderboardId, Object... userData) {
		mActivity.startActivity(new Intent("com.amazon.ags.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId));
		return new AGResponseHandle<RequestResponse>(new RequestResponse(false));
	}
}
