/*
 * Declares the native engine calls that the app makes: setup and sound registration, tilt input,
 * the activity lifecycle, and the GL surface events that IdealGLSurfaceView's renderer forwards on
 * its render thread.
 */
package com.ideal;

import com.sound.CSoundManager;

/**
 * Bridge to the native engine libIdealWrap, which SevenStarsII loads with
 * System.loadLibrary("IdealWrap"). Calls that return int answer 0 on failure.
 */
public class Ideal
{
	/**
	 * The launch test expects the app's lib directory under /data/data, the apk's source path and
	 * the locale ENG, followed at once by wrap_SetSoundManager.
	 */
	public static native int wrap_onCreate(String libPath, String apkPath, String locale);
	public static native int wrap_SetSoundManager(CSoundManager soundManager);
	public static native void wrap_AddJniObject(String name, Object object);
	public static native void wrap_RegisterSfx(String sfxName, int sourceID);
	public static native void wrap_RegisterMusic(String musicName, int sourceID);
	public static native void wrap_nativeGSensor(float x, float y, float z);

	public static native void wrap_onStart();
	public static native void wrap_onResume();
	public static native void wrap_onPause();
	public static native void wrap_onRestart();
	public static native void wrap_onStop();
	public static native void wrap_onDestroy();

	public static native void wrap_OnSurfaceCreated();
	public static native void wrap_OnSurfaceChanged(int width, int height);
	public static native void wrap_OnDrawFrame();
	public static native void wrap_OnSurfaceDestroyed();
}
