package com.talsabex.myphoto.fishlwp;

import java.util.Random;

/**
 * A fish of the far layer, which Draw paints behind the foreground. It swims across the screen
 * and dies once it has left it.
 */
public class Fish {

	/**
	 * Pixels a fish moves per update before screendpi; FishScreen and Settings set it from
	 * fishspeed.
	 */
	public static float value = 1.5f;
	/**
	 * Frames of each sprite set that Draw paints, by id: the sizes of Assets' arrays.
	 */
	static final int[] frames = { 8, 10, 9, 11, 8 };
	public int id, direction, counter, life;
	public float x, y, angle, size;
	public long time;
	/**
	 * Vertical pixels per horizontal pixel; a touch makes the fish climb or dive.
	 */
	float slope;
	Random random = new Random();

	public Fish(int id, boolean alive) {
		this(id, alive, 0.6f);
	}

	/**
	 * direction 1 swims rightwards and starts just off the left side; 0 the other way round.
	 */
	Fish(int id, boolean alive, float smallest) {
		this.id = id;
		life = alive ? LIFE.live : LIFE.dead;
		size = smallest + random.nextFloat() * 0.2f;
		if (FishScreen.fishdirection.equals("right"))
			direction = 1;
		else if (FishScreen.fishdirection.equals("left"))
			direction = 0;
		else
			direction = random.nextInt(2);
		x = direction == 1 ? -FishScreen.width / 4 : FishScreen.width;
		y = random.nextInt(Math.max(1, FishScreen.height - FishScreen.height / 13));
		time = System.currentTimeMillis();
	}

	public void counter() {
		counter = (counter + 1) % frames[id];
	}

	public void updatefish() {
		float step = value * FishScreen.screendpi;
		x += direction == 1 ? step : -step;
		y += slope * step;
		if (x > FishScreen.width || x < -FishScreen.width / 4 || y < -FishScreen.height / 13
				|| y > FishScreen.height)
			life = LIFE.dead;
	}

	/**
	 * A fish whose middle lies within a quarter of the screen's width of the tap turns away from
	 * it and climbs or dives at a slant, its sprite rotated to match.
	 */
	public void touchfish(float touchX, float touchY) {
		float middleX = x + FishScreen.width / 8 * size;
		float middleY = y + FishScreen.height / 26 * size;
		if (Math.hypot(middleX - touchX, middleY - touchY) < FishScreen.width / 4) {
			direction = middleX < touchX ? 0 : 1;
			slope = middleY < touchY ? -0.5f : 0.5f;
			angle = (float) Math.toDegrees(Math.atan(direction == 1 ? slope : -slope));
		}
	}
}
