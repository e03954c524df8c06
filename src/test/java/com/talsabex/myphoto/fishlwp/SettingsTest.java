/*
 * Robolectric checks on the Settings screen. They cover whether every preference exists, whether
 * list changes reach the static fields of FishScreen, Fish and Update before and after the engine
 * starts, whether each link row starts its intent in a new task, and whether the crash handler
 * logs once and chains. Rows are clicked through the ListView adapter so that the preference's own
 * click handling runs, and started intents are read back through StartScreenTest.nextStarted.
 */
package com.talsabex.myphoto.fishlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The test fails on the first key in this list that findPreference cannot resolve.
	 */
	static final String[] KEYS = { "foreground", "imageList", "fishdirection", "fishspeed",
			"fishdensity", "fishtype", "randomfish", "bubblespeed", "bubbledensity", "bubbletype",
			"randombubble", "wheelshow", "wheelspeed", "foregroundaccelerometor",
			"backgroundaccelerometor", "xperiaz", "birdsparallax", "fireworkslwp", "bykelockscreen",
			"forest", "moreapps", "rate", "feedback", "share" };

	static Settings open() {
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	/** Clicks the preference's row in the screen's list, as a user's tap does. */
	static void click(PreferenceActivity screen, String key) {
		ListView list = screen.getListView();
		ListAdapter adapter = list.getAdapter();
		// Rows are matched by identity with findPreference's result. fail is reached only when no
		// adapter row holds that preference.
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) == screen.findPreference(key)) {
				list.performItemClick(null, i, adapter.getItemId(i));
				return;
			}
		fail("no row for " + key);
	}

	@Test
	public void opensWithEveryPreference() {
		Settings settings = open();
		for (String key : KEYS)
			assertNotNull(key, settings.findPreference(key));
		assertEquals("4", ((ListPreference) settings.findPreference("foreground")).getValue());
	}

	/** Also the order a first-time user takes: settings changed before the wallpaper ever ran. */
	@Test
	public void aChangeReachesTheWallpaper() {
		Settings settings = open();
		((ListPreference) settings.findPreference("fishspeed")).setValue("fast");
		((ListPreference) settings.findPreference("bubbledensity")).setValue("high");
		assertEquals("fast", FishScreen.fishspeed);
		assertEquals(2.0f, Fish.value, 0);
		assertEquals("high", FishScreen.bubbledensity);
		assertEquals(500, Update.elapsedtimebubble);

		// Starting the engine after the change must not put Fish.value back to its 1.5 default,
		// which the next assertion checks.
		FishScreen.FishEngine engine = WallpaperTest.startEngine();
		assertEquals(2.0f, Fish.value, 0);
		// Zeroing bstarttime lets the next updatedata spawn a bubble at once, and exactly one is
		// expected.
		engine.update.bstarttime = 0;
		engine.update.updatedata();
		assertEquals(1, Update.bubbleArrayList.size());
	}

	@Test
	public void everyLinkStartsItsIntent() {
		Settings settings = open();
		String[][] links = { { "xperiaz", "market://details?id=" + Utility.XPERIAZ },
				{ "birdsparallax", "market://details?id=" + Utility.BIRDSPARALLAX },
				{ "fireworkslwp", "market://details?id=" + Utility.FIREWORKSLWP },
				{ "bykelockscreen", "market://details?id=" + Utility.BYKELOCKSCREEN },
				{ "forest", "market://details?id=" + Utility.FOREST },
				{ "moreapps", "market://search?q=pub:Sample Developer" },
				{ "rate", "market://details?id=com.talsabex.myphoto.fishlwp" },
				{ "feedback", "mailto:" + Utility.FEEDBACK_ADDRESS } };
		for (String[] link : links) {
			click(settings, link[0]);
			Intent intent = StartScreenTest.nextStarted();
			assertEquals(link[0], link[1], intent.getDataString());
			assertTrue(link[0], (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
		// After the eight links the started-activity queue must be empty, so no click started a
		// second intent.
		assertTrue(StartScreenTest.nextStarted() == null);
		click(settings, "share");
		assertShare(StartScreenTest.nextStarted());

		// The start screen's buttons must give the same data strings and the same share chooser as
		// the matching rows.
		StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
		screen.findViewById(R.id.rateus).performClick();
		assertEquals("market://details?id=com.talsabex.myphoto.fishlwp", StartScreenTest.nextStarted().getDataString());
		screen.findViewById(R.id.moreapps).performClick();
		assertEquals("market://search?q=pub:Sample Developer", StartScreenTest.nextStarted().getDataString());
		screen.findViewById(R.id.share).performClick();
		assertShare(StartScreenTest.nextStarted());
	}

	private static void assertShare(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Only the store link inside the text is checked, so the surrounding wording may change.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.talsabex.myphoto.fishlwp"));
	}

	@Test
	public void anUncaughtExceptionIsLoggedAndHandedOn() throws Exception {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
		try {
			// Two opens install two ExceptionHandlers. The second unwraps the first and chains to
			// the lambda, which is why exactly one hand-on and one log line are expected.
			open();
			open();
			assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
			IllegalStateException thrown = new IllegalStateException("boom");
			Thread thread = new Thread(() -> {
				throw thrown;
			});
			thread.start();
			// The uncaught handler runs on the dying thread itself, so after join its effects can
			// be counted.
			thread.join();
			assertEquals(1, handedOn.size());
			assertSame(thrown, handedOn.get(0));
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Settings.class.getName());
			assertEquals(1, logs.size());
			assertEquals(Log.ERROR, logs.get(0).type);
			assertTrue(logs.get(0).msg.contains("boom"));
		} finally {
			// Restores the default so later tests in the same JVM inherit neither the lambda nor
			// the chain.
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}
