/*
 * Checks both game-center backends, Google's and Amazon's, through the same Wrapper calls. Each
 * scenario is a helper taking an amazon flag, and ForceAmazonStoreFeatures picks the backend
 * before InitializeGameCenter. Unity messages are read from messages() as
 * "GameObject.Method(data)".
 */
package com.melrarex.unity3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.GamesActivityResultCodes;

import java.util.Arrays;

import org.junit.Test;

/**
 * Each game center, Google's and Amazon's, through the same Wrapper calls.
 */
public class GameCenterTest extends WrapperTestBase {
	void logIn(boolean amazon) {
		// Concatenation with "" gives the flag as "true" or "false".
		Wrapper.ForceAmazonStoreFeatures("" + amazon);
		Wrapper.InitializeGameCenter("GameCenter");
		Wrapper.LogInGC();
		// Clears the login message, so later assertions see only what follows it.
		messages().clear();
	}

	void logInCompletes(boolean amazon) {
		Wrapper.ForceAmazonStoreFeatures("" + amazon);
		Wrapper.InitializeGameCenter("GameCenter");
		// All four calls must return false before login. With || the evaluation stops at the first
		// true, which is enough to fail the assertion.
		assertFalse(Wrapper.SubmitScore("board", "10") || Wrapper.ShowLeaderboard("board") || Wrapper.ReportAchievement("win", "100") || Wrapper.ShowAchievements());
		Wrapper.LogInGC();
		assertTrue(Wrapper.IsLoggedInGC());
		assertFalse(Wrapper.IsLoggingInGC());
		assertEquals(Arrays.asList("GameCenter.GameCenterLoginCompleted()"), messages());
	}

	@Test
	public void googleLogIn() {
		logInCompletes(false);
	}

	@Test
	public void amazonLogIn() {
		logInCompletes(true);
	}

	void submitScoreFailsForAnEmptyId(boolean amazon) {
		logIn(amazon);
		assertTrue(Wrapper.SubmitScore("board", "10"));
		Wrapper.SubmitScore("", "10");
		// The failed answer shows empty parentheses because the empty id is passed back as its
		// data.
		assertEquals(Arrays.asList("GameCenter.SubmitScoreCompleted(board)", "GameCenter.SubmitScoreFailed()"), messages());
	}

	@Test
	public void googleSubmitScore() {
		submitScoreFailsForAnEmptyId(false);
	}

	@Test
	public void amazonSubmitScore() {
		submitScoreFailsForAnEmptyId(true);
	}

	void reportAchievementFailsForAnEmptyId(boolean amazon) {
		logIn(amazon);
		assertTrue(Wrapper.ReportAchievement("win", "100"));
		Wrapper.ReportAchievement("", "50");
		assertEquals(Arrays.asList("GameCenter.ReportAchievementCompleted(win)", "GameCenter.ReportAchievementFailed()"), messages());
	}

	@Test
	public void googleReportAchievementUnlocksAtAHundredPercentElseSetsSteps() {
		reportAchievementFailsForAnEmptyId(false);
		Wrapper.ReportAchievement("win", "99");
		// 100 unlocks the achievement; 50 and 99 set steps, with the id as given, including the
		// empty one.
		assertEquals(Arrays.asList("unlock win", "steps of : 50", "steps of win: 99"), logs("AchievementsClient"));
	}

	@Test
	public void amazonReportAchievement() {
		reportAchievementFailsForAnEmptyId(true);
	}

	void screensOpen(boolean amazon) {
		logIn(amazon);
		assertTrue(Wrapper.ShowLeaderboard("board"));
		// The leaderboard screen's intent carries the id as its "leaderboardId" extra.
		assertEquals("board", shadowOf(activity).getNextStartedActivity().getStringExtra("leaderboardId"));
		assertTrue(Wrapper.ShowAchievements());
		assertTrue(shadowOf(activity).getNextStartedActivity().getAction().endsWith("SHOW_ACHIEVEMENTS"));
	}

	@Test
	public void googleScreens() {
		screensOpen(false);
	}

	@Test
	public void amazonScreens() {
		screensOpen(true);
	}

	@Test
	public void googleReconnectRequiredFromAScreenLogsOut() {
		logIn(false);
		Wrapper.ShowLeaderboard("board");
		Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The screen is made to answer RESULT_RECONNECT_REQUIRED under its own request code, as a
		// sign-out inside it would.
		shadowOf(activity).receiveResult(screen, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		assertFalse(Wrapper.IsLoggedInGC());
		assertFalse(Wrapper.SubmitScore("board", "10"));
	}

	@Test
	public void amazonPauseReleasesTheClientAndResumeKeepsThePlayerLoggedIn() {
		logIn(true);
		// Pausing releases the Amazon client, so submitting fails until resume makes the service
		// ready again.
		controller.pause();
		assertFalse(Wrapper.SubmitScore("board", "10"));
		controller.resume();
		assertTrue(Wrapper.IsLoggedInGC());
		assertTrue(Wrapper.SubmitScore("board", "10"));
	}
}
