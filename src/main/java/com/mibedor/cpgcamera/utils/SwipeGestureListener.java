/*
 * Reports horizontal flings as handled and vertical ones as not handled; either direction needs
 * more than 20 px of travel and more than 20 px/s of speed.
 */
package com.mibedor.cpgcamera.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false reports the down event as not consumed.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e.g. start x 300, end x 250, velocityX -400: a travel of 50 and a speed of 400 both
        // exceed 20, so the result is true.
        if (e1.getX() - e2.getX() > 20 && Math.abs(velocityX) > 20){
            return true; // Right to  Left
        }

        if (e2.getX() - e1.getX() > 20 && Math.abs(velocityX) > 20){
            return true; // Left to Right
        }

        if (e1.getY() - e2.getY() > 20 && Math.abs(velocityY) > 20){
            return false; // Bottom to Top
        }

        if (e2.getY() - e1.getY() > 20 && Math.abs(velocityY) > 20){
            return false; //Top to Bottom
        }

        return false;
    }

}
