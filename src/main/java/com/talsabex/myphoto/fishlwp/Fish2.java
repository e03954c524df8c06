package com.talsabex.myphoto.fishlwp;

/**
 * A fish of the near layer, larger, which Draw paints in front of the foreground.
 */
public class Fish2 extends Fish {

	public Fish2(int id, boolean alive) {
		super(id, alive, 0.9f);
	}
}
