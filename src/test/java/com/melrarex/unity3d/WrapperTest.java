/*
 * Checks Wrapper's general calls: the package name and the one- and two-button alerts. Alert
 * answers are sent to the GameObject named in Wrapper.GameObject and read from messages().
 */
package com.melrarex.unity3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class WrapperTest extends WrapperTestBase {
	@Test
	public void startKeepsTheActivity() {
		assertEquals(activity.getPackageName(), Wrapper.GetPackageName());
	}

	@Test
	public void alertShowsOneButtonThatClosesIt() {
		Wrapper.TriggerAlert("Title", "Text", "OK");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Text", shadowOf(alert).getMessage());
		// The single button of a one-button alert is its negative button.
		assertEquals("OK", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Closing a one-button alert sends nothing to Unity; it only dismisses the dialog.
		assertEquals(0, messages().size());
		assertFalse(alert.isShowing());
	}

	@Test
	public void twoButtonAlertAnswersEachButtonWithItsData() {
		Wrapper.GameObject = "Alerts";
		Wrapper.TriggerAlert2("first", "Title", "Text", "Yes", "No");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wrapper.TriggerAlert2("second", "Title", "Text", "Yes", "No");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Each answer carries the first argument of its TriggerAlert2 call: positive answers
		// AlertConfirmed and negative answers AlertCanceled.
		assertEquals(Arrays.asList("Alerts.AlertConfirmed(first)", "Alerts.AlertCanceled(second)"), messages());
	}
}
