package com.gallador.mainactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.ImageView;

import com.netease.ppmhdlx.uc.Main;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void splashStaysUntilDestroyedFromAnotherThread() throws Exception {
		Main activity = Robolectric.buildActivity( Main.class ).setup().get();
		ImageView view = LogoActivityTest.splash( activity, "splash" );

		// destroySplashScreen runs off the main thread. The view stays attached until the main
		// looper idles, so the removal is queued there rather than done in place.
		Thread thread = new Thread( activity::destroySplashScreen );
		thread.start();
		thread.join();
		assertNotNull( view.getParent() );
		shadowOf( Looper.getMainLooper() ).idle();
		assertNull( view.getParent() );
	}

	/**
	 * Starts a dummy intent under the code, then hands that recorded start back as RESULT_OK,
	 * which reaches onActivityResult with the same request code.
	 */
	private static void deliver( MainActivity activity, int requestCode ) {
		activity.startActivityForResult( new Intent( "test" ), requestCode );
		shadowOf( activity ).receiveResult( shadowOf( activity ).getNextStartedActivity(), Activity.RESULT_OK, new Intent() );
	}

	@Test
	public void resultsReachTheCallbackOfTheirRequestCode() {
		MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
		List<String> calls = new ArrayList<>();
		activity.registerActivity( 1, ( code, result, data ) -> calls.add( "a" + code ) );
		activity.registerActivity( 2, ( code, result, data ) -> calls.add( "b" + code ) );
		deliver( activity, 1 );
		deliver( activity, 2 );
		// Re-registering code 1 replaces its callback, so the next delivery adds c1, not a1. After
		// unregistering, code 1 and the never-registered code 3 add nothing, which leaves a1, b2,
		// c1.
		activity.registerActivity( 1, ( code, result, data ) -> calls.add( "c" + code ) );
		deliver( activity, 1 );
		activity.unregisterActivity( 1 );
		deliver( activity, 1 );
		deliver( activity, 3 );
		assertEquals( List.of( "a1", "b2", "c1" ), calls );
	}

	/**
	 * True when any log so far under the tag has exactly this message.
	 */
	private static boolean logged( String tag, String message ) {
		return ShadowLog.getLogsForTag( tag ).stream().anyMatch( log -> log.msg.equals( message ) );
	}

	@Test
	public void lifecycleClearsNotificationsAndDrivesEPlay() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class ).create().start();
		NotificationManager nm = (NotificationManager) controller.get().getSystemService( Context.NOTIFICATION_SERVICE );
		// Two notifications are posted before resume, so a count of zero shows that resume cancels
		// all of them, not just one.
		nm.notify( 1, new Notification() );
		nm.notify( 2, new Notification() );

		controller.resume();
		assertEquals( 0, shadowOf( nm ).size() );
		assertTrue( logged( "EPlay", "onResume" ) );
		controller.pause();
		assertTrue( logged( "EPlay", "onPause" ) );
		controller.stop().destroy();
		assertTrue( logged( "EPlay", "release" ) );
	}

	@Test
	public void startLogsTheHashOfEachSignature() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		byte[][] keys = { { 1, 2, 3 }, { 4, 5, 6, 7 } };
		// The signatures are set before setup, so the activity's start-up sees these two. Each is
		// built from raw bytes, which the loop below hashes directly.
		shadowOf( app.getPackageManager() ).getInternalMutablePackageInfo( app.getPackageName() ).signatures =
				new Signature[] { new Signature( keys[0] ), new Signature( keys[1] ) };
		Robolectric.buildActivity( MainActivity.class ).setup();

		for ( byte[] key : keys ) {
			// The expected value is SHA-1 over the signature bytes, Base64 with padding. Two keys
			// mean two log lines must be found.
			String hash = Base64.getEncoder().encodeToString( MessageDigest.getInstance( "SHA-1" ).digest( key ) );
			assertTrue( logged( "MAIN_ACTIVITY", "KeyHash: " + hash ) );
		}
	}
}
