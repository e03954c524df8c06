/*
 * Launcher screen with six buttons that onClick routes to the settings screen, the system live
 * wallpaper chooser, the Utility share, rate and more-apps actions, or an exit prompt. Opening
 * settings or the chooser finishes this activity. Back first hides the Appnext bubble if it is
 * visible, and otherwise opens App_Link and finishes.
 */
package com.talsabex.myphoto.fishlwp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.appnext.appnextsdk.Appnext;

/**
 * This Class is for MainScreen of Live Wallpaper.
 * 
 * <ol>
 * <li><em>protected void onCreate(Bundle savedInstanceState)</em>
 * <li><em>public void showNotification(String text)</em>
 * <li><em>public void onClick(View v)</em>
 * <li><em>public void onPause()</em>
 * <li><em>public void onDestroy()</em>
 * </ol>
 * 
 */
public class StartScreen extends Activity implements View.OnClickListener {
	Context context;
	BitmapFactory.Options option;
	Appnext appnext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		// requestWindowFeature must run before setContentView, or the platform throws when content
		// is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		appnext = new Appnext(this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID");
		appnext.showBubble();
        context = this;
		Button setWallpaper = findViewById(R.id.setWallpaper);
		setWallpaper.setOnClickListener(this);
		Button settings = findViewById(R.id.settings);
		settings.setOnClickListener(this);
		Button rateButton = findViewById(R.id.rateus);
		rateButton.setOnClickListener(this);
		Button exit_app = findViewById(R.id.exit);
		exit_app.setOnClickListener(this);
				
		Button more_apps = findViewById(R.id.moreapps);
		more_apps.setOnClickListener(this);

		Button share_app = findViewById(R.id.share);
		share_app.setOnClickListener(this);

		more_apps.setOnClickListener(this);
		// From here, context is the application context, which onClick passes to share and
		// moreapps.
		context = getApplicationContext();
	}

	public void showNotification(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.settings:
			Intent launchPreferencesIntent = new Intent().setClass(this,
					Settings.class);
			startActivityForResult(launchPreferencesIntent, 1);
			// Finishing right after the launch means the user returns from Settings to whatever
			// was behind this screen.
			finish();
			break;

		case R.id.share:
			Utility.share(context);
			break;
		case R.id.rateus:
			Utility.rate(getApplicationContext());
			break;
		case R.id.moreapps:
			Utility.moreapps(context,"Sample Developer");
			break;
		case R.id.setWallpaper:
			Intent intent = new Intent();
			// Opens the system list of live wallpapers through its action string. The user still
			// has to pick this wallpaper there, which the toast asks for.
			intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
			startActivity(intent);
			showNotification("Opt for : My Photo Aquarium Wallpaper");
			finish();
			break;
		case R.id.exit:
			show_Alert();
			break;
			
		}
	}

	private void show_Alert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				StartScreen.this);

		alertDialog.setTitle("My Photo Aquarium Wallpaper");
		alertDialog.setMessage("Do you wanna Exit !");
		alertDialog.setIcon(R.drawable.myphoto_fishlwp_launcher);
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {						
						// Ends the whole process, not just this activity.
						System.exit(0);
					}
				});

		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Back only hides a visible bubble. Otherwise it opens App_Link and closes this screen.
		if (appnext.isBubbleVisible()){
	        appnext.hideBubble();
	}
	else
	{
		Intent i=new Intent(getApplicationContext(),App_Link.class);
		startActivity(i);
		finish();
	}
}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
