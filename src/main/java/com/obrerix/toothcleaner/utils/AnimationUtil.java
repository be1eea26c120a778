package com.obrerix.toothcleaner.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the bars that appear at the bottom of the screen.
 */
public class AnimationUtil {
    /**
     * Milliseconds.
     */
    private static final long DURATION = 300;

    /**
     * Slides a view in from below to its own place.
     */
    public static TranslateAnimation moveToViewLocation() {
        return slideVertically(1.0f, 0.0f);
    }

    /**
     * Slides a view from its own place out to below.
     */
    public static TranslateAnimation moveToViewBottom() {
        return slideVertically(0.0f, 1.0f);
    }

    /**
     * A vertical slide between two offsets given in the view's own heights.
     */
    private static TranslateAnimation slideVertically(float fromY, float toY) {
        // Offsets are fractions of the view's own height. For example, 1.0 on a 120px-tall bar
        // starts or ends the slide 120px below its place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // fillAfter is not set, so when the animation ends the view is drawn at its layout
        // position again.
        animation.setDuration(DURATION);
        return animation;
    }
}
