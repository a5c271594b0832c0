// Stand-in for Google Play Games Services v2 (it can't be had here).
package com.google.android.gms.games.leaderboard;

public final class ScoreSubmissionData {
}
