/*
 * Builds the store, search, mail and share intents that the start and settings screens fire. Every
 * intent goes through the private start helper, which adds FLAG_ACTIVITY_NEW_TASK before starting
 * it. rate and share use the running package's own name, so they always point at whatever package
 * is installed.
 */
package com.talsabex.myphoto.fishlwp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The store, mail and share links of the start and settings screens. The app ids and the address
 * are placeholders, like the publisher name that the screens pass.
 */
public class Utility {

	static final String STORE_PAGE = "market://details?id=";
	static final String XPERIAZ = "com.sampledeveloper.xperiazlwp";
	static final String BIRDSPARALLAX = "com.sampledeveloper.birdsparallaxlwp";
	static final String FIREWORKSLWP = "com.sampledeveloper.fireworkslwp";
	static final String BYKELOCKSCREEN = "com.sampledeveloper.bykelockscreen";
	static final String FOREST = "com.sampledeveloper.forestlwp";
	static final String FEEDBACK_ADDRESS = "feedback@sampledeveloper.example";

	/**
	 * Each per-app method joins the details prefix with one package constant, and SettingsTest
	 * compares the resulting data string for every one of them.
	 */
	public static void xperiaz(Context context) {
		view(context, STORE_PAGE + XPERIAZ);
	}

	public static void birdsparallax(Context context) {
		view(context, STORE_PAGE + BIRDSPARALLAX);
	}

	public static void fireworkslwp(Context context) {
		view(context, STORE_PAGE + FIREWORKSLWP);
	}

	public static void bykelockscreen(Context context) {
		view(context, STORE_PAGE + BYKELOCKSCREEN);
	}

	public static void forest(Context context) {
		view(context, STORE_PAGE + FOREST);
	}

	/**
	 * The publisher name is appended as given, without escaping, so a name with a space reaches
	 * Uri.parse with the space intact; the tests expect exactly that data string.
	 */
	public static void moreapps(Context context, String publisher) {
		view(context, "market://search?q=pub:" + publisher);
	}

	public static void rate(Context context) {
		view(context, STORE_PAGE + context.getPackageName());
	}

	public static void feedback(Context context) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_ADDRESS));
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " feedback");
		start(context, intent);
	}

	public static void share(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "Try " + context.getString(R.string.app_name) + ": "
				+ STORE_PAGE + context.getPackageName());
		// The send intent is wrapped in a chooser titled by the share string. What actually starts
		// is ACTION_CHOOSER, with the send intent carried in EXTRA_INTENT.
		start(context, Intent.createChooser(intent, context.getString(R.string.share)));
	}

	private static void view(Context context, String uri) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	/**
	 * StartScreen passes its application context, so every link starts a new task.
	 */
	private static void start(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
