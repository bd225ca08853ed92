/*
 * Accepts broadcasts and does nothing with them; onReceive is empty.
 */
package com.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdminReceiver extends BroadcastReceiver{
 @Override
 public void onReceive(Context context, Intent intent) {

 }    
}
