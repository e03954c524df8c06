/*
 * Advances an aquarium animation one step per call to updatedata, keeping the fish, second-fish
 * and bubble lists in shared static fields. Each call may spawn one fish pair and one bubble when
 * their timers run out, then updates every item and drops those whose life is dead. A pending
 * touch is then passed once to every fish of both kinds and cleared. The constructor resets all
 * three lists and both timers, so it must run before updatedata.
 */
package com.talsabex.myphoto.fishlwp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class Update{

    /**
     * Spawn intervals in milliseconds, compared against System.currentTimeMillis differences.
     */
    public static long Elapsedtime=3000,elapsedtimebubble=1000;
    /**
     * These statics copy FishScreen values once, when Update is first initialized, so later
     * changes in FishScreen are not seen here.
     */
    static int fishtypeid=FishScreen.fishtype;
    static int bubbleid=FishScreen.bubbletype;
    static int w=FishScreen.width;
    static int h=FishScreen.height;
    static int w1=FishScreen.width/5;
    static int w2=FishScreen.width/4;
    static int w3=FishScreen.width/3;
    public static ArrayList<Fish> fishArrayList;
    public static ArrayList<Fish2> fish2ArrayList;
    Fish fishob;
    Fish2 fish2ob;
    Random random=new Random();
    long starttime;
    /**
     * Set to request one touch pass; updatedata clears it after applying touchX and touchY.
     */
    public static boolean touch=false;
    public static float touchX,touchY;
    public static ArrayList<Bubble> bubbleArrayList;
    long bstarttime;
    Bubble bubbleob;

    public Update() {
        // Reassigning the static lists discards every fish and bubble from any earlier Update.
        fishArrayList =new ArrayList<Fish>();
        fish2ArrayList=new ArrayList<Fish2>();
        starttime=System.currentTimeMillis();
        bubbleArrayList=new ArrayList<Bubble>();
        bstarttime=System.currentTimeMillis();
    }

    public void updatedata(){
          if(FishScreen.randomfish) {
              // The test is strict: with starttime 0, a call at 3000 ms spawns nothing and one at
              // 3001 ms spawns one Fish and one Fish2, then restarts the timer.
              if((System.currentTimeMillis()-starttime)>Elapsedtime) {
                  // nextInt(5) yields a type from 0 to 4.
                  fishArrayList.add(new Fish(random.nextInt(5),true));
                  fish2ArrayList.add(new Fish2(random.nextInt(5),true));
                  starttime=System.currentTimeMillis();
              }
          }else{
              if ((System.currentTimeMillis() - starttime) > Elapsedtime) {
                  fishArrayList.add(new Fish(fishtypeid,true));
                  fish2ArrayList.add(new Fish2(fishtypeid,true));
                  starttime = System.currentTimeMillis();
              }
          }
          if(FishScreen.randombubble){
              if((System.currentTimeMillis()-bstarttime)>elapsedtimebubble){
                  bubbleArrayList.add(new Bubble(random.nextInt(5)));
                  bstarttime=System.currentTimeMillis();
              }
          }else{
              if((System.currentTimeMillis()-bstarttime)>elapsedtimebubble){
                  bubbleArrayList.add(new Bubble(bubbleid));
                  bstarttime=System.currentTimeMillis();
              }
          }
          // Removing through the iterator avoids ConcurrentModificationException during the pass.
          Iterator <Fish> itfish=fishArrayList.iterator();
          while(itfish.hasNext()) {
              fishob = itfish.next();
              fishob.updatefish();
              if (fishob.life == LIFE.dead) {
                  itfish.remove();
              }
          }
          Iterator <Fish2> itfish2=fish2ArrayList.iterator();
          while(itfish2.hasNext()) {
              fish2ob = itfish2.next();
              fish2ob.updatefish();
              if (fish2ob.life == LIFE.dead) {
                  itfish2.remove();
              }
          }
          Iterator <Bubble> itbubble=bubbleArrayList.iterator();
          while(itbubble.hasNext()){
              bubbleob=itbubble.next();
              bubbleob.updatebubble();
              if(bubbleob.life==LIFE.dead){
                  itbubble.remove();
              }
          }
            if(touch){
                // One lock on fishArrayList covers the loops over both fish lists.
                synchronized (fishArrayList) {
                    for (Fish fish : fishArrayList) {
                        fish.touchfish(touchX, touchY);
                    }
                    for (Fish2 fish2 : fish2ArrayList) {
                        fish2.touchfish(touchX, touchY);
                    }
                touch=false;
                }
            }
      }
}
