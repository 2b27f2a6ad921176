package com.netease.eplay.open;

import android.util.Log;

/**
 * Stand-in for the EPlay SDK service, which is not fetched: each call only logs its own name
 * under the tag "EPlay".
 */
public class EPlay {
	private static final String LOG_TAG = "EPlay";

	public static void onResume() {
		Log.d( LOG_TAG, "onResume" );
	}

	public static void onPause() {
		Log.d( LOG_TAG, "onPause" );
	}

	public static void release() {
		Log.d( LOG_TAG, "release" );
	}
}
