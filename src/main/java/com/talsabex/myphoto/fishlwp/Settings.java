/*
 * Preference screen for the wallpaper. It binds R.xml.prefs to the same "Fish" file the engine
 * reads and attaches Utility actions to a set of entries. On every preference change it copies all
 * values back into FishScreen's static fields, then recomputes the derived speeds and intervals
 * with its own timing() and speed(), which repeat the engine's mappings. A running engine
 * therefore picks up new values without reloading the file. Several actions also show the Appnext
 * bubble, and back hides that bubble before the screen is left.
 */
package com.talsabex.myphoto.fishlwp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.appnext.appnextsdk.Appnext;

/**
 * 
 * This Class is for DialogSettings of Live Wallpaper.
 * 
 * <ol>
 * <li><em>protected void onCreate(Bundle savedInstanceState)</em>
 * <li><em>public void onSharedPreferenceChanged(
 * 		SharedPreferences sharedPreferences, String key)</em>
 * <li><em>public void onResume()</em>
 * <li><em>public void onPause()</em>
 * <li><em>public void onDestroy()</em>
 * </ol>
 * 
 */
public class Settings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Holds this activity so the anonymous click listeners can pass it to Utility.
	 */
	private Settings context;
	Appnext appnext;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appnext=new Appnext(this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID");
	    appnext.showBubble();
		this.context = this;
		// Thread.setDefaultUncaughtExceptionHandler sets the handler for every thread in the
		// process, not just for this screen.
		Thread.setDefaultUncaughtExceptionHandler(new
		ExceptionHandler(Settings.this));
		// Must come before addPreferencesFromResource. Otherwise the
		// screen edits a file the wallpaper never reads.
		getPreferenceManager().setSharedPreferencesName(FishScreen.name);
		addPreferencesFromResource(R.xml.prefs);
		// From here, any change written through this preferences object calls
		// onSharedPreferenceChanged below.
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		// With readAgain false, defaults are written into the file only the first time, so choices
		// already saved are not overwritten.
		PreferenceManager.setDefaultValues(getApplicationContext(), FishScreen.name, MODE_PRIVATE, R.xml.prefs, false);
		
		// findPreference returns null for a key missing from R.xml.prefs, so every key used below
		// must exist there.
		findPreference("xperiaz").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						appnext.showBubble();
						Utility.xperiaz(context);
						return true;
					}
				});
		
		findPreference("birdsparallax").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
					
						Utility.birdsparallax(context);
						return true;
					}
				});
		
		findPreference("fireworkslwp").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
					
						Utility.fireworkslwp(context);
						return true;
					}
				});		
		
		findPreference("bykelockscreen").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
					
						Utility.bykelockscreen(context);
						return true;
					}
				});
		
		findPreference("moreapps").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {					
						appnext.showBubble();
						Utility.moreapps(context,"Sample Developer");
						return true;
					}
				});

		findPreference("rate").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {
						Utility.rate(context);
						return true;
					}
				});
		
		findPreference("feedback").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {	
						appnext.showBubble();
						Utility.feedback(context);
						return true;
					}
				});
		
		findPreference("share").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {
						 appnext.showBubble();
						Utility.share(context);
						return true;
					}
				});
		
		findPreference("forest").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {
				
						appnext.showBubble();
						Utility.forest(context);
						return true;
					}
				});
	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		// Choosing an imageList entry opens ChooseFrame with the entry's value as the int extra
		// "frame_number". The value must parse as an integer.
		if (key.equalsIgnoreCase("imageList")) {
			Intent myIntent = new Intent(this, ChooseFrame.class);
			myIntent.putExtra("frame_number", Integer.parseInt(sharedPreferences.getString(
					key, "0")));
			startActivity(myIntent);
		}
	
		// Every change, whatever its key, reloads all fields. The defaults match the engine's
		// loader, so a missing key gives the same value in both places.
		FishScreen.foreground = Integer.parseInt(sharedPreferences.getString(
				"foreground", "4"));
		FishScreen.background = Integer.parseInt(sharedPreferences.getString(
				"background", "0"));
		FishScreen.fishdirection = sharedPreferences.getString("fishdirection",
				"both");
		FishScreen.fishspeed = sharedPreferences.getString("fishspeed", "slow");
		FishScreen.fishdensity = sharedPreferences
				.getString("fishdensity", "low");
		FishScreen.fishtype = Integer.parseInt(sharedPreferences.getString(
				"fishtype", "0"));
		// Settings also copies fish type and bubble type into Update, which the engine's loader
		// does not do.
		Update.fishtypeid=FishScreen.fishtype;
		FishScreen.randomfish = sharedPreferences.getBoolean("randomfish", true);		
		FishScreen.foregroundaccelerometor = sharedPreferences.getBoolean(
				"foregroundaccelerometor", true);
		FishScreen.backgroundaccelerometor = sharedPreferences.getBoolean(
				"backgroundaccelerometor", true);
		FishScreen.bubblespeed = sharedPreferences.getString("bubblespeed",
				"slow");
		FishScreen.bubbledensity = sharedPreferences.getString("bubbledensity",
				"low");
		FishScreen.bubbletype = Integer.parseInt(sharedPreferences.getString(
				"bubbletype", "0"));
		FishScreen.wheelspeed = sharedPreferences
				.getString("wheelspeed", "slow");
		FishScreen.randombubble = sharedPreferences
				.getBoolean("randombubble", true);
		FishScreen.wheelshow = sharedPreferences.getBoolean("wheelshow",
				true);
		Update.bubbleid=FishScreen.bubbletype;	
		// timing() and speed() write separate fields, so their order does not matter. Both read
		// the statics refreshed just above.
		timing();
		speed();
	}

	/**
	 * Same mapping as FishEngine.speed(), so the two must change together. For example, "normal"
	 * gives Fish 1.7 and Bubble 1.2.
	 */
	public void speed() {

		if (FishScreen.fishspeed.equals("fast"))
			Fish.value = 2.0f;
		else if (FishScreen.fishspeed.equals("normal"))
			Fish.value = 1.7f;
		else
			Fish.value = 1.5f;

		if (FishScreen.bubblespeed.equals("fast"))
			Bubble.value = 1.5f;
		else if (FishScreen.bubblespeed.equals("normal"))
			Bubble.value = 1.2f;
		else
			Bubble.value = 1.0f;
	}

	/**
	 * Same mapping as FishEngine.timing(). An unknown string leaves the earlier value in place.
	 */
	public void timing() {
		if (FishScreen.fishdensity.equals("high"))
			Update.Elapsedtime = 2500;
		else if (FishScreen.fishdensity.equals("normal"))
			Update.Elapsedtime = 3000;
		else if (FishScreen.fishdensity.equals("low"))
			Update.Elapsedtime = 4000;

		if (FishScreen.bubbledensity.equals("high"))
			Update.elapsedtimebubble = 500;
		else if (FishScreen.bubbledensity.equals("normal"))
			Update.elapsedtimebubble = 1000;
		else if (FishScreen.bubbledensity.equals("low"))
			Update.elapsedtimebubble = 1200;
		if (FishScreen.wheelspeed.equals("fast"))
			Draw.time = 20;
		else if (FishScreen.wheelspeed.equals("normal"))
			Draw.time = 40;
		else if (FishScreen.wheelspeed.equals("slow"))
			Draw.time = 70;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		// A back press while the bubble is showing only hides it. Only a press with no bubble
		// showing leaves the screen.
		if (appnext.isBubbleVisible()){
		        appnext.hideBubble();
		}
		else
		   super.onBackPressed();
	}
	
	@Override
	public void onPause() {		
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
