/*
 * Decodes every drawable the wallpaper shows, once, in the constructor. It publishes the results
 * through static Bitmap fields that Draw reads on every frame. All sizes derive from w and h, so
 * fish, bubbles, wheel and both layers scale with the screen. Each fish set is also stored
 * mirrored left to right, made by redrawing the scaled frame through a Matrix flipped with
 * preScale(-1, 1). The background comes from a Base64 image saved in preferences when one exists,
 * and recycleBg can later swap it for a bundled image.
 */
package com.talsabex.myphoto.fishlwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

public class Assets  {

	public static Bitmap foregroundbitmap;
	public static Bitmap backgroundbitmap;
	
	/**
	 * Each bitmap array must be as long as its resource id array, since the loaders index both
	 * with one counter.
	 */
	public static Bitmap[]bluefish=new Bitmap[8];
	public static Bitmap[]opbluefish=new Bitmap[8];
	public static Bitmap[] redfishbitmap = new Bitmap[9];
	public static Bitmap[] opredfishbitmap = new Bitmap[9];
	public static Bitmap[] greenfishbitmap = new Bitmap[10];
	public static Bitmap[] opgreenfishbitmap=new Bitmap[10];
	public static Bitmap[] fishbitmap1 = new Bitmap[11];
	Integer[]animfish1=new Integer[]
			{
		R.drawable.fishr1,R.drawable.fishr2,R.drawable.fishr3,R.drawable.fishr4,R.drawable.fishr5,R.drawable.fishr6,R.drawable.fishr7,R.drawable.fishr8,R.drawable.fishr9,R.drawable.fishr10,R.drawable.fishr11
			};
	public static Bitmap[] fishbitmap2 = new Bitmap[8];
	Integer[] animfish2=new Integer[]
			{
		R.drawable.fishanim1,R.drawable.fishanim2,R.drawable.fishanim3,R.drawable.fishanim4,R.drawable.fishanim5,R.drawable.fishanim6,R.drawable.fishanim7,R.drawable.fishanim8
			};
	public static Bitmap[] opfishbitmap1=new  Bitmap[11];
	public static Bitmap[] opfishbitmap2=new  Bitmap[8];

	
	public static Bitmap[]bubblebitmap=new Bitmap[5];
	Integer []blue=new Integer[]
			{
		R.drawable.blue1,R.drawable.blue2,R.drawable.blue3,R.drawable.blue4,R.drawable.blue5,R.drawable.blue6,R.drawable.blue7,R.drawable.blue8
			};
	Integer []bubble=new Integer[]
			{
		R.drawable.bubble1,R.drawable.bubble2,R.drawable.bubble3,R.drawable.bubble4,R.drawable.bubble5
			};
	public static Bitmap[]wheelbitmap=new Bitmap[6];
	Integer[]wheel=new Integer[]
			{
			R.drawable.wheel1,R.drawable.wheel2,R.drawable.wheel3,R.drawable.wheel4,R.drawable.wheel5,R.drawable.wheel6};
	

	BitmapFactory.Options options2;
	/**
	 * Static initializers run once, when Assets is first used, so later changes to
	 * FishScreen.width or height are not picked up by any loader or by recycleBg.
	 */
	public static int w=FishScreen.width;
	public static int h=FishScreen.height;
	BitmapFactory.Options options;

	Matrix matrix,matrix2,matrix3,matrix4,matrix5;
	static Integer[]background=new Integer[]
			{
		R.drawable.bg1,R.drawable.bg2,R.drawable.bg3,R.drawable.bg4,R.drawable.bg5
			};
	static Integer[]foreground=new Integer[]
			{
		R.drawable.fg1,R.drawable.fg2,R.drawable.fg3,R.drawable.fg4,R.drawable.fg5
			};
	Context context;
	public Assets(Context context) 
	{

this.context=context;
options=new BitmapFactory.Options();
options.inSampleSize=1;
matrix = new Matrix();
matrix2 = new Matrix();
matrix3 = new Matrix();
matrix4 = new Matrix();
matrix5 = new Matrix();
getfish();

getbackground();
getbubble();
getanimfish1();
getanimfish2();

	}
	private void getanimfish2() {
		int i;
		// preScale composes with the matrix's current state, so each loader flips its own matrix
		// once; a second call on the same instance would cancel the flip.
		matrix2.preScale(-1, 1);
		for(i=0;i<animfish2.length;i++)
		{
			// Frames are w/4 by h/13, for example 270 by 147 on a 1080 by 1920 screen; the mirror
			// is cut from the scaled frame, so both copies share that size.
			fishbitmap2[i]=Bitmap.createScaledBitmap(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), animfish2[i],options)),w/4,h/13,true);
			opfishbitmap2[i]=Bitmap.createBitmap(fishbitmap2[i],0,0,fishbitmap2[i].getWidth(),fishbitmap2[i].getHeight(),matrix2,true);
		}
	}
	private void getanimfish1() {
		int i;
		matrix3.preScale(-1, 1);
		for(i=0;i<animfish1.length;i++)
		{
			// Here the unmirrored frames go into opfishbitmap1 and the flipped ones into
			// fishbitmap1, the reverse of the other sets, so Draw's direction 1 still shows the
			// flipped copy for id 3.
			opfishbitmap1[i]=Bitmap.createScaledBitmap(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), animfish1[i],options)),w/4,h/13,true);
			fishbitmap1[i]=Bitmap.createBitmap(opfishbitmap1[i],0,0,opfishbitmap1[i].getWidth(),opfishbitmap1[i].getHeight(),matrix3,true);
		}
		matrix4.preScale(-1, 1);
		for(i=0;i<blue.length;i++)
		{
			bluefish[i]=Bitmap.createScaledBitmap(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), blue[i],options)),w/4,h/13,true);
			opbluefish[i]=Bitmap.createBitmap(bluefish[i],0,0,bluefish[i].getWidth(),bluefish[i].getHeight(),matrix4,true);
		}
	
		
		
	}
	private void getbubble() {
		int i;
		for(i=0;i<bubble.length;i++)
		{
			// Bubbles are squares of side h/20 (96 on a 1920 high screen); the wheel frames below
			// are squares of side w/3 (360 on a 1080 wide screen).
			bubblebitmap[i]=Bitmap.createScaledBitmap(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), bubble[i],options)),h/20,h/20,true);
		}
		for(i=0;i<wheel.length;i++)
		{
			wheelbitmap[i]=Bitmap.createScaledBitmap(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), wheel[i],options)),w/3,w/3,true);
			
		}
		

		
	}
	public void getbackground() {
			// FishScreen.foreground must be 0 to 4. Both layers are w+w/4 by h+h/5, for example
			// 1350 by 2304 on 1080 by 1920, so Draw can place them at negative offsets and shift
			// them by tilt.
			foregroundbitmap=Bitmap.createScaledBitmap(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), foreground[FishScreen.foreground],options)),w+w/4,h+h/5,true);
			backgroundbitmap=Bitmap.createScaledBitmap(decodeImage(),w+w/4,h+h/5,true);
			
			
		
	

	}
	// Uses the Base64 image saved in preferences, or the default background if none is stored
	private Bitmap decodeImage() {
		Bitmap bit;
		SharedPreferences pref = context.getSharedPreferences(FishScreen.name, Context.MODE_PRIVATE);
		// An empty string means no saved image, so both a missing key and a stored empty value
		// fall back to bg4.
		String previouslyEncodedImage = pref.getString("image_data", "");
        if( !previouslyEncodedImage.equalsIgnoreCase("") )
        {
            byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
            bit=BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        else
        {
        	bit=BitmapFactory.decodeResource(context.getResources(), R.drawable.bg4);
        }
			return bit;
	
	}
	
	
	private void getfish() {
		
		int i;
		matrix.preScale(-1, 1);
		// redfish and greenfish are declared below, but instance field initializers run before the
		// constructor body, so they are filled here.
		for(i=0;i<redfish.length;i++)
		{
			redfishbitmap[i]=Bitmap.createScaledBitmap(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), redfish[i],options)),w/4,h/13,true);
			opredfishbitmap[i]=Bitmap.createBitmap(redfishbitmap[i],0,0,redfishbitmap[i].getWidth(),redfishbitmap[i].getHeight(),matrix,true);
		}
		for(i=0;i<greenfish.length;i++)
		{
			greenfishbitmap[i]=Bitmap.createScaledBitmap(Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), greenfish[i],options)),w/4,h/13,true);
			opgreenfishbitmap[i]=Bitmap.createBitmap(greenfishbitmap[i],0,0,greenfishbitmap[i].getWidth(),greenfishbitmap[i].getHeight(),matrix,true);
		}
		
		
		}

	Integer []redfish=new Integer[]
			{
		R.drawable.fish1,R.drawable.fish2,R.drawable.fish3,R.drawable.fish4,R.drawable.fish5,R.drawable.fish6,R.drawable.fish7,R.drawable.fish8,R.drawable.fish9
			};
	Integer []greenfish=new Integer[]
			{
		R.drawable.blue_anim1,R.drawable.blue_anim2,R.drawable.blue_anim3,R.drawable.blue_anim4,R.drawable.blue_anim5,R.drawable.blue_anim6,R.drawable.blue_anim7,R.drawable.blue_anim8,R.drawable.blue_anim9,R.drawable.blue_anim10

			};
	

	
	/**
	 * Sets the background to background[loadId] (0..4) at half decode resolution, scaled to the
	 * same oversized w+w/4 by h+h/5 as getbackground.
	 */
	public static void recycleBg(int recycleId, int loadId, Context con) {
		BitmapFactory.Options mOption = new BitmapFactory.Options();
		mOption.inSampleSize = 2;
		
		// loadId must be 0 to 4; backgroundbitmap is static, so the next frame shows this image,
		// and any saved preference image is ignored here.
		backgroundbitmap=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(con.getResources(), background[loadId],mOption),w+w/4,h+h/5,true);
	}
}
