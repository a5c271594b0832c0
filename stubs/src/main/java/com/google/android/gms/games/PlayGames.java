// Stand-in for Google Play Games Services v2 (it can't be had here).
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
	public static GamesSignInClient getGamesSignInClient(Activity activity) {
		return new GamesSignInClient();
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
		return new LeaderboardsClient();
	}

	public static AchievementsClient getAchievementsClient(Activity activity) {
		return new AchievementsClient();
	}
}
