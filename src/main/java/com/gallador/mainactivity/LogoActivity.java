/*
 * Shows a full-screen splash image for two seconds, then opens MainActivity and closes itself.
 * onCreate posts m_UiThreadStartLogo to lay the image over the content and schedules one
 * CustomTimerTask. When the task fires, it posts m_UiThreadStopLogo back to the UI thread, which
 * detaches the image and calls startSdkActivity.
 */
package com.gallador.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.ideaworks3d.marmalade.ResourceUtility;

import java.util.Timer;
import java.util.TimerTask;

public class LogoActivity extends LoaderActivity {
	/**
	 * Set in onCreate so the stop runnable can reach this instance's startSdkActivity.
	 */
	private static LogoActivity m_Activity = null;

	private ImageView m_ImgView;

	private Timer m_Timer;

	private static final String LOG_TAG = "LogoActivity";

	public class CustomTimerTask extends TimerTask {

		@Override

		public void run() {

			// Start new Activity

			Log.d( LOG_TAG, "CustomTimerTask: run" );
			// TimerTask runs on the Timer's own background thread, so the view work is handed to
			// the UI thread.
			LoaderActivity.m_Activity.runOnUiThread( m_UiThreadStopLogo );

		}// End of run method

	}// End of Inner class CustomTimerTask

	private final Runnable m_UiThreadStartLogo = new Runnable() {
		public void run() {
			Log.d( LOG_TAG, "m_UiThreadStartLogo: run" );
			m_ImgView = new ImageView( LoaderActivity.m_Activity );

			m_ImgView.setBackgroundResource( ResourceUtility.getResId("drawable", "sdk_splash" ) );
			m_ImgView.setVisibility(View.VISIBLE);
			m_ImgView.setScaleType( ImageView.ScaleType.FIT_XY );
			// FILL_PARENT in both directions plus FIT_XY stretches the image to cover the whole
			// window.
			LoaderActivity.m_Activity.addContentView( m_ImgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT) );

		}
	};

	private final Runnable m_UiThreadStopLogo = new Runnable() {

		public void run() {
			Log.d( LOG_TAG, "Runnable m_UiThreadStopLogo: run" );

			// If the start runnable has not created the image, this does nothing, including not
			// opening MainActivity.
			if ( m_ImgView != null ) {

				Log.d( LOG_TAG, "Runnable m_UiThreadStopLogo: run: m_ImgView != null" );

				ViewGroup parent = (ViewGroup) m_ImgView.getParent();

				parent.removeView( m_ImgView );

				// Runs only after the splash view has been detached.
				LogoActivity.m_Activity.startSdkActivity();

			}

		}

	};


	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		m_Activity = this;
		LoaderActivity.m_Activity.runOnUiThread( m_UiThreadStartLogo );
		Log.d( LOG_TAG, "onCreate" );
		m_Timer = new Timer();
		CustomTimerTask timerTask = new CustomTimerTask();
		// Fires once, 2000 ms after onCreate.
		m_Timer.schedule( timerTask, 2000 );
	}

	@Override
	protected void onDestroy() {
		// Ends the timer's thread, and its task if the splash is left before it fires.
		m_Timer.cancel();
		super.onDestroy();
	}

	public void startSdkActivity() {
		Log.i( LOG_TAG, "startSdkActivity" );

		Intent intent = new Intent();
		intent.setClass( m_Activity, MainActivity.class );

		startActivity( intent );

		// Finishing removes the splash from the back stack, so Back from MainActivity does not
		// return to it.
		this.finish();

	}

}
