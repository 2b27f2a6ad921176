/*
 * Adds nothing, so it runs MainActivity unchanged under this class name.
 */
package com.netease.ppmhdlx.uc;

public class Main extends com.gallador.mainactivity.MainActivity
{
}
