/*
 * Sets a view's opacity to value.
 */
package com.mibedor.cpgcamera.utils;

import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class ViewAlphaUtils {

    public static void setViewAlpha(View view, float value, long duration){
        // Before Honeycomb, an AlphaAnimation from value to value with fillAfter keeps that alpha
        // after it ends; later versions set the alpha at once and ignore duration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(duration);
            alpha.setFillAfter(true);
            view.startAnimation(alpha);
        } else {
            view.setAlpha(value);
        }
    }
}
