package com.gartaro.arcolis.core.objects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartaro.xhl.XHL;

/**
 * Receives the network connectivity changes. XHL keeps its own list of the networks, which the
 * network bus searches for devices, so the list is rebuilt on every change.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		XHL.libXHW().refreshNetworksList();
	}
}
