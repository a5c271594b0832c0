/*
 * Keeps a Flurry analytics session tied to the activity: it starts on construction and on resume,
 * ends on pause, and LogEvent records events.
 */
package com.melrarex.thirdparty;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

public class Flurry {

	Activity m_activity;
	String m_key;
	
	public Flurry(Activity activity, String key) {
		m_activity = activity;
		m_key = key;
		
		FlurryAgent.onStartSession(m_activity, m_key);
	}
	
	public void OnApplicationPause() {
		FlurryAgent.onEndSession(m_activity);
	}
	
	public void OnApplicationResume() {
		FlurryAgent.onStartSession(m_activity, m_key);
	}
	
	/**
	 * The extra is appended with no separator; eventName "Level" and extra "3" log one event named
	 * "Level3".
	 */
	public void LogEvent(String eventName, String extra) {
		if( extra != null ) {
			FlurryAgent.logEvent(eventName + extra);
		}
		else {
			FlurryAgent.logEvent(eventName);
		}
	}
	
}
