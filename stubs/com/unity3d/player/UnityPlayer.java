// Stand-in for the Unity engine's player class (Unity is not served): it holds the game's activity
// and logs each message that would go to a Unity object.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("Unity", "UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}
