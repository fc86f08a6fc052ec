/*
 * Checks that a VIEW link on the game scheme resolves to DeepLinks. That activity keeps the link's
 * host and path for one read, hands the link to AppsFlyerLib, starts UnityPlayerActivity and
 * finishes itself.
 */
package com.jaldatra.unityshared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest
{
	@Test
	public void ViewLinkIsKeptHandedOnAndOpensTheGame()
	{
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("game://store/offer?id=3"));
		// resolveActivity consults the manifest's intent filters, so this proves DeepLinks is
		// registered for such links.
		String opened = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
		assertEquals(DeepLinks.class.getName(), opened);
		DeepLinks activity = Robolectric.buildActivity(DeepLinks.class, link).create().get();
		assertEquals("store/offer", DeepLinks.BHVRGetOpenUrl());
		assertEquals("", DeepLinks.BHVRGetOpenUrl());
		assertEquals("deep link game://store/offer?id=3", ShadowLog.getLogsForTag("AppsFlyer").get(0).msg);
		assertEquals(UnityPlayerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
