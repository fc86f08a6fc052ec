/*
 * Opens PreferenceActivity under Robolectric. It checks that stored strings become preference
 * summaries, and that the last row's button clears the app's user data.
 */
package com.jaldatra.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest
{
	private PreferenceActivity _activity;

	private PreferenceFragment Open()
	{
		_activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
		// The preference screen is the fragment placed in android.R.id.content, the activity's
		// root content view.
		return (PreferenceFragment) _activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	@Test
	public void StoredStringsBecomeSummaries()
	{
		// The values go into the preferences file named after the app's package before the
		// activity opens. guestId is stored and socialId is not, so socialId shows the fallback
		// summary No ID.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.wb.goog.westworld", 0).edit()
				.putString("guestId", "guest-42").putInt("launches", 3).commit();
		PreferenceFragment screen = Open();
		assertEquals("guest-42", screen.findPreference("guestId").getSummary());
		assertEquals("No ID", screen.findPreference("socialId").getSummary());
	}

	@Test
	public void ClearButtonClearsTheAppData()
	{
		ListView list = Open().getListView();
		// The list adds its child rows only after the main looper runs, so the button is read as
		// the last child after idling.
		shadowOf(Looper.getMainLooper()).idle();
		Button button = (Button) list.getChildAt(list.getChildCount() - 1);
		assertEquals("Clear data", button.getText());
		button.performClick();
		ActivityManager manager = (ActivityManager) _activity.getSystemService(Context.ACTIVITY_SERVICE);
		// The ActivityManager shadow records a clearApplicationUserData call.
		assertTrue(shadowOf(manager).isApplicationUserDataCleared());
	}
}
