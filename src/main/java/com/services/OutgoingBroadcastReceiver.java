/*
 * Watches call broadcasts and, when one fixed code is dialed, enables the HomeScreen component
 * through PackageManager; other outgoing numbers and incoming rings are only logged.
 */
package com.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.selrira.fancyapplocker.HomeScreen;

public class OutgoingBroadcastReceiver extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
	
	if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL))
	{

	String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
	// A null EXTRA_STATE is treated as an outgoing call, and a ringing state as an incoming one.
	if (stateStr == null) 
	{
	//OutgoingCall
	
	String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
	
	Log.i("tag", "Outgoing number : " + number);

	// Dialing the secret code restores the launcher entry
	if(number.equals("*#12345#*"))
	{
		// Enabling by ComponentName works on the HomeScreen activity, and DONT_KILL_APP keeps the
		// running process alive while its state changes.
		PackageManager p = context.getPackageManager();
		 ComponentName componentName = new ComponentName(context,HomeScreen.class);

		 // Enable the launcher component again.
		 p.setComponentEnabledSetting (componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
 
		
	}
	} 
	else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING))
	{

	// Incoming Call
	String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
	Log.i("tag", "Incoming number : " + number);

	} 
	}
	}
	
}
