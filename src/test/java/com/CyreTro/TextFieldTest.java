/*
 * Drives the engine's text-field pool through a launched SevenStarsII. Children 1 to 5 of
 * MainLayout are EditTextViews that EditTextViewFactory hands out by engine key, in child order.
 * The factory's setters take effect only after the main looper idles. A freed field is taken out
 * of the layout and claimed again by a new key.
 */
package com.CyreTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norratro.vividruntime.gs_sevenstars2_sa.R;
import com.norratro.vividruntime.gs_sevenstars2_sa.SevenStarsII;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TextFieldTest
{
	private ViewGroup main;
	private EditTextViewFactory pool;

	@Before
	public void launch()
	{
		main = Robolectric.setupActivity(SevenStarsII.class).findViewById(R.id.MainLayout);
		// The pool that the activity keeps in a private static field.
		pool = ReflectionHelpers.getStaticField(SevenStarsII.class, "m_EditTextViewFactory");
	}

	/** Text fields for the engine. */
	@Test
	public void theEngineClaimsShowsPlacesAndFillsAFieldByKey()
	{
		// Key 7 is the first key claimed after launch, so it takes child 1.
		EditTextView field = (EditTextView) main.getChildAt(1);
		pool.CreateInputView(7);
		assertEquals("", pool.getHintText(7));
		pool.setEnable(7, true);
		pool.setVisible(7, true);
		// The arguments are left, top, right and bottom: 110 minus 10 gives the width of 100.
		pool.setEditTextPadding(7, 10, 20, 110, 60);
		// The factory posts its changes, so the field stays disabled until the looper runs.
		assertFalse(field.isEnabled());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(field.isEnabled());
		assertEquals(View.VISIBLE, field.getVisibility());
		assertEquals(10, field.getLeft());
		assertEquals(100, field.getWidth());

		pool.setEditTextStr(7, "Player");
		pool.setHintText(7, "Name");
		pool.setEditTextColor(7, 128, 10, 20, 30);
		assertEquals("Player", pool.getEditTextStr(7));
		assertEquals("Name", pool.getHintText(7));
		assertEquals(Color.argb(128, 10, 20, 30), field.getCurrentTextColor());
	}

	/** Claim, free and claim again; a full pool. */
	@Test
	public void aFreedFieldIsClaimedAgainAndAFullPoolOnlyLogs()
	{
		// Six keys meet five fields: the sixth claim fails and only writes a log line.
		for (int key = 1; key <= 6; key++)
		{
			pool.CreateInputView(key);
		}
		assertTrue(ShadowLog.getLogsForTag("ideal").stream()
				.anyMatch(log -> log.msg.startsWith("CreateInputView failed")));
		EditTextView third = (EditTextView) main.getChildAt(3);
		pool.setVisible(3, true);
		pool.RemoveInputView(3);
		shadowOf(Looper.getMainLooper()).idle();
		// Freeing key 3 removes its field from MainLayout, so six children drop to five.
		assertEquals(5, main.getChildCount());
		pool.CreateInputView(9);
		// Key 9 gets the freed field back, re-added to MainLayout.
		assertEquals(9, third.m_KeyID);
		assertSame(main, third.getParent());
		pool.setEditTextStr(9, "again");
		assertEquals("again", third.GetEditTextStr());
	}

	/** A fixed-place text field. */
	@Test
	public void aFieldKeepsItsPlaceAndSizeAndShowsOrHides()
	{
		EditTextView field = (EditTextView) main.getChildAt(2);
		field.setEditTextPadding(10, 20, 110, 60);
		// The field keeps its own place: a layout at 0,0 to 50,50 still gives left 10, top 20 and
		// size 100 by 40.
		field.layout(0, 0, 50, 50);
		assertEquals(10, field.getLeft());
		assertEquals(20, field.getTop());
		assertEquals(100, field.getWidth());
		assertEquals(40, field.getHeight());

		field.setEditTextPadding(110, 60, 10, 20);
		// With right left of left and bottom above top, the maximum size comes out 0 by 0.
		assertEquals(0, field.getMaxWidth());
		assertEquals(0, field.getMaxHeight());

		field.setVisible(false);
		assertEquals(View.INVISIBLE, field.getVisibility());
		field.setVisible(true);
		assertEquals(View.VISIBLE, field.getVisibility());
	}
}
