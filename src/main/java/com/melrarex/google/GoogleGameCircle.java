/*
 * Bridges Google Play Games to the game-center interface. The constructor starts the SDK and keeps
 * the sign-in client. LogIn and OnApplicationStart both set mIsLoggedIn from an authentication
 * result, but only LogIn answers Unity. Score and achievement calls wrap their task with Answer to
 * report completion or failure. The two screens come back through mShowScreen and are launched for
 * a result, so OnApplicationResult can log the player out. mIsLoggedIn is the one gate every
 * score, screen and achievement call checks.
 */
package com.melrarex.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.melrarex.interfaces.IGameCenter;

/**
 * Google Play Games. Score, leaderboard and achievement calls return false while not logged in.
 */
public class GoogleGameCircle extends IGameCenter {
	
	/**
	 * One request code serves both screens, so OnApplicationResult can recognise either of them.
	 */
	static final int RC_GAMES_SCREEN = 9001;
	
	GamesSignInClient mSignInClient = null;
	boolean mIsLoggedIn = false;
	boolean mIsLoggingIn = false;
	
	/**
	 * Starts the games screens; the player may sign out there, which OnApplicationResult sees.
	 */
	OnCompleteListener<Intent> mShowScreen = new OnCompleteListener<Intent>() {
		public void onComplete(Task<Intent> task) {
			// If the screen intent cannot be obtained, nothing is shown and Unity gets no message;
			// the calling method has already returned true.
			if( task.isSuccessful() ) {
				mActivity.startActivityForResult(task.getResult(), RC_GAMES_SCREEN);
			}
		}
	};

	public GoogleGameCircle(Activity a, IListener l) {
		super(a, l);
		PlayGamesSdk.initialize(a);
		mSignInClient = PlayGames.getGamesSignInClient(a);
	}
	
	/**
	 * Answers the completed or the failed type, with data, once the task ends.
	 */
	<T> void Answer(Task<T> task, final ResponseType completed, final ResponseType failed, final String data) {
		// The data is the same whatever the outcome; only the response type depends on the task's
		// success.
		task.addOnCompleteListener(new OnCompleteListener<T>() {
			public void onComplete(Task<T> t) {
				OnResponse(t.isSuccessful() ? completed : failed, data);
			}
		});
	}
	
	public boolean IsLoggingIn() {
		return mIsLoggingIn;
	}
	
	public boolean IsLoggedIn() {
		return mIsLoggedIn;
	}
	
	public void LogIn() {
		mIsLoggingIn = true;
		// The flag is cleared in the same listener that sets mIsLoggedIn, so IsLoggingIn is false
		// by the time the answer reaches Unity.
		mSignInClient.signIn().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
			public void onComplete(Task<AuthenticationResult> task) {
				mIsLoggingIn = false;
				// Both must hold: a task that succeeds with an unauthenticated result counts as a
				// failed login. Because && stops early, getResult is read only after success.
				mIsLoggedIn = task.isSuccessful() && task.getResult().isAuthenticated();
				OnResponse(mIsLoggedIn ? ResponseType.LOGIN_COMPLETED : ResponseType.LOGIN_FAILED, null);
			}
		});
	}
	
	public boolean SubmitScore(String lbID, int score) {
		if( !mIsLoggedIn ) {
			return false;
		}
		// Returns true once the task is started; the id goes back as data in either answer.
		Answer(PlayGames.getLeaderboardsClient(mActivity).submitScoreImmediate(lbID, score), ResponseType.SUBMIT_SCORE_COMPLETED, ResponseType.SUBMIT_SCORE_FAILED, lbID);
		return true;
	}
	
	public boolean ShowLeaderboard(String lbID) {
		if( !mIsLoggedIn ) {
			return false;
		}
		PlayGames.getLeaderboardsClient(mActivity).getLeaderboardIntent(lbID).addOnCompleteListener(mShowScreen);
		return true;
	}
	
	/**
	 * progress is a percent: 100 or more unlocks the achievement, less sets its steps.
	 */
	public boolean ReportAchievement(String achivID, float progress) {
		if( !mIsLoggedIn ) {
			return false;
		}
		AchievementsClient achievements = PlayGames.getAchievementsClient(mActivity);
		// At 100 or above the achievement is unlocked. Below that, the cast truncates toward zero:
		// 99.9 sets 99 steps and 50 sets 50.
		if( progress >= 100 ) {
			Answer(achievements.unlockImmediate(achivID), ResponseType.REPORT_ACHIVEMENT_COMPLETED, ResponseType.REPORT_ACHIVEMENT_FAILED, achivID);
		}
		else {
			Answer(achievements.setStepsImmediate(achivID, (int) progress), ResponseType.REPORT_ACHIVEMENT_COMPLETED, ResponseType.REPORT_ACHIVEMENT_FAILED, achivID);
		}
		return true;
	}
	
	public boolean ShowAchievements() {
		if( !mIsLoggedIn ) {
			return false;
		}
		PlayGames.getAchievementsClient(mActivity).getAchievementsIntent().addOnCompleteListener(mShowScreen);
		return true;
	}
	
	public void OnApplicationCreate(Bundle savedInstanceState) {
	}
	
	/**
	 * Checks silently whether the player is still signed in.
	 */
	public void OnApplicationStart() {
		// No message goes to Unity here. The flag is only brought up to date, and a failed check
		// counts as signed out.
		mSignInClient.isAuthenticated().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
			public void onComplete(Task<AuthenticationResult> task) {
				mIsLoggedIn = task.isSuccessful() && task.getResult().isAuthenticated();
			}
		});
	}
	
	/**
	 * A games screen that answers RESULT_RECONNECT_REQUIRED has signed the player out.
	 */
	public void OnApplicationResult(int requestCode, int responseCode, Intent intent) {
		// Any other result, including a plain close of the screen, leaves the flag as it was.
		if( requestCode == RC_GAMES_SCREEN && responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED ) {
			mIsLoggedIn = false;
		}
	}
	
	public void OnApplicationPause() {
	}
	
	public void OnApplicationResume() {
	}
	
	public void OnApplicationStop() {
	}
	
	public void OnApplicationDestroy() {
	}
}
