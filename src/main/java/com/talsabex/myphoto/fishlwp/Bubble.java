/*
 * Models one rising bubble. The constructor picks a start column from the shared static dir and a
 * speed tier from choice. Each updatebubble call moves the bubble up until it leaves the screen
 * margins and is marked LIFE.dead.
 */
package com.talsabex.myphoto.fishlwp;

import java.util.Random;

public class Bubble  {

	public int id;
	public float w,h,dis;
	Random random=new Random();
	public static float value=1;
	public int choice,life;
	int width=FishScreen.width;
static int dir=0;
	public float screenvalue;
	static float dpi=FishScreen.screendpi;
	static float vary=1;
int height=FishScreen.height;
	public Bubble(int i) {
	this.id=i;
	position();
	// Must be set before direction(), which derives dis from it.
	screenvalue=FishScreen.screendpi*value;
			choice=random.nextInt(3);
		direction();
		life=LIFE.live;		
		
		
	}
	/**
	 * Bubbles start at the bottom edge. dir 0 places them in the left third, 1 in the middle
	 * third, and 2 within the right fifth (801..1000 for width 1000). Width must be at least 3, or
	 * 5 for dir 2, because Random.nextInt rejects a zero bound.
	 */
	private void position() {
		switch(dir)
		{
		case 0:w=random.nextInt(width/3);
		h=height;
		
		
		break;
		case 1:w=width/3 + random.nextInt(width/3);
		h=height;

		break;
		case 2:w=width-random.nextInt(width/5);
		h=height;

		break;

		}
	}
	public void updatebubble()
	{
		// Each call rises by screenvalue plus dis; with screenvalue 2, the three choices rise 4, 3
		// or about 2.67 pixels.
		h=h-screenvalue-dis;
		
		
				if(w<-width/4 || w>width+100 || h<-height/4 || h>FishScreen.height+100)
				life=LIFE.dead;
		

	}
	private void direction() {
	
			switch(choice)
			{
			case 0:
			dis=screenvalue;
				break;
			case 1:
				dis=screenvalue/2;
				break;
			case 2:
				dis=screenvalue/3;
				break;
		
		
			
			
}
	}
}
