/*
 * Plays sounds through the CSoundManager that a launched SevenStarsII leaves in
 * IdealGLSurfaceView. Effects go through the SoundPool shadow, and the single music player is
 * replaced, scaled, paused, resumed and released. A second test checks that only a track that was
 * playing when paused is restarted.
 */
package com.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.ideal.IdealGLSurfaceView;
import com.norratro.vividruntime.gs_sevenstars2_sa.R;
import com.norratro.vividruntime.gs_sevenstars2_sa.SevenStarsII;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CSoundManagerTest
{
	/** Sounds for the engine. */
	@Test
	public void theEnginePlaysRegisteredEffectsAndOneMusicTrack()
	{
		// Every media source gets a 60 000 ms length, so the track plays through the whole test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Robolectric.setupActivity(SevenStarsII.class);
		CSoundManager sounds = IdealGLSurfaceView.soundManager;
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sounds, "m_SoundPool"));

		// All 13 effects here are loaded at launch, so each plays once.
		int[] effects = {R.raw.click, R.raw.n4, R.raw.accelerate, R.raw.n5, R.raw.n9, R.raw.n10, R.raw.failed,
				R.raw.recode, R.raw.success, R.raw.fireworks, R.raw.tighttime, R.raw.heartbeat, R.raw.achieve};
		for (int effect : effects)
		{
			sounds.playSfx(effect);
			assertEquals(1, pool.getResourcePlaybacks(effect).size());
		}
		sounds.playSfx(R.raw.main);
		// Main is music and was never loaded as an effect, so asking for it as an effect plays
		// nothing.
		assertFalse(pool.wasResourcePlayed(R.raw.main));

		sounds.playMusic(R.raw.stage0, true);
		MediaPlayer first = ReflectionHelpers.getField(sounds, "m_MusicPlayer");
		sounds.playMusic(R.raw.main, false);
		MediaPlayer music = ReflectionHelpers.getField(sounds, "m_MusicPlayer");
		// Starting a second track stops and releases the first, leaving it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(R.raw.main, shadowOf(music).getSourceResId());
		assertTrue(music.isPlaying());
		assertFalse(music.isLooping());

		sounds.setTotalVolueScale(0);
		// A new scale also reaches the track that is already playing.
		assertEquals(0f, shadowOf(music).getLeftVolume(), 0);
		sounds.pauseAll();
		assertFalse(music.isPlaying());
		sounds.resumeAll();
		assertTrue(music.isPlaying());

		sounds.UnInit();
		// UnInit releases the playing track.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	/** Only music that was playing resumes. */
	@Test
	public void resumeAllDoesNotRestartMusicThatHadEnded()
	{
		// A 1000 ms track, so two idle seconds take it past its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Robolectric.setupActivity(SevenStarsII.class);
		CSoundManager sounds = IdealGLSurfaceView.soundManager;
		sounds.playMusic(R.raw.stage1, false);
		MediaPlayer music = ReflectionHelpers.getField(sounds, "m_MusicPlayer");
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(music.isPlaying());
		// The track has ended, so pauseAll marks nothing as paused and resumeAll leaves it
		// stopped.
		sounds.pauseAll();
		sounds.resumeAll();
		assertFalse(music.isPlaying());
	}
}
