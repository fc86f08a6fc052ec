/*
 * Checks the permission plug-in under Robolectric: OBB detection, permission checks, the
 * fragment-driven permission request, the rationale popup and the app-details settings page. SetUp
 * gives each test a fresh UnityPlayerActivity. Callback output lands in _events in arrival order,
 * so equality checks on _events also check order. Robolectric records a permission request as an
 * activity started for result. A test answers it by feeding a result intent back and then idling
 * the main looper.
 */
package com.jaldatra.androidpermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AndroidPermissionsManagerTest
{
	/**
	 * JUnit builds a new test object for each test method, so the manager and _events never carry
	 * state from one test into the next.
	 */
	private final AndroidPermissionsManager _manager = new AndroidPermissionsManager();
	/**
	 * Holds both kinds of callback output used here, requested permission names and the popup
	 * words approved and denied.
	 */
	private final List<String> _events = new ArrayList<>();
	private Activity _activity;

	@Before
	public void SetUp()
	{
		// setup() runs the activity through to resumed and visible. Its onCreate stores it in
		// UnityPlayer.currentActivity, so code that reads that field finds this activity.
		_activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	@Test
	public void ObbIsFoundOnlyWhereTheExpansionFileIs() throws Exception
	{
		// Both checks are false until the file exists. The test then creates main.1.<package>.obb
		// under Android/obb/<package>, the standard expansion-file place, and expects both checks
		// to turn true.
		assertFalse(_manager.DoesObbExists(_activity));
		assertFalse(_manager.IsObbReadable(_activity));
		File obb = new File(Environment.getExternalStorageDirectory(),
				"Android/obb/com.wb.goog.westworld/main.1.com.wb.goog.westworld.obb");
		// The package folder must exist first, or createNewFile throws an IOException for the
		// missing parent.
		obb.getParentFile().mkdirs();
		assertTrue(obb.createNewFile());
		assertTrue(_manager.DoesObbExists(_activity));
		assertTrue(_manager.IsObbReadable(_activity));
	}

	@Test
	public void PermissionIsGrantedOnlyOnceTheSystemGrantsIt()
	{
		assertFalse(_manager.IsPermissionGranted(_activity, Manifest.permission.CAMERA));
		// A null activity must give false rather than throw.
		assertFalse(_manager.IsPermissionGranted(null, Manifest.permission.CAMERA));
		// Granting through the application's shadow is what the manager must then see as granted.
		shadowOf(_activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		assertTrue(_manager.IsPermissionGranted(_activity, Manifest.permission.CAMERA));
	}

	@Test
	public void RequestReportsEachAnsweredPermissionThenRemovesTheFragment()
	{
		String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
		_manager.RequestPermission(_activity, asked, _events::add);
		// The request goes through a fragment transaction. Only after the main looper runs it is
		// the fragment attached and does its onCreate ask the system.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, _activity.getFragmentManager().getFragments().size());
		// The intent Robolectric records lists the asked names under
		// EXTRA_REQUEST_PERMISSIONS_NAMES, in the order given.
		Intent request = shadowOf(_activity).getNextStartedActivityForResult().intent;
		assertEquals(Arrays.asList(asked),
				Arrays.asList(request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
		// CAMERA is granted and RECORD_AUDIO denied. The fragment reports every answered name
		// whatever its result, so both still appear in _events.
		Intent answer = new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
						new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		shadowOf(_activity).receiveResult(request, Activity.RESULT_OK, answer);
		// Delivering the result runs onRequestPermissionsResult. Its remove transaction needs this
		// second idle before the fragment list is empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(asked), _events);
		assertTrue(_activity.getFragmentManager().getFragments().isEmpty());
	}

	@Test
	public void RequestWithANullArgumentDoesNothing()
	{
		// Each call leaves out a different argument, and none may add a fragment or start a
		// request.
		_manager.RequestPermission(null, new String[] {Manifest.permission.CAMERA}, _events::add);
		_manager.RequestPermission(_activity, null, _events::add);
		_manager.RequestPermission(_activity, new String[] {Manifest.permission.CAMERA}, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(_activity.getFragmentManager().getFragments().isEmpty());
		assertNull(shadowOf(_activity).getNextStartedActivityForResult());
	}

	/**
	 * The callback records approved or denied into _events. The dialog returned is the one
	 * Robolectric saw shown last, which is this popup.
	 */
	private AlertDialog ShowPopup(String accept, String cancel)
	{
		_manager.ShowPermissionPopup(_activity, "Camera", "Needed for photos", accept, cancel,
				new AndroidPermissionsManager.IPopupClickCallback()
				{
					public void OnPopupApproved()
					{
						_events.add("approved");
					}

					public void OnPopupDenied()
					{
						_events.add("denied");
					}
				});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void PopupReportsAcceptCancelAndBack()
	{
		// The positive button reports approved and the negative button reports denied. Each popup
		// is shown anew because a clicked button dismisses its dialog.
		ShowPopup("Allow", "Deny").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShowPopup("Allow", "Deny").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog popup = ShowPopup("Allow", "Deny");
		// The back key must report denied, like the negative button, and also close the popup.
		popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("approved", "denied", "denied"), _events);
		assertFalse(popup.isShowing());
	}

	@Test
	public void PopupLeavesOutAButtonWithNoText()
	{
		// A null cancel text leaves the negative button GONE, since AlertDialog hides a button
		// that was given no text.
		AlertDialog popup = ShowPopup("Allow", null);
		assertEquals(View.VISIBLE, popup.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals(View.GONE, popup.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void DetailSettingsPageOpensForThisPackage()
	{
		_manager.OpenDetailSettingsPage(_activity);
		Intent intent = shadowOf(_activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		// The data URI is package: followed by the activity's package name.
		assertEquals("package:com.wb.goog.westworld", intent.getDataString());
	}
}
