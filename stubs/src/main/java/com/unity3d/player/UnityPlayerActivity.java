// Stand-in for the Unity engine (it can't be had here).
// Passes its life cycle to the listener that the plug-in registers, by reflection as Unity does.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends Activity {
	Object mListener = null;

	public void SetActivityListener(Object listener, String arg1, String arg2) {
		mListener = listener;
	}

	void CallListener(String name, Object... args) {
		if( mListener == null ) {
			return;
		}
		for( Method m : mListener.getClass().getMethods() ) {
			if( m.getName().equals(name) ) {
				try {
					m.invoke(mListener, args);
				}
				catch( Exception e ) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	protected void onStart() { super.onStart(); CallListener("onStart"); }
	protected void onResume() { super.onResume(); CallListener("onResume"); }
	protected void onPause() { super.onPause(); CallListener("onPause"); }
	protected void onStop() { super.onStop(); CallListener("onStop"); }
	protected void onDestroy() { super.onDestroy(); CallListener("onDestroy"); }

	protected void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		CallListener("onActivityResult", "" + request, "" + result, data);
	}
}
