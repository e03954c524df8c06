package com.talsabex.myphoto.fishlwp;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
