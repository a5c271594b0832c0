// Stand-in for Amazon GameCircle (it can't be had here).
// Sign-in succeeds; overlays open as an Intent started on the activity.
package com.amazon.ags.api;

import android.app.Activity;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;

import java.util.EnumSet;

public class AmazonGamesClient {
	final LeaderboardsClient mLeaderboards;
	final AchievementsClient mAchievements;

	AmazonGamesClient(Activity activity) {
		mLeaderboards = new LeaderboardsClient(activity);
		mAchievements = new AchievementsClient(activity);
	}

	public static void initialize(Activity activity, AmazonGamesCallback callback, EnumSet<AmazonGamesFeature> features) {
		callback.onServiceReady(new AmazonGamesClient(activity));
	}

	public static void release() {
	}

	public LeaderboardsClient getLeaderboardsClient() {
		return mLeaderboards;
	}

	public AchievementsClient getAchievementsClient() {
		return mAchievements;
	}
}
