/*
 * Checks the state that a plain launch leaves behind. The window has no title and is full screen.
 * MainLayout holds the GL view and five idle text fields. The engine received creation, sound
 * setup and registration, the text-field factory, then start and resume. One sensor listener, the
 * analytics session and DorneTia's context are also set.
 */
package com.norratro.vividruntime.gs_sevenstars2_sa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.CyreTro.EditTextView;
import com.DorneTia.DorneTia;
import com.ideal.IdealGLSurfaceView;
import com.ideal.IdealWrapLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start: creates SevenStarsII and takes it through create, start, resume and window
 * focus, and prints what MainLayout holds; the engine stand-in prints each call that reached it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	/** Launch the game screen. */
	@Test
	public void launchShowsTheGameViewAndStartsTheEngine()
	{
		// Empties the call record first, so the later take returns only this launch's calls.
		IdealWrapLog.take();
		SevenStarsII activity = Robolectric.buildActivity(SevenStarsII.class).setup().get();
		activity.onWindowFocusChanged(true);

		ViewGroup main = activity.findViewById(R.id.MainLayout);
		for (int i = 0; i < main.getChildCount(); i++)
		{
			View child = main.getChildAt(i);
			System.out.println("MainLayout[" + i + "]: " + child.getClass().getSimpleName()
					+ " " + child.getWidth() + "x" + child.getHeight());
		}
		// Taken after the layout is printed, so nothing in between adds calls.
		String engine = IdealWrapLog.take();

		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Child 0 is the game view; the five text fields have width 0 and stay disabled until the
		// engine claims them.
		assertEquals(6, main.getChildCount());
		assertTrue(main.getChildAt(0) instanceof IdealGLSurfaceView);
		for (int i = 1; i < 6; i++)
		{
			EditTextView field = (EditTextView) main.getChildAt(i);
			assertEquals(0, field.getWidth());
			assertFalse(field.isEnabled());
		}

		String apk = activity.getApplicationInfo().sourceDir;
		assertTrue(engine.startsWith("wrap_onCreate(/data/data/" + activity.getPackageName()
				+ "/lib, " + apk + ", ENG)\nwrap_SetSoundManager(com.sound.CSoundManager)\n"));
		// Splitting on the call name gives one more piece than there are calls: 14 effects and 5
		// music tracks.
		assertEquals(14, engine.split("wrap_RegisterSfx\\(").length - 1);
		assertTrue(engine.contains("wrap_RegisterSfx(click_sound, " + R.raw.click + ")"));
		assertEquals(5, engine.split("wrap_RegisterMusic\\(").length - 1);
		assertTrue(engine.contains("wrap_RegisterMusic(stage_music3, " + R.raw.stage3 + ")"));
		// wrap_onResume comes twice: once from the resume step and once from the window gaining
		// focus.
		assertTrue(engine.endsWith("wrap_AddJniObject(EditTextViewFactory, com.CyreTro.EditTextViewFactory)\n"
				+ "wrap_onStart()\nwrap_onResume()\nwrap_onResume()\n"));

		assertEquals(1, shadowOf(activity.getSystemService(SensorManager.class)).getListeners().size());
		assertEquals("onStartSession", ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		assertSame(activity, ReflectionHelpers.getStaticField(DorneTia.class, "mContext"));
	}
}
