/*
 * Renders one wallpaper frame from the shared fish, Fish2 and bubble lists and the static bitmaps
 * Assets decodes. draw paints back to front: black, background, optional wheel, Fish, foreground,
 * Fish2, bubbles, so Fish pass behind the foreground and Fish2 and bubbles in front. Frames
 * advance by wall-clock time, not per call: fish every 50 ms, the wheel every time milliseconds.
 */
package com.talsabex.myphoto.fishlwp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public class Draw {

	
	public static ArrayList<Fish>fishArrayList;
	public static ArrayList<Fish2>fish2ArrayList;
	public static ArrayList<Bubble>bubbleArrayList;
	WallpaperService.Engine engine;
	SurfaceHolder holder;
	Matrix matrix;
	Assets assets;
	Context context;
	

	Paint paint;
	static long time=100;
	

	/**
	 * Assets is built before any draw call can run, since every draw method reads the static
	 * bitmaps it fills; the lists are static, so a second Draw replaces them for all.
	 */
	public Draw(Context context,ArrayList<Fish>fishArrayList,ArrayList<Fish2>fish2ArrayList,ArrayList<Bubble>bubbleArrayList,FishScreen.FishEngine engine) 
	{
		this.context=context;
		this.engine=engine;
		assets=new Assets(context);
		Draw.fishArrayList=fishArrayList;
		Draw.fish2ArrayList=fish2ArrayList;
		Draw.bubbleArrayList=bubbleArrayList;
		holder=engine.getSurfaceHolder();
		matrix = new Matrix();
		paint = new Paint();
		wheelsteptime = System.currentTimeMillis();
	}
	
public void draw(Canvas canvas)
{
	// Filling with black first covers any area that the shifted background leaves uncovered.
	canvas.drawColor(Color.BLACK);

	drawbackground(canvas);
	if(FishScreen.wheelshow)
		drawwheel(canvas);

	drawfish(canvas);
	
		
		
		
		
		
	
	drawforeground(canvas);
	drawfish2(canvas);
	drawbubble(canvas);
	
	
		
	}
	long wheelsteptime;
	private void drawwheel(Canvas canvas) {
		
		// With time at 100 each of the six wheel frames shows for at least 100 ms, however often
		// draw runs.
		if(System.currentTimeMillis()-wheelsteptime>time)
		{
			counter();
			wheelsteptime=System.currentTimeMillis();
		}
			
	
		canvas.drawBitmap(Assets.wheelbitmap[counter],FishScreen.width*0.7f,FishScreen.height*0.6f,null);
	
		
		
		
	
	
	
		
	}
	static int counter;
	/**
	 * Steps 0 through 5 and wraps to 0, matching the six wheelbitmap frames; counter is static, so
	 * every Draw shares one wheel phase.
	 */
	private void counter() {
	if(counter<5)
		counter++;
	else
		counter=0;
		
	}
	private void drawfish2(Canvas canvas) {

		// The for-each iterator throws ConcurrentModificationException if the list gains or loses
		// elements during the loop.
		for(Fish2 f:fish2ArrayList)
		{
			if(System.currentTimeMillis()-f.time>50)
			{
			f.counter();
			f.time=System.currentTimeMillis();
			}
			// preScale applies before the translate and postRotate after it, so the bitmap is
			// scaled about its top-left corner, moved to (x, y), then rotated around (x, y).
			matrix.setTranslate(f.x, f.y);	
			matrix.postRotate(f.angle, f.x, f.y);			
			matrix.preScale(f.size, f.size);
			
	
			// direction 1 selects the mirrored set for ids 0, 2 and 3 but the unmirrored one for
			// ids 1 and 4; other ids draw nothing.
			switch(f.id)
			{
			case 0:if(f.direction==1)
					canvas.drawBitmap(Assets.opbluefish[f.counter],matrix,null);
					else
					canvas.drawBitmap(Assets.bluefish[f.counter],matrix,null);
					break;
			
			case 1:
				if(f.direction==1)
					canvas.drawBitmap(Assets.greenfishbitmap[f.counter],matrix,null);
					else
					canvas.drawBitmap(Assets.opgreenfishbitmap[f.counter],matrix,null);
					
				break;
				
			case 2:if(f.direction==1)
					canvas.drawBitmap(Assets.opredfishbitmap[f.counter],matrix,null);
					else
					canvas.drawBitmap(Assets.redfishbitmap[f.counter],matrix,null);

				break;
			case 3:	
					if(f.direction==1)
					canvas.drawBitmap(Assets.fishbitmap1[f.counter],matrix,null);
					else
					canvas.drawBitmap(Assets.opfishbitmap1[f.counter],matrix,null);
											
					break;
			case 4:
				if(f.direction==1)
				canvas.drawBitmap(Assets.fishbitmap2[f.counter],matrix,null);
				else
				canvas.drawBitmap(Assets.opfishbitmap2[f.counter],matrix,null);
				break;
			
			
			
			}
			


		
		
		}
			

		
		
	}
	private void drawbubble(Canvas canvas) {
		for(Bubble b:bubbleArrayList)
		{
			// Ids 0 to 4 draw bubblebitmap[id] translated to (x, y) without rotation or scaling;
			// other ids draw nothing.
			switch(b.id)
			{
		case 0:matrix.setTranslate(b.x, b.y);
	
				
					canvas.drawBitmap(Assets.bubblebitmap[0],matrix,null);
					break;
		case 1:matrix.setTranslate(b.x, b.y);
			
			
			canvas.drawBitmap(Assets.bubblebitmap[1],matrix,null);
			break;
		case 2:matrix.setTranslate(b.x, b.y);
		
		
		canvas.drawBitmap(Assets.bubblebitmap[2],matrix,null);
		break;
		case 3:matrix.setTranslate(b.x, b.y);
		
		
		canvas.drawBitmap(Assets.bubblebitmap[3],matrix,null);
		break;
		
		case 4:matrix.setTranslate(b.x, b.y);
		
		
		canvas.drawBitmap(Assets.bubblebitmap[4],matrix,null);
		break;
		
		
			
		
			}
				

		}
			
	}
	private void drawfish(Canvas canvas) {
	
		for(Fish f:fishArrayList)
		{
			if(System.currentTimeMillis()-f.time>50)
			{
			f.counter();
			f.time=System.currentTimeMillis();
			}
			matrix.setTranslate(f.x, f.y);	
			matrix.postRotate(f.angle, f.x, f.y);
			matrix.preScale(f.size, f.size);
			
			switch(f.id)
			{
			case 0:if(f.direction==1)
					canvas.drawBitmap(Assets.opbluefish[f.counter],matrix,null);
					else
					canvas.drawBitmap(Assets.bluefish[f.counter],matrix,null);
					break;
			
			case 1:
				if(f.direction==1)
					canvas.drawBitmap(Assets.greenfishbitmap[f.counter],matrix,null);
					else
					canvas.drawBitmap(Assets.opgreenfishbitmap[f.counter],matrix,null);
					
				break;
				
			case 2:if(f.direction==1)
					canvas.drawBitmap(Assets.opredfishbitmap[f.counter],matrix,null);
					else
					canvas.drawBitmap(Assets.redfishbitmap[f.counter],matrix,null);

				break;
			case 3:	
					if(f.direction==1)
					canvas.drawBitmap(Assets.fishbitmap1[f.counter],matrix,null);
					else
					canvas.drawBitmap(Assets.opfishbitmap1[f.counter],matrix,null);
											
					break;
			case 4:
				if(f.direction==1)
				canvas.drawBitmap(Assets.fishbitmap2[f.counter],matrix,null);
				else
				canvas.drawBitmap(Assets.opfishbitmap2[f.counter],matrix,null);
				break;
			}
			


		
		
		}
			

		
		
	}
	private void drawforeground(Canvas canvas) {
		
	// With tilt on, the w+w/4 wide layer starts at -w/4 - ap, so at ap 0 its right edge meets the
	// screen's; otherwise its left edge sits at 0. The -h/20 lifts it, 96 pixels on a 1920 high
	// screen.
	if(FishScreen.foregroundaccelerometor)
			canvas.drawBitmap(Assets.foregroundbitmap, -FishScreen.width/4 - FishScreen.ap, -FishScreen.height/20, null);
		
		else
			canvas.drawBitmap(Assets.foregroundbitmap,0,-FishScreen.height/20, null);
			
		}
		

	private void drawbackground(Canvas canvas) {
	// The -h/5 offset aligns the bottom of the h+h/5 high layer with the screen bottom, for
	// example 2304 - 384 = 1920.
	if(FishScreen.backgroundaccelerometor)
			canvas.drawBitmap(Assets.backgroundbitmap,FishScreen.ap,-FishScreen.height/5, null);
		else
			canvas.drawBitmap(Assets.backgroundbitmap,0,-FishScreen.height/5, null);
		
	}
}
