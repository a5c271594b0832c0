// Stand-in for Amazon GameCircle (it can't be had here).
// An achievement with an empty id fails; the overlay opens as an Intent started on the activity.
package com.amazon.ags.api.achievements;

import android.app.Activity;
import android.content.Intent;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.RequestResponse;

public class AchievementsClient {
	final Activity mActivity;

	public AchievementsClient(Activity activity) {
		mActivity = activity;
	}

	public AGResponseHandle<UpdateProgressResponse> updateProgress(String achievementId, float percentComplete, Object... userData) {
		return new AGResponseHandle<UpdateProgressResponse>(new UpdateProgressResponse(achievementId.length() == 0));
	}

	public AGResponseHandle<RequestResponse> showAchievementsOverlay(Object... userData) {
		mActivity.startActivity(new Intent("com.amazon.ags.SHOW_ACHIEVEMENTS"));
		return new AGResponseHandle<RequestResponse>(new RequestResponse(false));
	}
}
