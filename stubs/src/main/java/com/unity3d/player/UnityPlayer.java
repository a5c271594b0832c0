// Stand-in for the Unity engine (it can't be had here).
// Prints each message sent to Unity and keeps it in a list that tests read.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	public static final List<String> messages = new ArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String m = gameObject + "." + method + "(" + message + ")";
		System.out.println("UnitySendMessage " + m);
		messages.add(m);
	}
}
