/*
 * Robolectric tests that start the wallpaper engine as the system would and check spawning,
 * drawing, swimming, taps, tilt and picking a background photo through Settings and ChooseFrame.
 * The tests share static state in FishScreen, Update and Assets, so each sets the fields it relies
 * on, such as fishdirection, istouch or Update.fishArrayList, instead of trusting what an earlier
 * test left. Each test calls startEngine before reading FishScreen.width or building fish.
 */
package com.talsabex.myphoto.fishlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	/** Starts the wallpaper as the system's picker does. */
	static FishScreen.FishEngine startEngine() {
		// The engine steps below run in the order the system uses: create, surface created, then
		// visible.
		FishScreen service = Robolectric.setupService(FishScreen.class);
		FishScreen.FishEngine engine = (FishScreen.FishEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Within a few steps a channel: the photo passes through JPEG. */
	static void assertColor(int expected, int actual) {
		String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
		// JPEG at quality 90 in ChooseFrame shifts channels a little, so each channel may differ
		// by up to 11; the message shows both colors in hex on failure.
		assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 12
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 12
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
	}

	/**
	 * Colors expected at the sampled points of the scene, compared through assertColor.
	 */
	static final int BG4 = Color.rgb(10, 60, 140), FG5 = Color.rgb(230, 200, 130), WHEEL = Color.rgb(240, 220, 40);

	@Test
	public void theWallpaperSpawnsAndPaintsAFrame() {
		FishScreen.FishEngine engine = startEngine();
		// Zeroing both start times lets this first updatedata spawn, as the asserts expect exactly
		// one far fish, one near fish and one bubble.
		engine.update.starttime = 0;
		engine.update.bstarttime = 0;
		engine.update.updatedata();
		assertEquals(1, Update.fishArrayList.size());
		assertEquals(1, Update.fish2ArrayList.size());
		assertEquals(1, Update.bubbleArrayList.size());
		assertEquals(LIFE.live, Update.fishArrayList.get(0).life);

		Bitmap frame = Bitmap.createBitmap(FishScreen.width, FishScreen.height, Bitmap.Config.ARGB_8888);
		engine.draw.draw(new Canvas(frame));
		// Fish start at the sides and bubbles at the bottom, so these points show the layers.
		assertColor(BG4, frame.getPixel(FishScreen.width / 2, 10));
		assertColor(FG5, frame.getPixel(FishScreen.width / 2, FishScreen.height - 20));
		// The WHEEL point lies a sixth of the width right of and below (0.7 width, 0.6 height); on
		// a 480 by 800 screen that is (416, 560).
		assertColor(WHEEL, frame.getPixel((int) (FishScreen.width * 0.7f + FishScreen.width / 6),
				(int) (FishScreen.height * 0.6f + FishScreen.width / 6)));

		// A background set through recycleBg still reaches the bottom, above the sand band.
		Assets.recycleBg(0, 1, RuntimeEnvironment.getApplication());
		engine.draw.draw(new Canvas(frame));
		// The bottom check uses bg2's top-left pixel at 41/50 of the height, row 656 on an
		// 800-pixel screen.
		assertColor(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.bg2)
				.getPixel(0, 0), frame.getPixel(FishScreen.width / 2, FishScreen.height * 41 / 50));
	}

	@Test
	public void aFishSwimsAcrossWrapsItsFramesAndDiesOffTheFarSide() {
		startEngine();
		FishScreen.fishdirection = "right";
		Fish fish = new Fish(0, true);
		assertEquals(1, fish.direction);
		// With fishdirection "right" a Fish starts a quarter width off the left edge and swims
		// right.
		assertEquals(-FishScreen.width / 4, fish.x, 0);
		int steps = 0;
		// The 10000 cap keeps a fish that never dies from hanging the test.
		while (fish.life == LIFE.live && steps < 10000) {
			fish.updatefish();
			steps++;
		}
		assertTrue(fish.x > FishScreen.width);
		// The fish covers 5/4 of the width at value times screendpi per update and dies one step
		// past the edge; width 480, value 1.5 and screendpi 1 give 400 + 1 = 401 steps, give or
		// take one.
		assertEquals((int) ((FishScreen.width * 5 / 4) / (Fish.value * FishScreen.screendpi)) + 1, steps, 1);

		FishScreen.fishdirection = "left";
		Fish2 left = new Fish2(1, true);
		assertEquals(0, left.direction);
		assertEquals(FishScreen.width, left.x, 0);
		left.updatefish();
		assertTrue(left.x < FishScreen.width);
		// Fish size is 0.6 plus under 0.2 from Random.
		assertTrue(left.size >= 0.9f && left.size <= 1.1f && fish.size >= 0.6f && fish.size <= 0.8f);

		// Fish.frames must match these Assets array lengths: counting to length minus one and once
		// more wraps the counter to 0.
		int[] frames = { Assets.bluefish.length, Assets.greenfishbitmap.length, Assets.redfishbitmap.length,
				Assets.fishbitmap1.length, Assets.fishbitmap2.length };
		for (int id = 0; id < 5; id++) {
			Fish f = new Fish(id, true);
			for (int i = 1; i < frames[id]; i++)
				f.counter();
			assertEquals(frames[id] - 1, f.counter);
			f.counter();
			assertEquals(0, f.counter);
		}
	}

	private static void touch(FishScreen.FishEngine engine, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same; meta state is 0.
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void aTapTurnsANearFishAwayAndTiltsIt() {
		FishScreen.FishEngine engine = startEngine();
		FishScreen.fishdirection = "right";
		// istouch is reset so earlier tests cannot leave a tap active.
		FishScreen.istouch = false;
		Fish near = new Fish(0, true), far = new Fish(0, true);
		near.x = 100;
		near.y = 200;
		far.x = 250;
		far.y = 20;
		Update.fishArrayList.clear();
		Update.fishArrayList.add(near);
		Update.fishArrayList.add(far);

		// After this first down the near fish still swims right untilted; the turn shows only
		// after an up and a second down.
		touch(engine, MotionEvent.ACTION_DOWN, 160, 240);
		engine.update.updatedata();
		assertEquals(1, near.direction);
		assertEquals(0, near.angle, 0);

		touch(engine, MotionEvent.ACTION_UP, 160, 240);
		touch(engine, MotionEvent.ACTION_DOWN, 160, 240);
		float y = near.y;
		engine.update.updatedata();
		// The tap lies right of and below the near fish's middle, so touchfish sets direction 0
		// and slope -0.5, and angle = atan(0.5), about 26.6 degrees.
		assertEquals(0, near.direction);
		assertTrue(near.angle > 0);
		engine.update.updatedata();
		// Slope -0.5 times the step moves the fish up the screen.
		assertTrue(near.y < y);
		// The far fish's middle is more than a quarter width from the tap, so it keeps its course
		// and angle.
		assertEquals(1, far.direction);
		assertEquals(0, far.angle, 0);

		// Above and to the left of a fish, the tap sends it right and down.
		touch(engine, MotionEvent.ACTION_DOWN, near.x, near.y - 30);
		// The middle lies right of and below the tap, so direction becomes 1 and slope 0.5, giving
		// angle atan(0.5) again and a growing y.
		engine.update.updatedata();
		assertEquals(1, near.direction);
		assertTrue(near.angle > 0);
		y = near.y;
		engine.update.updatedata();
		assertTrue(near.y > y);
	}

	@Test
	public void tiltShiftsTheLayersWithinBounds() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadow.addSensor(accelerometer);
		startEngine();
		float[][] readings = { { -2, 0 }, { -10, 0 }, { 3, 0 } };
		// Expected ap per reading: a small left tilt scales with screendpi, a large one stops at a
		// quarter width, and a right tilt gives 0.
		float[] expected = { -40 * FishScreen.screendpi, -FishScreen.width / 4, 0 };
		for (int i = 0; i < readings.length; i++) {
			FishScreen.time = 0;
			shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { readings[i][0], readings[i][1], 9.8f }).setTimestamp(1).build());
			assertEquals(expected[i], FishScreen.ap, 0.001f);
		}
	}

	private ChooseFrame choose(Settings settings, String value) {
		((ListPreference) settings.findPreference("imageList")).setValue(value);
		// Setting imageList starts ChooseFrame with frame_number parsed from the value; setup then
		// runs its onCreate.
		Intent intent = StartScreenTest.nextStarted();
		assertEquals(ChooseFrame.class.getName(), intent.getComponent().getClassName());
		assertEquals(Integer.parseInt(value), intent.getIntExtra("frame_number", -1));
		return Robolectric.buildActivity(ChooseFrame.class, intent).setup().get();
	}

	/** Picks again as the settings screen would start it; choosing the same entry twice starts nothing. */
	private ChooseFrame chooseAgain() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseFrame.class).putExtra("frame_number", 1);
		return Robolectric.buildActivity(ChooseFrame.class, intent).setup().get();
	}

	private File file(String name, Bitmap picture) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A null picture writes plain text, which BitmapFactory cannot decode, so ChooseFrame
			// stores nothing.
			if (picture != null)
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			else
				out.write("no picture".getBytes());
		}
		return file;
	}

	@Test
	public void aPickedPhotoBecomesTheBackground() throws Exception {
		FishScreen.FishEngine engine = startEngine();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		SharedPreferences prefs = settings.getSharedPreferences(FishScreen.name, Context.MODE_PRIVATE);
		// 800 by 1200 keeps the photo large, so decode may subsample it before it is stored.
		Bitmap red = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);

		ChooseFrame frame = choose(settings, "1");
		Intent pick = StartScreenTest.nextStarted();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// receiveResult delivers the pick to onActivityResult, which stores the photo as Base64
		// JPEG and finishes.
		shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("photo.png", red))));
		assertTrue(frame.isFinishing());
		String stored = prefs.getString("image_data", null);
		assertTrue(stored.length() > 0);

		// Hiding and showing the engine again makes it read the stored photo, as the red pixel
		// check expects.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertColor(Color.RED, Assets.backgroundbitmap.getPixel(10, 10));

		frame = chooseAgain();
		pick = StartScreenTest.nextStarted();
		shadowOf(frame).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(frame.isFinishing());
		frame = chooseAgain();
		pick = StartScreenTest.nextStarted();
		shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("notes.txt", null))));
		assertTrue(frame.isFinishing());
		// Neither the cancelled pick nor the text file changed the stored photo.
		assertEquals(stored, prefs.getString("image_data", null));

		// Value 0 removes image_data and finishes at once, so the default background returns after
		// the next show.
		frame = choose(settings, "0");
		assertTrue(frame.isFinishing());
		assertNull(prefs.getString("image_data", null));
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertColor(BG4, Assets.backgroundbitmap.getPixel(10, 10));
	}
}
