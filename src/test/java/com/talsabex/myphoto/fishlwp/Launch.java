package com.talsabex.myphoto.fishlwp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start on Robolectric, which stands in for Android: the launcher opens StartScreen and
 * the wallpaper picker shows FishScreen. Run with mvn -B -q test -Dtest=Launch; it writes
 * target/start.png and target/wallpaper.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = Robolectric.buildActivity(StartScreen.class, launcher).setup().get();
		View root = screen.getWindow().getDecorView();
		Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shown));
		save(shown, "target/start.png");
		System.out.println("Started StartScreen: target/start.png");

		FishScreen.FishEngine engine = WallpaperTest.startEngine();
		// The engine's own loop, for three seconds of looper time. With no surface each frame is
		// held back 100 ms, so the clock steps by that and the due frame runs.
		for (int i = 0; i < 30; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Robolectric gives the engine no surface, so its frames are drawn here, for six seconds.
		Bitmap frame = Bitmap.createBitmap(FishScreen.width, FishScreen.height, Bitmap.Config.ARGB_8888);
		for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; Thread.sleep(16)) {
			engine.update.updatedata();
			engine.draw.draw(new Canvas(frame));
		}
		save(frame, "target/wallpaper.png");
		System.out.println("Started FishScreen: target/wallpaper.png, " + Update.fishArrayList.size() + " fish, "
				+ Update.fish2ArrayList.size() + " Fish2, " + Update.bubbleArrayList.size() + " bubbles alive");
	}

	private static void save(Bitmap bitmap, String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
