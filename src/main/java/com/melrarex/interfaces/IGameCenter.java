/*
 * Abstract base for a game-services backend: subclasses implement login, leaderboard and
 * achievement calls plus the Android lifecycle hooks, and report each outcome by calling
 * OnResponse, which hands it to the listener given at construction. The activity and listener are
 * public fields that subclasses share.
 */
package com.melrarex.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class IGameCenter {
	
	public interface IListener {
		void OnResponse(ResponseType type, String data);
	}
	
	/**
	 * Most operations have a COMPLETED and a FAILED value; the data string sent with either is
	 * defined by the subclass.
	 */
	public enum ResponseType {
		LOGIN_FAILED,
		LOGIN_COMPLETED,
		
		LOAD_LEADERBOARD_COMPLETED,
		LOAD_LEADERBOARD_FAILED,
		
		SUBMIT_SCORE_COMPLETED,
		SUBMIT_SCORE_FAILED,
		
		REPORT_ACHIVEMENT_COMPLETED,
		REPORT_ACHIVEMENT_FAILED,
		
		LOAD_ACHIEVEMENTS_FAILED, 
		LOAD_ACHIEVEMENTS_COMPLETED
	}
	
	public IListener mListener = null;
	public Activity mActivity = null;

	public IGameCenter(Activity a, IListener l) {
		mActivity = a;
		mListener = l;
	}
	
	public abstract boolean IsLoggingIn();
	public abstract boolean IsLoggedIn();
	public abstract void LogIn();	
	
	public abstract boolean SubmitScore(String lbID, int score);
	public abstract boolean ShowLeaderboard(String lbID);
	
	public abstract boolean ReportAchievement(String achivID, float progress);
	public abstract boolean ShowAchievements();
	
	
	// Android life cycle
	public abstract void OnApplicationCreate(Bundle savedInstanceState);
	public abstract void OnApplicationStart();
	public abstract void OnApplicationResult(int requestCode, int responseCode, Intent intent);
	public abstract void OnApplicationPause();
	public abstract void OnApplicationResume();
	public abstract void OnApplicationStop();	
	public abstract void OnApplicationDestroy();
	
	/**
	 * With a null listener, results are dropped without notice.
	 */
	public void OnResponse(IGameCenter.ResponseType type, String data) {
		if( mListener != null ) {
			mListener.OnResponse(type, data);
		}
	}
	
}
