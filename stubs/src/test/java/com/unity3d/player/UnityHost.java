// Stand-in for the Unity engine's host (the engine can't be had here): builds the game's activity
// under Robolectric, starts the plug-in as Unity does, then makes the calls of a call file
// (-Dcalls=FILE, default stubs/calls.txt), a line each: Method|arg|arg, or an @ action on the host.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.melrarex.unity3d.Wrapper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity activity = controller.get();
		Wrapper.InitializeWrapper(activity);
		Dialog shown = null;
		BufferedReader calls = new BufferedReader(new FileReader(System.getProperty("calls", "stubs/calls.txt")));
		for( String line = calls.readLine(); line != null; line = calls.readLine() ) {
			line = line.trim();
			if( line.length() == 0 || line.startsWith("#") ) {
				continue;
			}
			System.out.println("> " + line);
			Dialog latest = ShadowDialog.getLatestDialog();
			if( line.equals("@positive") || line.equals("@negative") ) {
				((AlertDialog) latest).getButton(line.equals("@positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			}
			else if( line.equals("@close") ) {
				latest.dismiss();
			}
			else if( line.startsWith("@") ) {
				ActivityController.class.getMethod(line.substring(1)).invoke(controller);
			}
			else {
				String[] parts = line.split("\\|", -1);
				Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
				Object result = null;
				for( Method m : Wrapper.class.getMethods() ) {
					if( m.getName().equals(parts[0]) && m.getParameterTypes().length == args.length ) {
						result = m.invoke(null, args);
					}
				}
				System.out.println("  = " + result);
			}
			shadowOf(Looper.getMainLooper()).idle();
			for( Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity() ) {
				System.out.println("  started activity: " + i.toUri(0));
			}
			latest = ShadowDialog.getLatestDialog();
			if( latest != null && latest != shown && latest.isShowing() ) {
				shown = latest;
				System.out.println("  dialog shown: " + shadowOf(latest).getTitle() + (latest instanceof AlertDialog ? " / " + shadowOf((AlertDialog) latest).getMessage() : ""));
			}
		}
		calls.close();
	}
}
