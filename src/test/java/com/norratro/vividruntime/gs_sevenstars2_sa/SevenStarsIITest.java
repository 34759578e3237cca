/*
 * Follows SevenStarsII through the lifecycle, window focus, tilt, ringer mode, keyguard and
 * quitting. Each test checks the engine calls in IdealWrapLog, the sound manager's players, the
 * sensor listener and the wake lock. The shared launch clears the call record, so each take shows
 * only the calls caused since then.
 */
package com.norratro.vividruntime.gs_sevenstars2_sa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.PowerManager;
import android.view.Surface;

import com.ideal.IdealGLSurfaceView;
import com.ideal.IdealWrapLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SevenStarsIITest
{
	private ActivityController<SevenStarsII> launch()
	{
		// Every media source gets a 60 000 ms length, so a track is still playing when the test
		// checks it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<SevenStarsII> controller = Robolectric.buildActivity(SevenStarsII.class).setup();
		// Clears the record of launch calls so that each test starts from an empty record.
		IdealWrapLog.take();
		return controller;
	}

	/** The music player of a track that the engine starts now. */
	private MediaPlayer playMusic()
	{
		// The registered sound ids equal the raw resource ids, so R.raw.main serves as the id; the
		// track loops.
		IdealGLSurfaceView.soundManager.playMusic(R.raw.main, true);
		// The manager's player is private, so it is read by reflection.
		return ReflectionHelpers.getField(IdealGLSurfaceView.soundManager, "m_MusicPlayer");
	}

	/** The volume that an effect played now by the engine plays at. */
	private float effectVolume()
	{
		IdealGLSurfaceView.soundManager.playSfx(R.raw.click);
		SoundPool pool = ReflectionHelpers.getField(IdealGLSurfaceView.soundManager, "m_SoundPool");
		ShadowSoundPool shadow = shadowOf(pool);
		// The left volume of the first playback of the click.
		float volume = shadow.getResourcePlaybacks(R.raw.click).get(0).leftVolume;
		// Clearing the playbacks lets each call read only its own playback.
		shadow.clearPlayed();
		return volume;
	}

	/** Follow the activity's life. */
	@Test
	public void lifecycleReachesTheEngineAndDestroyEndsTheProcess()
	{
		ActivityController<SevenStarsII> controller = launch();
		MediaPlayer music = playMusic();
		ShadowSensorManager sensors = shadowOf(controller.get().getSystemService(SensorManager.class));
		// Pausing unregisters the tilt listener.
		controller.pause();
		assertTrue(sensors.getListeners().isEmpty());
		controller.stop();
		// By the time the activity is stopped, the music is paused.
		assertFalse(music.isPlaying());
		assertEquals("wrap_onPause()\nwrap_onStop()\n", IdealWrapLog.take());
		// After the restart and resume, the paused track plays again and the listener is
		// registered again.
		controller.restart().resume();
		assertTrue(music.isPlaying());
		assertEquals(1, sensors.getListeners().size());
		assertEquals("wrap_onRestart()\nwrap_onStart()\nwrap_onResume()\n", IdealWrapLog.take());
		// A second pause in a row reaches the engine only once.
		controller.pause().pause();
		assertEquals("wrap_onPause()\n", IdealWrapLog.take());
		controller.stop().destroy();
		// Destroying reports the surface as gone before wrap_onDestroy.
		assertEquals("wrap_onStop()\nwrap_OnSurfaceDestroyed()\nwrap_onDestroy()\n", IdealWrapLog.take());
		assertTrue(sensors.getListeners().isEmpty());
		// Entry 0 is the launch's onStartSession, so the end of the session is entry 1.
		assertEquals("onEndSession", ShadowLog.getLogsForTag("FlurryAgent").get(1).msg);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/** Follow window focus. */
	@Test
	public void windowFocusPausesAndResumesTheEngineSoundsAndWakeLock()
	{
		ActivityController<SevenStarsII> controller = launch();
		MediaPlayer music = playMusic();

		// Focus takes the wake lock and gives the engine a resume.
		controller.get().onWindowFocusChanged(true);
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		// Losing focus drops the wake lock and pauses the music, but the engine gets wrap_onPause
		// only from the lifecycle pause.
		controller.get().onWindowFocusChanged(false);
		assertFalse(wakeLock.isHeld());
		assertFalse(music.isPlaying());
		controller.pause();
		assertEquals("wrap_onResume()\nwrap_onPause()\n", IdealWrapLog.take());

		// Regaining focus while paused is enough to resume the engine and the music and to take
		// the wake lock again.
		controller.get().onWindowFocusChanged(true);
		assertTrue(music.isPlaying());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("wrap_onResume()\n", IdealWrapLog.take());
		// Pausing drops the wake lock that focus took.
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/** Tilt control. */
	@Test
	public void tiltIsRemappedByTheDisplayRotation()
	{
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added before launch so that the activity finds it when it
		// registers.
		shadowOf(sensors).addSensor(accelerometer);
		ActivityController<SevenStarsII> controller = launch();
		// The reading is always (1, 2, 9): at rotation 0 the engine gets (y, -x), at 90 the
		// reading as it is, at 180 (-y, x) and at 270 (-x, -y); z passes unchanged.
		String[] expected = {"(2.0, -1.0, 9.0)", "(1.0, 2.0, 9.0)", "(-2.0, 1.0, 9.0)", "(-1.0, -2.0, 9.0)"};
		int[] rotations = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};
		for (int i = 0; i < rotations.length; i++)
		{
			shadowOf(controller.get().getWindowManager().getDefaultDisplay()).setRotation(rotations[i]);
			// Focus returns after each rotation change, and the record is then emptied, so only
			// the tilt call is compared.
			controller.get().onWindowFocusChanged(true);
			IdealWrapLog.take();
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] {1, 2, 9}).build());
			assertEquals("wrap_nativeGSensor" + expected[i] + "\n", IdealWrapLog.take());
		}
	}

	/** Follow the ringer mode. */
	@Test
	public void ringerModeMutesOnlyOnAChange()
	{
		ActivityController<SevenStarsII> controller = launch();
		AudioManager audio = controller.get().getSystemService(AudioManager.class);
		IdealGLSurfaceView.soundManager.setTotalVolueScale(0.5f);
		controller.get().onWindowFocusChanged(true);
		// In normal mode a scale of 0.5 survives the focus change.
		assertEquals(0.5f, effectVolume(), 0);

		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		controller.pause().resume();
		// Going from normal to vibrate mutes the effects to 0 when the activity resumes.
		assertEquals(0f, effectVolume(), 0);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		IdealGLSurfaceView.soundManager.setTotalVolueScale(0.5f);
		controller.get().onWindowFocusChanged(true);
		// Moving on from vibrate to silent keeps a scale of 0.5 that was set afterwards.
		assertEquals(0.5f, effectVolume(), 0);

		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		controller.get().onWindowFocusChanged(true);
		// Back in normal mode the scale returns to 1.
		assertEquals(1f, effectVolume(), 0);
	}

	/** Resume waits while the keyguard is up. */
	@Test
	public void resumeWaitsWhileTheKeyguardIsUp()
	{
		ActivityController<SevenStarsII> controller = launch();
		controller.pause();
		IdealWrapLog.take();
		// Puts the keyguard into restricted input mode before the resume.
		shadowOf(controller.get().getSystemService(android.app.KeyguardManager.class)).setinRestrictedInputMode(true);
		controller.resume();
		// Nothing reaches the engine while the keyguard is up.
		assertEquals("", IdealWrapLog.take());
	}

	/** Quit. */
	@Test
	public void finishGameFinishesTheRunningActivity()
	{
		SevenStarsII activity = launch().get();
		// finishGame is static and reaches the running activity without being handed a reference.
		SevenStarsII.finishGame();
		assertTrue(activity.isFinishing());
	}
}
