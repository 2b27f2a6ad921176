/*
 * Checks, under Robolectric, the launch splash. The package's launcher intent must open
 * LogoActivity, which shows the sdk_splash drawable as its last content view. After a wait it
 * removes that view, starts MainActivity and finishes. Leaving early must start nothing.
 * MainActivityTest reuses the static splash helper.
 */
package com.gallador.mainactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {
	/** The last view of the window's content: the splash that addContentView put there. */
	static ImageView splash( android.app.Activity activity, String drawable ) {
		ViewGroup content = activity.findViewById( android.R.id.content );
		// addContentView appends, so the splash has the highest index. With the layout at 0 and
		// the splash at 1, a count of 2 gives index 1.
		ImageView view = (ImageView) content.getChildAt( content.getChildCount() - 1 );
		// Resolves the drawable name in the activity's package, so the check compares resource ids
		// rather than pixels.
		int id = activity.getResources().getIdentifier( drawable, "drawable", activity.getPackageName() );
		assertEquals( id, shadowOf( view.getBackground() ).getCreatedFromResId() );
		return view;
	}

	@Test
	public void launcherShowsSplashThenStartsMainActivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage( app.getPackageName() );
		assertEquals( LogoActivity.class.getName(), launch.getComponent().getClassName() );
		LogoActivity activity = Robolectric.buildActivity( LogoActivity.class, launch ).setup().get();
		ImageView view = splash( activity, "sdk_splash" );

		// The wait plus a main-looper idle lets the delayed hand-off run; the next three asserts
		// check its effects.
		Thread.sleep( 3000 );
		shadowOf( Looper.getMainLooper() ).idle();

		assertNull( view.getParent() );
		assertEquals( MainActivity.class.getName(), shadowOf( activity ).getNextStartedActivity().getComponent().getClassName() );
		assertTrue( activity.isFinishing() );
	}

	@Test
	public void leavingBeforeTwoSecondsStartsNothing() throws Exception {
		ActivityController<LogoActivity> controller = Robolectric.buildActivity( LogoActivity.class ).setup();
		// Tears the activity down at once, so nothing may be started even after the same wait and
		// idle as above.
		controller.pause().stop().destroy();

		Thread.sleep( 3000 );
		shadowOf( Looper.getMainLooper() ).idle();

		assertNull( shadowOf( controller.get() ).getNextStartedActivity() );
	}
}
