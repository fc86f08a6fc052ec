/*
 * Checks the rate popup and the store link. Each of the three buttons and the back key must hand a
 * fixed word both to the ICallback and to Unity. UnityPlayer.UnitySendMessage logs each message
 * under the tag Unity. SentWords reads those log lines back in order, so each test compares the
 * callback words with the Unity messages one for one.
 */
package com.jaldatra.nativereview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidNativeReviewTest
{
	private final List<String> _words = new ArrayList<>();

	@Before
	public void SetUp()
	{
		// Only the side effect of setup matters: onCreate sets UnityPlayer.currentActivity. The
		// static calls below take no activity, and the last test reads the started intent from
		// that field.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
	}

	private AlertDialog ShowPopup()
	{
		AndroidNativeReview.ShowRatePopup("Rate us", "Enjoying it?", "Rate", "Later", "No", _words::add);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private List<String> SentWords()
	{
		List<String> sent = new ArrayList<>();
		// ShadowLog keeps every call per tag, so the messages come back in the order they were
		// sent.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			sent.add(item.msg);
		return sent;
	}

	@Test
	public void EachButtonReportsItsWordToUnityAndCallback()
	{
		AlertDialog popup = ShowPopup();
		assertEquals("Rate us", shadowOf(popup).getTitle());
		assertEquals("Enjoying it?", shadowOf(popup).getMessage());
		assertEquals("Rate", popup.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Later", popup.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		assertEquals("No", popup.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// Positive maps to OutsideRate, neutral to Remind and negative to Decline. A fresh popup
		// is shown for each click because a clicked button dismisses its dialog.
		popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShowPopup().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShowPopup().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("OutsideRate", "Remind", "Decline"), _words);
		assertEquals(Arrays.asList("UnitySendMessage AndroidRatePopup OnRateCallBack OutsideRate",
				"UnitySendMessage AndroidRatePopup OnRateCallBack Remind",
				"UnitySendMessage AndroidRatePopup OnRateCallBack Decline"), SentWords());
	}

	@Test
	public void BackKeyRemindsAndDismisses()
	{
		AlertDialog popup = ShowPopup();
		// The back key counts as Remind, not Decline, and it also dismisses the popup.
		popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("Remind"), _words);
		assertEquals(Arrays.asList("UnitySendMessage AndroidRatePopup OnRateCallBack Remind"), SentWords());
		assertFalse(popup.isShowing());
	}

	@Test
	public void RatingPageOpensTheStoreListing()
	{
		// The market URI is built from the package name passed in, which need not be the running
		// app's.
		AndroidNativeReview.GoToRatingPage("com.example.game");
		Intent intent = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.game", intent.getDataString());
	}
}
