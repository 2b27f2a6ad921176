package com.ideaworks3d.marmalade;

/**
 * Stand-in for the game engine's resource look-up: finds a resource id by type and name in the
 * running activity's package.
 */
public class ResourceUtility {
	public static int getResId( String type, String name ) {
		return LoaderActivity.m_Activity.getResources().getIdentifier( name, type, LoaderActivity.m_Activity.getPackageName() );
	}
}
