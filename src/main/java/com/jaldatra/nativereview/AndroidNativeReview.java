/*
 * Shows a native three-button rating dialog over the current Unity activity and reports the choice
 * twice: as a Unity message to the "AndroidRatePopup" object's "OnRateCallBack" method, and
 * through the given ICallback. The rate button reports "OutsideRate", decline reports "Decline",
 * and both the remind button and the back key report "Remind". The back-key listener is one shared
 * static object, so it reads the callback from the static field set by the most recent
 * ShowRatePopup call. GoToRatingPage is separate: it opens the store page for a given app id.
 */
package com.jaldatra.nativereview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

public class AndroidNativeReview
{
	private static ICallback _kCallback;
    private static String _kUrlMarket = "market://details?id=";
    private static String _kOutsideRate = "OutsideRate";
    private static String _kRemind = "Remind";
    private static String _kDecline = "Decline";
    
    public static void ShowRatePopup(final String title, final String message, final String rate, final String remind, final String decline, final ICallback callback)
	{
    	// Kept in a field because the static KeyListener cannot see this parameter; each new call
    	// replaces the previous callback.
    	_kCallback = callback;
    	AlertDialog.Builder ratePopup = new AlertDialog.Builder(new ContextThemeWrapper(UnityPlayer.currentActivity, GetTheme()));
    	ratePopup.setTitle(title);
    	ratePopup.setMessage(message);
    	
    	ratePopup.setPositiveButton(rate, new DialogInterface.OnClickListener() {	
    		public void onClick(DialogInterface dialog, int which) {
    			UnityPlayer.UnitySendMessage("AndroidRatePopup", "OnRateCallBack", _kOutsideRate);
    			callback.onCallback(_kOutsideRate);
    	}
    	});
    	
    	ratePopup.setNegativeButton(decline, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			UnityPlayer.UnitySendMessage("AndroidRatePopup", "OnRateCallBack", _kDecline);
    			callback.onCallback(_kDecline);
    	}
        });
    	
    	ratePopup.setNeutralButton(remind, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			UnityPlayer.UnitySendMessage("AndroidRatePopup", "OnRateCallBack", _kRemind);
    			callback.onCallback(_kRemind);
    	}
        });
    	
    	ratePopup.setOnKeyListener(KeyListener);
    	// With cancel disabled, the back key does not close the dialog by itself, so KeyListener
    	// closes it after reporting.
    	ratePopup.setCancelable(false);
    	ratePopup.show(); 
     }
    
    // Back key counts as "remind me later"
    private static DialogInterface.OnKeyListener KeyListener = new DialogInterface.OnKeyListener() {
    	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
    		if(keyCode == KeyEvent.KEYCODE_BACK) {
    			UnityPlayer.UnitySendMessage("AndroidRatePopup", "OnRateCallBack", _kRemind);
    			_kCallback.onCallback(_kRemind);
    			// Needed because the dialog is not cancelable and would otherwise stay open.
    			dialog.dismiss();
    		}
    		return false;
    	}
    };
    
     public static void GoToRatingPage(String appId) {
        Uri uri = Uri.parse(_kUrlMarket + appId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        UnityPlayer.currentActivity.startActivity(intent);

    }
    
    @SuppressWarnings("deprecation")
	private static int GetTheme(){
    	// API 21 (Lollipop) and later get the Material light dialog theme; older versions fall
    	// back to Holo.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    		return android.R.style.Theme_Material_Light_Dialog;
    	}
    	else{
    		return android.R.style.Theme_Holo_Dialog;
    	}
    }

}
