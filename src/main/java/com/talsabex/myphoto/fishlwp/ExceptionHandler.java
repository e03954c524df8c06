package com.talsabex.myphoto.fishlwp;

import android.app.Activity;
import android.util.Log;

/**
 * Logs an uncaught exception under the activity's class name, then hands it to the handler that
 * was the default before, so Android still ends the process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final String tag;
	private final Thread.UncaughtExceptionHandler previous;

	public ExceptionHandler(Activity activity) {
		tag = activity.getClass().getName();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Settings installs one on each start: chain to the original, so nothing is logged twice.
		previous = current instanceof ExceptionHandler ? ((ExceptionHandler) current).previous : current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e(tag, Log.getStackTraceString(throwable));
		if (previous != null)
			previous.uncaughtException(thread, throwable);
	}
}
