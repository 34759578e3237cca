package com.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the sounds that SevenStarsII registers and the engine asks for by id: effects through a
 * SoundPool, one music track at a time through a MediaPlayer, all at the total volume scale.
 */
public class CSoundManager
{
	private Context			m_Context		= null;
	private SoundPool		m_SoundPool		= null;
	private MediaPlayer		m_MusicPlayer	= null;
	private boolean			m_MusicPaused	= false;
	private float			m_TotalVolume	= 1.0f;
	// id -> raw resource, and id -> SoundPool sound of a loaded effect
	private SparseIntArray	m_ResIDs		= new SparseIntArray();
	private SparseIntArray	m_SfxIDs		= new SparseIntArray();

	public void Init(Context context)
	{
		m_Context	= context;
		m_SoundPool	= new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
	}

	/** Only the raw resource is kept: this build plays from the apk, not from a path. */
	public void RegisterSoundPath(int id, int resId, String path)
	{
		m_ResIDs.put(id, resId);
	}

	public void loadSfx(int id)
	{
		m_SfxIDs.put(id, m_SoundPool.load(m_Context, m_ResIDs.get(id), 1));
	}

	public void playSfx(int id)
	{
		m_SoundPool.play(m_SfxIDs.get(id), m_TotalVolume, m_TotalVolume, 1, 0, 1.0f);
	}

	public void playMusic(int id, boolean loop)
	{
		stopMusic();
		m_MusicPlayer = MediaPlayer.create(m_Context, m_ResIDs.get(id));
		m_MusicPlayer.setLooping(loop);
		m_MusicPlayer.setVolume(m_TotalVolume, m_TotalVolume);
		m_MusicPlayer.start();
	}

	public void stopMusic()
	{
		if (m_MusicPlayer != null)
		{
			m_MusicPlayer.stop();
			m_MusicPlayer.release();
			m_MusicPlayer = null;
		}
		m_MusicPaused = false;
	}

	public void setTotalVolueScale(float scale)
	{
		m_TotalVolume = scale;
		if (m_MusicPlayer != null)
		{
			m_MusicPlayer.setVolume(scale, scale);
		}
	}

	public void pauseAll()
	{
		m_SoundPool.autoPause();
		if (m_MusicPlayer != null && m_MusicPlayer.isPlaying())
		{
			m_MusicPlayer.pause();
			m_MusicPaused = true;
		}
	}

	public void resumeAll()
	{
		m_SoundPool.autoResume();
		if (m_MusicPaused)
		{
			m_MusicPlayer.start();
			m_MusicPaused = false;
		}
	}

	public void UnInit()
	{
		stopMusic();
		m_SoundPool.release();
		m_SoundPool = null;
		m_Context	= null;
	}
}
