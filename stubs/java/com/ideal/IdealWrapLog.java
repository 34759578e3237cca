package com.ideal;

/**
 * Stand-in only: the record that the engine stand-in (stubs/native/IdealWrap.c) keeps of the
 * calls that reached it, one line each.
 */
public class IdealWrapLog
{
	static {
		System.loadLibrary("IdealWrap");
	}

	/** The lines recorded since the last call, then the record starts empty. */
	public static native String take();
}
