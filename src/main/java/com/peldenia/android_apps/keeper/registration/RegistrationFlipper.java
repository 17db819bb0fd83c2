/*
 * Turns swipes on the registration pages into callbacks: every touch passes through a
 * GestureDetector built on SwipeGestureListener, which reads the listener set by
 * setOnSwipeListener through getSwipeListener.
 */
package com.peldenia.android_apps.keeper.registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import unnamed.SwipeGestureListener;
import unnamed.SwipeListener;

public class RegistrationFlipper extends ViewFlipper {
	private GestureDetector gestureDetector;
	private SwipeListener swipeListener;

	// Gives the gesture listener access to the current swipe listener
	public static SwipeListener getSwipeListener(RegistrationFlipper flipper) {
		// Returns null until setOnSwipeListener has been called.
		return flipper.swipeListener;
	}

	public RegistrationFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new SwipeGestureListener(this, null));
	}

	public RegistrationFlipper(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new SwipeGestureListener(this, null));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
    	// The ViewFlipper default handling still runs, but the detector's result decides whether
    	// the event counts as consumed.
    	super.onTouchEvent(event);
    	return gestureDetector.onTouchEvent(event);
    }
    
public void setOnSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
}
