package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the game engine's loader activity, which no registry serves: it only records the
 * running activity in m_Activity.
 */
public class LoaderActivity extends Activity {
	public static LoaderActivity m_Activity = null;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		m_Activity = this;
	}
}
