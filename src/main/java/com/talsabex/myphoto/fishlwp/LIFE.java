package com.talsabex.myphoto.fishlwp;

/**
 * 
 * This class is designed to keep track of Fish life.
 * 
 * <ol>
 * <li><em>int live</em>,
 * <li><em>int dead</em>
 * </ol>
 * 
 */
public class LIFE {

	/**
	 * This defines life of fish.
	 */
	public static int live = 1;
	/**
	 * This defines death of fish.
	 */
	public static int dead = 0;
}
