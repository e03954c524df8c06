/*
 * Runs the live wallpaper: each engine copies the "Fish" preference file into public static
 * fields, turns the speed, density and wheel settings into static values on Fish, Bubble, Update
 * and Draw, and draws frames while visible. A frame locks the surface canvas, calls
 * update.updatedata() and then draw.draw(canvas), posts the canvas, and reposts itself on the
 * handler with a 1 ms delay, so the loop keeps going only while visibility is true. Touches reach
 * Update as a flag plus coordinates, and accelerometer readings become the clamped offsets ap and
 * bp. Because all settings are static, Settings can write them directly and every engine sees the
 * new values.
 */
package com.talsabex.myphoto.fishlwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.Random;

public class FishScreen extends WallpaperService {

	/**
	 * Name of the preference file. Settings opens the same constant, so changing it moves both
	 * screens to a fresh file of defaults.
	 */
	public static final String name = "Fish";
	/**
	 * Display size in pixels, set in the engine constructor. onSensorChanged limits ap to a
	 * quarter of width and bp to a fifth of height.
	 */
	public static int width;
	public static int height;
	Random random = new Random();
	public static int background = 0;
	public static int foreground;
	public static int fishtype;
	public static boolean randomfish;
	public static int bubbletype;
	public static boolean randombubble;
	public static String fishdirection;
	public static String fishspeed;
	public static String fishdensity;
	public static int direction = 1;
	public static String bubblespeed;
	public static String bubbledensity;
	SensorManager sensorManager;
	Sensor accelerometer;
	public static String wheelspeed;
	public static boolean wheelshow;
	/**
	 * Tilt offsets from onSensorChanged. They start at 0 and are clamped to between -width/4 and 0
	 * for ap, and between -height/5 and 0 for bp.
	 */
	public static float ap = 0;
	public static float bp = 0;
	public static boolean foregroundaccelerometor;
	public static boolean backgroundaccelerometor;
	/**
	 * Density bucket chosen by setScreendpi. It scales tilt into pixels in onSensorChanged.
	 */
	public static float screendpi;
	public static float a;
	public static float aa;
	public static float b;
	public static float bb;
	public static float xAxis;
	public static float yAxis;
	/**
	 * Holds only the x pixel offset from the last onOffsetsChanged call.
	 */
	public static float offset;
	/**
	 * Time of the last accepted accelerometer reading, used to skip readings that arrive within 10
	 * ms of it.
	 */
	public static long time;
	/**
	 * Becomes true on the first ACTION_UP and is never reset in this file, so the first tap only
	 * arms touch handling.
	 */
	public static boolean istouch = false;

	@Override
	public Engine onCreateEngine() {
		return new FishEngine();
	}

	class FishEngine extends Engine implements SensorEventListener {

		/**
		 * Built with no looper argument, so it uses the looper of the thread that creates the
		 * engine, and frames run on that thread.
		 */
		final Handler handler = new Handler();
		Draw draw;
		Update update;
		/**
		 * A single Runnable instance, so removeCallbacks(runnable) can cancel the one pending
		 * frame.
		 */
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				draweverything();
			}
		};
		boolean visibility;
		SharedPreferences sharedPreferences;

		/**
		 * Preferences and screendpi are loaded here, before onCreate, because speed() and
		 * timing() in onCreate read them.
		 */
		public FishEngine() {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);			
			width = windowManager.getDefaultDisplay().getWidth();
			height = windowManager.getDefaultDisplay().getHeight();
			setSharedPreferences();
			setScreendpi(getApplicationContext());
			update = new Update();
			// Draw receives Update's static lists, the same objects that updatedata() changes and
			// clear() empties.
			draw = new Draw(getApplicationContext(),
					Update.fishArrayList, Update.fish2ArrayList,
					Update.bubbleArrayList,this);
		}

		protected void draweverything() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			try {
				canvas = holder.lockCanvas();
				// When lockCanvas returns null, nothing is updated or drawn, but the finally block
				// still schedules the next attempt while visible.
				if (canvas != null) {
					update.updatedata();
					draw.draw(canvas);
				}
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
				// Removing before posting leaves at most one pending frame, even when
				// onVisibilityChanged also calls draweverything directly.
				handler.removeCallbacks(runnable);
				if (visibility)
					handler.postDelayed(runnable, 1);
			}
		}
		
		
		/**
		 * List values are stored as strings, so numeric ones go through Integer.parseInt. A stored
		 * value that is not a number throws NumberFormatException here.
		 */
		public void setSharedPreferences() {
			sharedPreferences = getSharedPreferences(name, MODE_PRIVATE);
			background = Integer.parseInt(sharedPreferences.getString(
					"background", "0"));
			foreground = Integer.parseInt(sharedPreferences.getString(
					"foreground", "4"));			
			
			fishdirection = sharedPreferences.getString("fishdirection", "both");
			fishspeed= sharedPreferences.getString("fishspeed", "slow");
			fishdensity= sharedPreferences.getString("fishdensity", "low");
			fishtype = Integer.parseInt(sharedPreferences.getString(
					"fishtype", "0"));
			randomfish= sharedPreferences.getBoolean("randomfish", true);
			bubblespeed= sharedPreferences.getString("bubblespeed", "slow");
			bubbledensity= sharedPreferences.getString("bubbledensity", "low");
			bubbletype = Integer.parseInt(sharedPreferences.getString(
					"bubbletype", "0"));
			wheelspeed = sharedPreferences.getString("wheelspeed", "slow"); 
			randombubble=sharedPreferences.getBoolean("randombubble", true);
			wheelshow =sharedPreferences.getBoolean("wheelshow",true);	
			foregroundaccelerometor = sharedPreferences.getBoolean("foregroundaccelerometor",true); 
			backgroundaccelerometor = sharedPreferences.getBoolean("backgroundaccelerometor",true); 
		}

		/**
		 * Maps density to a fixed bucket. For example, 2.625 gives 3.0, 1.5 gives 2.0, and 0.75
		 * gives 1.0.
		 */
		private void setScreendpi(Context ctx) {
			float density = ctx.getResources().getDisplayMetrics().density;
			if (density >= 4.5)
				screendpi=5.0f;
			else if (density >= 3.0)
				screendpi=4.5f;
			else if (density >= 2.0)
				screendpi=3.0f;
			else if (density >= 1.5)
				screendpi=2.0f;
			else if (density >= 1.0)
				screendpi=1.0f;
			else
				screendpi=1.0f;
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {				
			speed();	
			timing();
			super.onCreate(surfaceHolder);
			// Without this the engine gets no onTouchEvent calls.
			setTouchEventsEnabled(true);
		}

		/**
		 * A higher density picks a smaller value: fish 2500, 3000, 4000 and bubbles 500, 1000,
		 * 1200. Any string outside high/normal/low, or outside fast/normal/slow for the wheel,
		 * leaves the previous value in place.
		 */
		public void timing(){
			
			if(fishdensity.equals("high"))
				Update.Elapsedtime =2500;
			else if(fishdensity.equals("normal"))
				Update.Elapsedtime =3000;
			else if(fishdensity.equals("low"))
				Update.Elapsedtime =4000;
			
			if(bubbledensity.equals("high"))
				Update.elapsedtimebubble=500;
			else if(bubbledensity.equals("normal"))
				Update.elapsedtimebubble=1000;
			else if(bubbledensity.equals("low"))
				Update.elapsedtimebubble=1200;	
			
			if(wheelspeed.equals("fast"))	
				Draw.time=20;
			else if(wheelspeed.equals("normal"))
				Draw.time=40;
			else if(wheelspeed.equals("slow"))
				Draw.time=70;			
			
		}
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {	
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			// Update's lists are static, so clearing them here also empties them for any other
			// engine in the process.
			clear();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			clear();
			// Cancels the pending frame, so the handler does not call draweverything after the
			// engine is destroyed.
			handler.removeCallbacks(runnable);
		}

		private void clear() {			
			Update.bubbleArrayList.clear();			
			Update.fishArrayList.clear();
		}

		private void accelerometor() {
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			// Registers only the first accelerometer in the list. With none, no listener is added
			// and ap and bp keep their last values.
			if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {
				accelerometer = sensorManager.getSensorList(
						Sensor.TYPE_ACCELEROMETER).get(0);
				sensorManager.registerListener(this, accelerometer,
						SensorManager.SENSOR_DELAY_UI);
				// Resetting time makes onSensorChanged ignore readings for the first 10 ms after
				// registering.
				time = System.currentTimeMillis();
			}		
		}

		@Override
		public void onVisibilityChanged(boolean visible) {			
			super.onVisibilityChanged(visible);
			visibility = visible;
			if (visibility) {				
				accelerometor();				
				draw.assets.getbackground();
				draweverything();
			} else {				
					// Picks a new Bubble.column from 0 to 2 each time the wallpaper is hidden.
					Bubble.column=random.nextInt(3);
					handler.removeCallbacks(runnable);
					sensorManager.unregisterListener(this);					
			}
		}
		
		
		/**
		 * Any string other than fast or normal, slow included, gives the lowest values: fish 1.5
		 * and bubbles 1.0. Unlike timing(), no case leaves a value unchanged.
		 */
		public void speed(){
			
			
			if(fishspeed.equals("fast"))
				Fish.value=2.0f;			
			else if(FishScreen.fishspeed.equals("normal"))
				Fish.value=1.7f;			
			else
				Fish.value=1.5f;
			
			if(bubblespeed.equals("fast"))
				Bubble.value=1.5f;	
			else if(bubblespeed.equals("normal"))
				Bubble.value=1.2f;
			else
				Bubble.value=1.0f;	
			
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {			
			offset = xPixelOffset;
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {	
			// Touches only count once a first tap has been released.
			if(event.getAction()==MotionEvent.ACTION_DOWN  &&  istouch == true) {				
				// The flag and coordinates are left for Update to read. Nothing here clears the
				// flag.
				Update.touch=true; 
				Update.touchX = event.getX();
				Update.touchY=  event.getY();
			}
			if(event.getAction() == MotionEvent.ACTION_UP){
				istouch = true;				
			}
			
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}

		@Override
		public void onSensorChanged(SensorEvent event) {			 
			// Locks on the engine, so the axis and offset writes from one reading are not
			// interleaved with those from another.
			synchronized (this) {
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					// Readings are accepted only when more than 10 ms have passed since the last
					// accepted one.
					if (System.currentTimeMillis() - time > 10) {						
						xAxis = event.values[0];
						yAxis = event.values[1];
						// Example with screendpi 3.0: an x tilt of 2.0 gives 120, which is
						// positive and becomes 0. An x tilt of -5.0 gives -300, which width 1080
						// clamps to -270.
						ap = xAxis*20*screendpi;
						bp = yAxis*20*screendpi; 
						if(bp >0)
							bp =0;
						// -height/5 is integer division done before the float comparison. For
						// example, height 1920 gives -384.
						if(bp<-height/5)
							bp =-height/5;
						if(ap>0)
							ap =0;
						if(ap<-width/4)
							ap =-width/4;
						time = System.currentTimeMillis();
					}
				}
			}
		}		
	}
}
