/*
 * Hosts the game. It shows a splash image until another caller invokes destroySplashScreen, and
 * routes activity results to callbacks registered per request code. On start it logs SHA-1 hashes
 * of the app's signing certificates. It also forwards resume, pause and destroy to EPlay, and
 * clears the app's notifications on every resume.
 */
package com.gallador.mainactivity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.ideaworks3d.marmalade.ResourceUtility;
import com.netease.eplay.open.EPlay;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends LoaderActivity {
	private static MainActivity m_Activity = null;

	private ImageView m_ImgView;

	private static final String LOG_TAG = "MAIN_ACTIVITY";

	public static interface ActivityResult {
		void onActivityResult( int requestCode, int resultCode, Intent data );
	};

	/**
	 * Holds one callback per request code; registering an existing code replaces the earlier
	 * callback.
	 */
	Map<Integer, ActivityResult> activityResults = new HashMap<Integer, ActivityResult>();

	public void registerActivity( int requestCode, ActivityResult result ) {
		activityResults.put( requestCode, result );
	}

	public void unregisterActivity( int requestCode ) {
		activityResults.remove( requestCode );
	}

	public class CustomTimerTask extends TimerTask {

		@Override

		public void run() {

			Log.d( LOG_TAG, "CustomTimerTask: run" );
			LoaderActivity.m_Activity.runOnUiThread( m_UiThreadStopLogo );

		}// End of run method

	}// End of Inner class CustomTimerTask

	private final Runnable m_UiThreadStartLogo = new Runnable() {
		public void run() {
			Log.d( LOG_TAG, "m_UiThreadStartLogo: run" );

			m_ImgView = new ImageView( LoaderActivity.m_Activity );

			m_ImgView.setBackgroundResource( ResourceUtility.getResId( "drawable", "splash" ) );
			m_ImgView.setVisibility(View.VISIBLE);
			m_ImgView.setScaleType( ImageView.ScaleType.FIT_XY );
			LoaderActivity.m_Activity.addContentView( m_ImgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT) );

		}
	};

	/**
	 * Unlike the splash activity's version, this only detaches the image and starts nothing
	 * afterwards.
	 */
	private final Runnable m_UiThreadStopLogo = new Runnable() {

		public void run() {
			Log.d( LOG_TAG, "Runnable m_UiThreadStopLogo: run" );

			if ( m_ImgView != null ) {

				Log.d( LOG_TAG, "Runnable m_UiThreadStopLogo: run: m_ImgView != null" );

				ViewGroup parent = (ViewGroup) m_ImgView.getParent();
				parent.removeView( m_ImgView );

			}

		}

	};

	/**
	 * Safe to call from any thread in the sense that the removal is posted to the UI thread rather
	 * than run directly.
	 */
	public void destroySplashScreen() {
		LoaderActivity.m_Activity.runOnUiThread( m_UiThreadStopLogo );
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		m_Activity = this;
		LoaderActivity.m_Activity.runOnUiThread( m_UiThreadStartLogo );
		Log.d( LOG_TAG, "onCreate" );
		// The splash screen is not removed by a timer; destroySplashScreen() removes it
		Timer timer = new Timer();
		CustomTimerTask timerTask = new CustomTimerTask();

		dumpKeyHash();
	}

	private void dumpKeyHash() {
		try {
			// GET_SIGNATURES is needed for info.signatures to be filled in.
			PackageInfo info = getPackageManager().getPackageInfo( getPackageName(), PackageManager.GET_SIGNATURES );
			MessageDigest md = MessageDigest.getInstance( "SHA-1" );
			for ( Signature signature : info.signatures ) {
				// digest() resets the MessageDigest, so each signature is hashed independently
				// with the same instance; NO_WRAP keeps the Base64 text on one log line.
				Log.d( LOG_TAG, "KeyHash: " + Base64.encodeToString( md.digest( signature.toByteArray() ), Base64.NO_WRAP ) );
			}
		} catch ( Exception e ) {
			// Any failure, such as a missing package or digest algorithm, is only logged and does
			// not stop startup.
			Log.e( LOG_TAG, "dumpKeyHash", e );
		}
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
		Log.d( LOG_TAG, "onActivityResult" );
		// Runs after the superclass has seen the result; request codes with no registered callback
		// are ignored.
		ActivityResult result = activityResults.get( requestCode );
		if ( result != null ) {
			result.onActivityResult( requestCode, resultCode, data );
		}
	}

	@Override
	protected void onDestroy() {
		Log.d( LOG_TAG, "onDestroy" );

		// EPlay is released before the superclass tears the activity down.
		EPlay.release();

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Log.d( LOG_TAG, "onResume" );

		NotificationManager nm = (NotificationManager)getSystemService( Context.NOTIFICATION_SERVICE );
		// Clears every notification this app has posted each time the activity returns to the
		// foreground.
		nm.cancelAll();

		//onResume in every Activity
		EPlay.onResume();

		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.d( LOG_TAG, "onPause" );

		//onPause in every Activity
		EPlay.onPause();

		super.onPause();
	}

}
