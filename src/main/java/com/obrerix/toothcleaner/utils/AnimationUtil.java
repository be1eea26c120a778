package com.obrerix.toothcleaner.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the bars that appear at the bottom of the screen.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    /**
     * Slides a view in from below to its own place.
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * Slides a view from its own place out to below.
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
