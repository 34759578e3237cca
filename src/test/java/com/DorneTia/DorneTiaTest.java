/*
 * Calls DorneTia's static helpers after SevenStarsII has launched and reads the intents that the
 * activity started, in order, and the idealx log. Sharing opens a web page unless the matching app
 * is installed, in which case it sends to that app. Links open store pages, mail opens a chooser,
 * and the game-service calls start nothing.
 */
package com.DorneTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.norratro.vividruntime.gs_sevenstars2_sa.SevenStarsII;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DorneTiaTest
{
	/**
	 * The store page that shares, rating and the mail text must carry.
	 */
	private static final String STORE = "http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl";

	private SevenStarsII activity;
	private ShadowActivity started;

	@Before
	public void launch()
	{
		activity = Robolectric.setupActivity(SevenStarsII.class);
		started = shadowOf(activity);
	}

	/** Share the game. */
	@Test
	public void sharingGoesToTheInstalledAppOrElseToItsWebPage() throws Exception
	{
		// Share helpers, their apps and their fallback pages line up by index.
		Runnable[] shares = {DorneTia::facebook, DorneTia::twitter, DorneTia::tencent, DorneTia::sina};
		String[] apps = {"com.facebook.katana", "com.twitter.android", "com.tencent.WBlog", "com.sina.weibo"};
		String[] pages = {"http://www.facebook.com/sharer.php?u=" + STORE, "http://twitter.com/home?status=" + STORE,
				"http://v.t.qq.com/share/share.php?", "http://v.t.sina.com.cn/share/share.php?"};
		// The game's name, URL-encoded as UTF-8, for checking the fallback pages.
		String encodedName = URLEncoder.encode("七星传说2", "utf-8");
		for (int i = 0; i < shares.length; i++)
		{
			shares[i].run();
			// No app is installed yet, so the helper falls back to a VIEW intent on the web page.
			Intent web = started.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, web.getAction());
			assertTrue(web.getDataString().startsWith(pages[i]));
			// Only the last two pages, at index 2 and 3, carry the encoded name.
			assertEquals(i >= 2, web.getDataString().contains(encodedName));

			PackageInfo app = new PackageInfo();
			app.packageName = apps[i];
			app.applicationInfo = new ApplicationInfo();
			app.applicationInfo.packageName = apps[i];
			// Once a package of that name is installed, the same helper sends an ACTION_SEND aimed
			// at it.
			shadowOf(activity.getPackageManager()).installPackage(app);
			shares[i].run();
			Intent send = started.getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(apps[i], send.getPackage());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
		}
	}

	/** Links and mail. */
	@Test
	public void linksOpenTheStoreAndMailOpensAChooser()
	{
		DorneTia.rateApp();
		assertEquals(STORE, started.getNextStartedActivity().getDataString());
		DorneTia.TDLinkTo();
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.sampledev.Defence3D",
				started.getNextStartedActivity().getDataString());

		// The mail intent arrives wrapped in a chooser, so it is read from EXTRA_INTENT.
		DorneTia.mail();
		Intent chooser = started.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Seven Stars 3D II", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

		// helpMail starts no activity here and only logs its name.
		DorneTia.helpMail();
		assertTrue(ShadowLog.getLogsForTag("idealx").stream().anyMatch(log -> log.msg.equals("helpMail")));
	}

	/** Game-service calls. */
	@Test
	public void gameServiceCallsDoNothingAndTheLockFileIsNotRead()
	{
		DorneTia.SubmitScore(1, 500);
		DorneTia.UnlockAchievement(2, 3);
		DorneTia.OpenDashboard();
		DorneTia.requestUnlock(2, 3);
		DorneTia.SearchFullVersion();
		// None of these five calls starts an activity.
		assertNull(started.getNextStartedActivity());
		// ReadLockFile answers -1 and logs the stage it was given.
		assertEquals(-1, DorneTia.ReadLockFile(4, 6));
		assertTrue(ShadowLog.getLogsForTag("idealx").stream().anyMatch(log -> log.msg.equals("ReadLockFile-stage:4")));
	}
}
