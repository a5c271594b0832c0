// Stand-in for Amazon GameCircle (it can't be had here).
package com.amazon.ags.api;

public enum AmazonGamesFeature {
	Achievements,
	Leaderboards
}
