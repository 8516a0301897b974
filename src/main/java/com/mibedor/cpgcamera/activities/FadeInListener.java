/*
 * Sets the list holder to VISIBLE when its fade-in ends; LocationUpdateTask attaches it to that
 * view's alpha animation.
 */
package com.mibedor.cpgcamera.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeInListener extends AnimatorListenerAdapter {
    final LocationUpdateTask task;
    final View view;

    FadeInListener(LocationUpdateTask task, View view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
