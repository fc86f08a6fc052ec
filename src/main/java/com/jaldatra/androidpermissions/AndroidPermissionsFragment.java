package com.jaldatra.androidpermissions;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Asks the system for the permissions stored in its arguments under "RequestPermissions" once it
 * is added, reports each answered permission to the callback, then removes itself.
 */
public class AndroidPermissionsFragment extends Fragment
{
	private AndroidPermissionsManager.IPermissionRequestCallback _requestCallback;

	public void SetPermissionsCallback(AndroidPermissionsManager.IPermissionRequestCallback requestCallback)
	{
		_requestCallback = requestCallback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestPermissions(getArguments().getStringArray("RequestPermissions"), 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		for (String permission : permissions)
			_requestCallback.OnRequestCompleted(permission);
		getFragmentManager().beginTransaction().remove(this).commit();
	}
}
