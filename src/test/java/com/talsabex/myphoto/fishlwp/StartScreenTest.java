/*
 * Robolectric checks on the start screen: its button labels, its Settings and Set Wallpaper
 * clicks, its exit dialog and its two-step Back. nextStarted polls the application shadow's queue
 * of started activities, taking one intent per call and returning null once the queue is empty.
 * SettingsTest and WallpaperTest use it in the same way.
 */
package com.talsabex.myphoto.fishlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private StartScreen start() {
		return Robolectric.buildActivity(StartScreen.class).setup().get();
	}

	private void click(StartScreen screen, int id) {
		screen.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted, such as a dialog or a toast,
		// before the assertions look for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithItsSixButtons() {
		StartScreen screen = start();
		int[] ids = { R.id.setWallpaper, R.id.settings, R.id.rateus, R.id.moreapps, R.id.share, R.id.exit };
		// Labels are compared position by position with ids, so the two arrays must change
		// together.
		String[] words = { "Set Wallpaper", "Settings", "Rate Us", "More Apps", "Share", "Exit" };
		for (int i = 0; i < ids.length; i++)
			assertEquals(words[i], ((Button) screen.findViewById(ids[i])).getText().toString());
	}

	@Test
	public void settingsStartsSettingsAndClosesTheStartScreen() {
		StartScreen screen = start();
		click(screen, R.id.settings);
		assertEquals(Settings.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void setWallpaperOpensTheChooserAndNamesTheWallpaper() {
		StartScreen screen = start();
		click(screen, R.id.setWallpaper);
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", nextStarted().getAction());
		assertEquals("Opt for : My Photo Aquarium Wallpaper", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void exitAsksAndNoKeepsTheApp() {
		StartScreen screen = start();
		click(screen, R.id.exit);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void backHidesTheBubbleFirstThenOpensAppLink() {
		StartScreen screen = start();
		// The first Back only hides the bubble, and it neither finishes the screen nor starts
		// anything. The second Back starts App_Link and finishes.
		screen.onBackPressed();
		assertFalse(screen.appnext.isBubbleVisible());
		assertFalse(screen.isFinishing());
		assertEquals(null, nextStarted());

		screen.onBackPressed();
		Intent appLink = nextStarted();
		assertEquals(App_Link.class.getName(), appLink.getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// Building App_Link from the intent the screen sent runs its onCreate, which starts the
		// publisher search and finishes at once.
		App_Link link = Robolectric.buildActivity(App_Link.class, appLink).setup().get();
		assertEquals("market://search?q=pub:Sample Developer", nextStarted().getDataString());
		assertTrue(link.isFinishing());
	}
}
