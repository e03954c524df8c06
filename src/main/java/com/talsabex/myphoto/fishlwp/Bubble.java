/*
 * Models one rising bubble: the constructor starts it at the bottom edge in a horizontal band
 * chosen by the static column, and each updatebubble call lifts it until it leaves the padded
 * screen area and is marked dead.
 */
package com.talsabex.myphoto.fishlwp;

import java.util.Random;

public class Bubble  {

	public int id;
	public float x,y,dis;
	Random random=new Random();
	public static float value=1;
	public int choice,life;
	int width=FishScreen.width;
static int column=0;
	public float screenvalue;
	static float dpi=FishScreen.screendpi;
	static float vary=1;
int height=FishScreen.height;
	/**
	 * screenvalue must be set before speed(), which derives dis from it.
	 */
	public Bubble(int i) {
	this.id=i;
	position();
	screenvalue=FishScreen.screendpi*value;
			choice=random.nextInt(3);
		speed();
		life=LIFE.live;		
		
		
	}
	private void position() {
		switch(column)
		{
		case 0:x=random.nextInt(width/3);
		y=height;
		
		
		break;
		case 1:x=width/3 + random.nextInt(width/3);
		y=height;

		break;
		case 2:x=width-random.nextInt(width/5);
		y=height;

		break;

		}
	}
	public void updatebubble()
	{
		// Per call the bubble rises screenvalue plus dis; with screenvalue 3 and choice 1 that is
		// 3 + 1.5 = 4.5 pixels.
		y=y-screenvalue-dis;
		
		
				if(x<-width/4 || x>width+100 || y<-height/4 || y>FishScreen.height+100)
				life=LIFE.dead;
		

	}
	private void speed() {
	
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
