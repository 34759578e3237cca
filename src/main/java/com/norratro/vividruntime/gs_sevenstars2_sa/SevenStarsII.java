/*
 * Runs the game in a fullscreen activity whose logic lives in the native IdealWrap library,
 * reached through the Ideal.wrap_ calls. Creation builds the layout with an IdealGLSurfaceView and
 * a pool of text fields, sets up the shared sound manager and accelerometer listener, and gives
 * native code the library and APK paths. It then registers every sound by name and initialises the
 * text-field factory and DorneTia. Each lifecycle override delegates to a SevenStarsII-suffixed
 * method that forwards the event to native code and pauses or resumes the GL view, sounds and wake
 * lock. bPaused keeps the pause steps from running twice in a row, and destruction tears
 * everything down and ends the process.
 */
package com.norratro.vividruntime.gs_sevenstars2_sa;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.DorneTia.DorneTia;
import com.CyreTro.EditTextViewFactory;
import com.flurry.android.FlurryAgent;
import com.ideal.Ideal;
import com.ideal.IdealGLSurfaceView;
import com.sound.CSoundManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SevenStarsII extends Activity {

	static String HAS_SUBSCRIPTION = "hasSubscription";
	static final String HAS_ENTITLED = "hasBlueButton";
	static public boolean entitled = true;

	String currentUser = null;

	public Map<String, String> requestIds;

	private static EditTextViewFactory 	m_EditTextViewFactory = null;
	
	private IdealGLSurfaceView mGLView;
	private PowerManager.WakeLock wakeLock = null;

	private boolean m_IsSilence = false;

	/**
	 * Treats any ringer mode other than normal as silence and scales all sound to 0, otherwise to
	 * 1; it acts only when the mode has changed, and since m_IsSilence starts false a first call
	 * in normal mode leaves the scale untouched.
	 */
	private void ProcessSilenceMode() {
		boolean isSilence = false;
		AudioManager volMgr = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		if (volMgr.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			isSilence = true;
		} else {
			isSilence = false;
		}

		if (m_IsSilence != isSilence) {
			m_IsSilence = isSilence;
			if (m_IsSilence) {
				IdealGLSurfaceView.soundManager.setTotalVolueScale(0);
			} else {
				IdealGLSurfaceView.soundManager.setTotalVolueScale(1);
			}
		}
	}

	/**
	 * Music is only registered, with its resource id used as both ids given to RegisterSoundPath,
	 * whereas RegisterSfx also loads the effect up front; either way native code learns the
	 * name-to-id pairing.
	 */
	private void RegisterMusic(String musicName, int sourceID) {
		IdealGLSurfaceView.soundManager.RegisterSoundPath(sourceID, sourceID,
				null);
		Ideal.wrap_RegisterMusic(musicName, sourceID);
	}

	private void RegisterSfx(String sfxName, int sourceID) {
		IdealGLSurfaceView.soundManager.RegisterSoundPath(sourceID, sourceID,
				null);
		IdealGLSurfaceView.soundManager.loadSfx(sourceID);
		Ideal.wrap_RegisterSfx(sfxName, sourceID);
	}

	/**
	 * Needs IdealGLSurfaceView.soundManager to be set, so it runs in onCreate after the manager is
	 * created and initialised.
	 */
	private void LoadSoundFromRaw() {
		RegisterSfx("click_sound", R.raw.click);
		RegisterSfx("get_stone", R.raw.n4);
		RegisterSfx("add_speed", R.raw.accelerate);
		RegisterSfx("add_life", R.raw.n5);
		RegisterSfx("collsion_mu", R.raw.n9);
		RegisterSfx("collsion_shi", R.raw.n10);
		RegisterSfx("failed", R.raw.failed);
		RegisterSfx("recode", R.raw.recode);
		RegisterSfx("success", R.raw.success);
		RegisterSfx("fireworks", R.raw.fireworks);
		RegisterSfx("time_warn", R.raw.tighttime);
		RegisterSfx("time_end", R.raw.heartbeat);
		RegisterSfx("collsion_drum", R.raw.drum);
		RegisterSfx("chaneScore", R.raw.achieve);

		RegisterMusic("main_music", R.raw.main);
		RegisterMusic("stage_music0", R.raw.stage0);
		RegisterMusic("stage_music1", R.raw.stage1);
		RegisterMusic("stage_music2", R.raw.stage2);
		RegisterMusic("stage_music3", R.raw.stage3);
	}

	private void acquireWakeLock() {
		// Creates at most one lock; releaseWakeLock nulls the field, so the next focus gain makes
		// a fresh one.
		if (wakeLock == null) {
			Log.w("idealx", "Acquiring wake lock.");
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass()
					.getCanonicalName());
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			Log.w("idealx", "Releasing wake lock.");
			wakeLock.release();
			wakeLock = null;
		}
	}

	private SensorEventListener sensorListener;

	/**
	 * Remaps the accelerometer axes for the display rotation held in m_disOrien, and only while
	 * m_bNavigationHidden is true; e.g. at ROTATION_0 a reading of (1, 2, 9.8) is passed on as (2,
	 * -1, 9.8).
	 */
	protected void nativeGSensor(float x, float y, float z) {
		if (m_bNavigationHidden == true) {
			switch (m_disOrien) {
			case Surface.ROTATION_0:
				Ideal.wrap_nativeGSensor(y, -x, z);
				break;
			case Surface.ROTATION_90:
				Ideal.wrap_nativeGSensor(x, y, z);
				break;
			case Surface.ROTATION_180:
				Ideal.wrap_nativeGSensor(-y, x, z);
				break;
			case Surface.ROTATION_270:
				Ideal.wrap_nativeGSensor(-x, -y, z);
				break;
			}
		}
	}
	/**
	 * Starts true, so onPause and focus loss do not pause native code, the GL view or sound until
	 * a start, restart, resume or focus gain has cleared it.
	 */
	private boolean bPaused = true;// 是否处于游戏暂停状态

	private	static boolean		m_bNavigationHidden	= true;
	private	int 		m_disOrien						= 0;

	private SensorManager sensorMgr;
	
	// jni初始化，加载libIdealWrap.so 函数实现在库中
	static {
		// Runs when the class is first loaded, so the native library is in place before any
		// Ideal.wrap_ call.
		try {
			System.loadLibrary("IdealWrap");
			Log.i("ideal", "IdealWrap OK");
		} catch (Exception e) {
			Log.e("ideal", e.getMessage());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	private  static	Activity	mActivity 	= null;
	/**
	 * Uses the most recently created instance, which onCreate stores.
	 */
	public static void finishGame()
	{
		mActivity.finish();
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreateSevenStarsII(savedInstanceState);
	}

	public void onCreateSevenStarsII(Bundle savedInstanceState) {
		//先进行应用的初始化
		/* 输出log */
		final String TAG = "idealx";
		
		super.onCreate(savedInstanceState);

		mActivity		= this;
		FlurryAgent.onStartSession(this,
				"YOUR_FLURRY_API_KEY");
		
		
		String localeCountry = "unknow";
		String localeLanguage = "unknow";
		Locale locale = getResources().getConfiguration().locale;
		
		localeCountry = locale.getCountry();
		localeLanguage = locale.getLanguage();
		Log.i("idealx","localeCountry is "+ localeCountry + " localeLanguage is " + localeLanguage);

		String convertLocale = "ENG";       //默认为ENG，不让应用的文字为空
		
		Log.i("idealx", "convert locale is " + convertLocale);

		// Window features have to be requested before setContentView, so this must stay ahead of
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);
		
		RelativeLayout contentLayout = findViewById(R.id.MainLayout);
		requestIds = new HashMap<String, String>();
		// create the GLSurfaceView object
		mGLView = new IdealGLSurfaceView(this);
		contentLayout.addView(mGLView);
		
		// Only stored here; its fields are created by Init at the end of onCreate.
		m_EditTextViewFactory = new EditTextViewFactory(this,contentLayout);

		IdealGLSurfaceView.soundManager = new CSoundManager();

		IdealGLSurfaceView.soundManager.Init(this);

		sensorMgr = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		sensorListener = new SensorEventListener() {

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {

				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];

				nativeGSensor(x, y, z);
			}
		};

		Sensor typeSensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		sensorMgr.registerListener(sensorListener, typeSensor,
				SensorManager.SENSOR_DELAY_GAME);

		// /安卓私有属性
		PackageManager manager = this.getPackageManager();
		ApplicationInfo appInfo = null;
		String libPath = "";
		String packageName = this.getPackageName();
		try {
			appInfo = manager.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String apkPath = appInfo.sourceDir;

		Log.i(TAG, "apkPath is " + apkPath);

		libPath = "/data/data/" + packageName + "/lib";
		Log.i(TAG, "libpath is " + libPath);

		// A result of 0 means native start-up failed; the sound manager is only handed over on
		// success, but sounds are still registered below in either case.
		if (Ideal.wrap_onCreate(libPath, apkPath, convertLocale) == 0) {
			Log.e(TAG, "app initialize failed.");
		} else {
			if (Ideal.wrap_SetSoundManager(IdealGLSurfaceView.soundManager) == 0) {
				Log.e(TAG, "sound man init failed.");
			}
		}

		LoadSoundFromRaw();
		ProcessSilenceMode();

		// Read again on every focus gain, for the axis remapping in nativeGSensor.
		m_disOrien = getWindowManager().getDefaultDisplay().getOrientation();
		Log.w("idealx","display.getRotation() = " + m_disOrien );
		
		// Runs on the UI thread here, so the factory's Handler applies its posted changes on that
		// thread; added after mGLView, the fields are drawn above it.
		m_EditTextViewFactory.Init();
		
		DorneTia.Init(this);
	}

	/** 暂停 */
	@Override
	public void onPause() {
		onPauseSevenStarsII();
	}

	protected void onPauseSevenStarsII() {
		super.onPause();
		// The listener comes off on every pause, even when bPaused already holds and the remaining
		// steps are skipped.
		sensorMgr.unregisterListener(sensorListener);
		if (bPaused == false) {
			Ideal.wrap_onPause();
			mGLView.onPause();
			IdealGLSurfaceView.soundManager.pauseAll();

			bPaused = true;
			releaseWakeLock();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Like onStart and onResume, acts only while IdealGLSurfaceView.m_IsGameView is true;
		// focus gain always resumes, even right after onResume has, and also takes the wake lock,
		// which onResume does not.
		if( IdealGLSurfaceView.m_IsGameView == true)
		{
			if (hasFocus) {
				m_disOrien = getWindowManager().getDefaultDisplay().getOrientation();
				IdealGLSurfaceView.soundManager.resumeAll();
				ProcessSilenceMode();
				
				mGLView.onResume();
	
				Ideal.wrap_onResume();
				bPaused = false;
				acquireWakeLock();
			} else {
				if (bPaused == false) {
					Ideal.wrap_onPause();
					mGLView.onPause();
					IdealGLSurfaceView.soundManager.pauseAll();
		
					bPaused = true;
					releaseWakeLock();
				}
	
			}
	    	
		}
	}
	
	
	/**
	 * 重新开始
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Ideal.wrap_onRestart();
		bPaused = false;
	}

	/** 继续运行 */
	@Override
	public void onResume() {
		onResumeSevenStarsII();
	}

	public void onResumeSevenStarsII() {
		super.onResume();
		sensorMgr.registerListener(sensorListener,
				sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		if( IdealGLSurfaceView.m_IsGameView == true)
		{
			KeyguardManager km= (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);   
			// With the lock screen showing, resuming is left to the later focus gain; the
			// accelerometer listener above is registered regardless.
			if(km.inKeyguardRestrictedInputMode())   //进入锁屏状态了，还是不要启动了吧  
			{  
	   			return;   
			}
		
			IdealGLSurfaceView.soundManager.resumeAll();
			ProcessSilenceMode();
	
			mGLView.onResume();
			Ideal.wrap_onResume();
			bPaused = false;
		}
	}

	/**
	 * 摧毁
	 */
	@Override
	public void onDestroy() {
		onDestroySevenStarsII();
	}

	protected void onDestroySevenStarsII() {
		sensorMgr.unregisterListener(sensorListener);

		Ideal.wrap_OnSurfaceDestroyed();
		Ideal.wrap_onDestroy();
		
		IdealGLSurfaceView.soundManager.UnInit();
		m_EditTextViewFactory.UnInit();
		
		FlurryAgent.onEndSession(this);

		super.onDestroy();
		
		// Ending the process also discards static state such as mActivity, m_EditTextViewFactory
		// and the shared sound manager, so a later launch starts from a fresh process.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onStart() {
		onStartSevenStarsII();
	}

	protected void onStartSevenStarsII() {
		super.onStart();
		if( IdealGLSurfaceView.m_IsGameView == true)
		{
			Ideal.wrap_onStart();
			bPaused = false;
		}
	}

	@Override
	public void onStop() {
		onStopSevenStarsII();
	}

	protected void onStopSevenStarsII() {
		// Native stop is sent before super.onStop, the reverse of the order in onStart.
		Ideal.wrap_onStop();
		super.onStop();
	}
}
