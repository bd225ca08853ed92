/*
 * Shows or hides a view around a pop animation, depending on popType; it must be set on the
 * animation before the animation starts.
 */
package com.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Follows a pop animation of a view: for a pop in (0) the view shows as it starts; for a pop out
 * (1) it is gone once it ends.
 */
public class PopListener implements Animation.AnimationListener {

    private final View view;
    private final int popType;

    public PopListener(View view, int popType) {
        this.view = view;
        this.popType = popType;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The view is made visible at the start so the pop in is seen from its first frame.
        if (popType == 0) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is gone only after the end, so the pop out plays in full; other popType values
        // change nothing.
        if (popType == 1) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
