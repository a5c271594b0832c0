/*
 * Bridges Amazon GameCircle to the game-center interface. LogIn asks the Amazon client to start.
 * The service callback stores the client, clears the logging-in flag and tells the listener
 * whether login worked. Score, leaderboard and achievement requests run through the stored client.
 * Answer turns each request's outcome into a completed or failed response that carries the id.
 * Pause drops the client and resume starts it again, so these calls work only between a ready
 * service and the next pause.
 */
package com.melrarex.amazon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.RequestResponse;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.melrarex.interfaces.IGameCenter;

import java.util.EnumSet;

/**
 * Amazon GameCircle. The client is released on pause and initialized again on resume once logged
 * in; score, leaderboard and achievement calls return false while there is no client.
 */
public class AmazonGameCircle extends IGameCenter {
	
	/**
	 * Set only by onServiceReady. It is null before login, after a pause and after the service
	 * reports not ready, and each method that uses it checks for null first.
	 */
	AmazonGamesClient mClient = null;
	/**
	 * Kept across pause, so OnApplicationResume knows it must initialize again.
	 */
	boolean mIsLoggedIn = false;
	boolean mIsLoggingIn = false;
	
	AmazonGamesCallback mCallback = new AmazonGamesCallback() {
		public void onServiceReady(AmazonGamesClient client) {
			mClient = client;
			mIsLoggingIn = false;
			// After a resume the service becomes ready a second time; this check keeps Unity from
			// getting a second LOGIN_COMPLETED.
			if( !mIsLoggedIn ) {
				mIsLoggedIn = true;
				OnResponse(ResponseType.LOGIN_COMPLETED, null);
			}
		}
		
		public void onServiceNotReady(AmazonGamesStatus reason) {
			mClient = null;
			mIsLoggingIn = false;
			mIsLoggedIn = false;
			// The status text goes to Unity as the failure data.
			OnResponse(ResponseType.LOGIN_FAILED, reason.toString());
		}
	};

	public AmazonGameCircle(Activity a, IListener l) {
		super(a, l);
	}
	
	void Initialize() {
		// Only leaderboards and achievements are requested from the service.
		AmazonGamesClient.initialize(mActivity, mCallback, EnumSet.of(AmazonGamesFeature.Leaderboards, AmazonGamesFeature.Achievements));
	}
	
	/**
	 * Answers the completed or the failed type, with data, once the request ends.
	 */
	<T extends RequestResponse> AGResponseCallback<T> Answer(final ResponseType completed, final ResponseType failed, final String data) {
		return new AGResponseCallback<T>() {
			public void onComplete(T result) {
				// The data is the same whatever the outcome. For example, SubmitScore("board", 10)
				// answers SUBMIT_SCORE_COMPLETED or SUBMIT_SCORE_FAILED, both carrying "board".
				OnResponse(result.isError() ? failed : completed, data);
			}
		};
	}
	
	public boolean IsLoggingIn() {
		return mIsLoggingIn;
	}
	
	public boolean IsLoggedIn() {
		return mIsLoggedIn;
	}
	
	public void LogIn() {
		// Set before initializing; whichever service callback comes next clears it.
		mIsLoggingIn = true;
		Initialize();
	}
	
	public boolean SubmitScore(String lbID, int score) {
		if( mClient == null ) {
			return false;
		}
		// True means only that the request was sent; its outcome arrives later through Answer.
		mClient.getLeaderboardsClient().submitScore(lbID, score).setCallback(this.<SubmitScoreResponse>Answer(ResponseType.SUBMIT_SCORE_COMPLETED, ResponseType.SUBMIT_SCORE_FAILED, lbID));
		return true;
	}
	
	public boolean ShowLeaderboard(String lbID) {
		if( mClient == null ) {
			return false;
		}
		mClient.getLeaderboardsClient().showLeaderboardOverlay(lbID);
		return true;
	}
	
	public boolean ReportAchievement(String achivID, float progress) {
		if( mClient == null ) {
			return false;
		}
		mClient.getAchievementsClient().updateProgress(achivID, progress).setCallback(this.<UpdateProgressResponse>Answer(ResponseType.REPORT_ACHIVEMENT_COMPLETED, ResponseType.REPORT_ACHIVEMENT_FAILED, achivID));
		return true;
	}
	
	public boolean ShowAchievements() {
		if( mClient == null ) {
			return false;
		}
		mClient.getAchievementsClient().showAchievementsOverlay();
		return true;
	}
	
	public void OnApplicationCreate(Bundle savedInstanceState) {
	}
	
	public void OnApplicationStart() {
	}
	
	public void OnApplicationResult(int requestCode, int responseCode, Intent intent) {
	}
	
	public void OnApplicationPause() {
		if( mClient != null ) {
			// The shared client is released before the reference is dropped, so a later resume
			// starts from a fresh initialize.
			AmazonGamesClient.release();
			mClient = null;
		}
	}
	
	public void OnApplicationResume() {
		// A player who never logged in gets no client on resume; one who did is made ready again
		// without a new login message.
		if( mIsLoggedIn ) {
			Initialize();
		}
	}
	
	public void OnApplicationStop() {
	}
	
	public void OnApplicationDestroy() {
	}
}
