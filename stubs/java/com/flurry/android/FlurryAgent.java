package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics service, which is not part of this build: it only logs the
 * session's start and end.
 */
public final class FlurryAgent
{
	public static void onStartSession(Context context, String apiKey)
	{
		Log.i("FlurryAgent", "onStartSession");
	}

	public static void onEndSession(Context context)
	{
		Log.i("FlurryAgent", "onEndSession");
	}
}
