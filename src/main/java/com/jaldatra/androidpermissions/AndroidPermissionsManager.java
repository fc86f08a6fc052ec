/*
 * Checks whether the expansion OBB file for the installed version is present and readable, and
 * handles runtime permission checks, permission requests and an explanatory dialog. GetObbFile
 * builds the expected file path, and the two OBB checks both rely on it and return false when no
 * path can be built. Permission requests are handed to an AndroidPermissionsFragment, which is
 * added to the activity with the permission array in its arguments under "RequestPermissions" and
 * is given the callback. The popup keeps its callback in a shared field that its button and
 * back-key listeners read only when they fire.
 */
package com.jaldatra.androidpermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import java.io.File;

public class AndroidPermissionsManager
{
	/**
	 * Returns false and logs when the path cannot be built; otherwise it returns whether the file
	 * is present.
	 */
	public boolean DoesObbExists(Activity activity)
	{
		boolean doesExist = false;
		File file = GetObbFile(activity);
		if (file == null)
			Log.v("PermissionManager", "Can't validate obb file. Null file.");
		else
		{
			Log.v("PermissionManager", "OBB Exists: " + file.exists());
			doesExist = file.exists();
		}
		return doesExist;
	}

	/**
	 * Uses the same fallback as DoesObbExists, returning false when no path can be built.
	 */
	public boolean IsObbReadable(Activity activity)
	{
		boolean canRead = false;
		File file = GetObbFile(activity);
		if (file == null)
			Log.v("PermissionManager", "Can't validate obb file. Null file.");
		else
		{
			Log.v("PermissionManager", "OBB Readable: " + file.canRead());
			canRead = file.canRead();
		}
		return canRead;
	}

	/**
	 * Below API 23 permissions are granted at install time, so this returns true without checking.
	 * From API 23 on, a null activity counts as not granted.
	 */
	public boolean IsPermissionGranted(Activity activity, String permissionName)
	{
		boolean isGranted = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if(activity == null)
				isGranted = false;
			else if (activity.checkSelfPermission(permissionName) !=
					PackageManager.PERMISSION_GRANTED)
				isGranted = false;
		}
		return isGranted;
	}

	/**
	 * Does nothing below API 23 or when any argument is null, so in those cases the callback is
	 * never invoked.
	 */
	public void RequestPermission(Activity activity, String[] permissions, IPermissionRequestCallback requestCallback)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if(activity == null || permissions == null || requestCallback == null)
				return;
			AndroidPermissionsFragment frag = new AndroidPermissionsFragment();
			frag.SetPermissionsCallback(requestCallback);
			Bundle bundle = new Bundle();
			bundle.putStringArray("RequestPermissions", permissions);
			frag.setArguments(bundle);
			FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
			// Container id 0 adds the fragment without attaching it to any view.
			transaction.add(0, frag);
			transaction.commit();
		}

	}

	public void ShowPermissionPopup(
			Activity activity,
			String title,
			String message,
			String acceptButtonText,
			String cancelButtonText,
			IPopupClickCallback popupCallback)
	{
		// The listeners read this field when clicked, not when created, so showing a second popup
		// sends the first popup's clicks to the newer callback.
		_popupCallback = popupCallback;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		// The dialog cannot be cancelled by touching outside it, so the only ways to close it are
		// the buttons and the back-key listener below.
		builder.setCancelable(false);
		// A null button text leaves that button out of the dialog.
		if (acceptButtonText != null)
			builder.setPositiveButton(acceptButtonText, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					_popupCallback.OnPopupApproved();
				}
			});
		if (cancelButtonText != null)
			builder.setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					_popupCallback.OnPopupDenied();
				}
			});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				// The back key reports a denial and closes the dialog. Returning false leaves the
				// key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					_popupCallback.OnPopupDenied();
					dialog.dismiss();
				}
				return false;
			}
		});
		builder.show();
	}

	public void OpenDetailSettingsPage(Activity activity)
	{
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The "package:" URI makes the settings screen open on this app's own details page.
		Uri uri = Uri.parse("package:" + activity.getApplicationContext().getPackageName());
		intent.setData(uri);
		activity.startActivity(intent);
	}

	interface IPermissionRequestCallback
	{
		void OnRequestCompleted(String permission);
	}

	interface IPopupClickCallback
	{
		void OnPopupApproved();

		void OnPopupDenied();
	}

	private IPopupClickCallback _popupCallback;
	/**
	 * Example: for versionCode 12 and package a.b, the result is <external
	 * storage>/Android/obb/a.b/main.12.a.b.obb. Any exception, such as the package lookup failing,
	 * is logged and gives null.
	 */
	private File GetObbFile(Activity activity)
	{
		File file = null;
		try
		{
			String path = Environment.getExternalStorageDirectory().getPath();
			String packageName = activity.getPackageName();
			String obbDirectory = String.format("%s/%s/%s", path, "Android/obb", packageName);
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			int versionCode = packageInfo.versionCode;
			String obbFileName = String.format("main.%d.%s.obb", versionCode, packageName);
			file = new File(obbDirectory, obbFileName);
		}
		catch (Exception e)
		{
			Log.v("PermissionManager", String.format("Couldn't from obb file name. %s", e.getMessage()));
			file = null;
		}
		return file;
	}
}
