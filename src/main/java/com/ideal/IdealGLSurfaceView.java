package com.ideal;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.sound.CSoundManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game view. The engine draws into it: the renderer only hands the surface and each frame
 * on through the bridge.
 */
public class IdealGLSurfaceView extends GLSurfaceView
{
	public static CSoundManager soundManager = null;
	public static boolean m_IsGameView = false;

	public IdealGLSurfaceView(Context context)
	{
		super(context);
		setRenderer(new Renderer()
		{
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config)
			{
				Ideal.wrap_OnSurfaceCreated();
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height)
			{
				Ideal.wrap_OnSurfaceChanged(width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl)
			{
				Ideal.wrap_OnDrawFrame();
			}
		});
		m_IsGameView = true;
	}
}
