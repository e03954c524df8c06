package com.talsabex.myphoto.fishlwp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by Back on the start screen: shows the publisher's other apps and closes.
 */
public class App_Link extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utility.moreapps(this, "Sample Developer");
		finish();
	}
}
