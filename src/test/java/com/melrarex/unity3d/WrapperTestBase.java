/*
 * Before each test, resets static state that would otherwise carry over between tests, then builds
 * the activity and hands it to Wrapper.InitializeWrapper. Subclasses read results through
 * messages() and logs().
 */
package com.melrarex.unity3d;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.device.iap.PurchasingService;
import com.android.billingclient.api.BillingClient;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the plug-in on the game's activity as Unity does, with nothing paid and no backend made.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WrapperTestBase {
	protected ActivityController<UnityPlayerActivity> controller;
	protected UnityPlayerActivity activity;

	@Before
	public void startWrapper() {
		UnityPlayer.messages.clear();
		BillingClient.paid = false;
		PurchasingService.paid = false;
		// These Wrapper fields are static, so a value set by an earlier test would persist in the
		// same JVM unless it is cleared here before the Wrapper is initialized again.
		Wrapper.IsForcedAmazonStore = false;
		Wrapper.CurrentStore = null;
		Wrapper.CurrentGC = null;
		Wrapper.CurrentFlurry = null;
		Wrapper.CurrentCB = null;
		Wrapper.CurrentAdMob = null;
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		activity = controller.get();
		Wrapper.InitializeWrapper(activity);
	}

	protected List<String> messages() {
		// Runs the tasks queued on the main looper so that work posted there has added its
		// messages before the list is read. The live list is returned, not a copy.
		shadowOf(Looper.getMainLooper()).idle();
		return UnityPlayer.messages;
	}

	protected List<String> logs(String tag) {
		List<String> logs = new ArrayList<String>();
		for( ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag) ) {
			logs.add(item.msg);
		}
		return logs;
	}
}
