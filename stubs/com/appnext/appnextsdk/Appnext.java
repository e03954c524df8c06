// Stand-in for the Appnext ad SDK, which no registry here serves: it shows no ad and reaches no
// server. It only keeps the bubble's visible state, from showBubble until hideBubble.
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {

	private boolean bubbleVisible;

	public Appnext(Context context) {
	}

	/** The stand-in serves no ads, so the id goes nowhere. */
	public void setAppID(String appId) {
	}

	public void showBubble() {
		bubbleVisible = true;
	}

	public void hideBubble() {
		bubbleVisible = false;
	}

	public boolean isBubbleVisible() {
		return bubbleVisible;
	}
}
