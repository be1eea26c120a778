package com.obrerix.toothcleaner.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Detects a second tap on the same view that comes too soon after the first.
 */
public class DoubleClickUtil {
    /**
     * Shared by every view and screen, so a tap on any view replaces the record of the last one.
     */
    private static boolean hasLastClick = false;
    private static int lastClickViewId;
    private static long lastClickTime;

    /**
     * True when v has the same id as the previously tapped view and less than ms milliseconds
     * have passed since that tap. Every call records the tap, so the next call compares with it.
     */
    public static boolean isFastDoubleClick(View v, long ms) {
        long now = SystemClock.elapsedRealtime();
        // The first call ever returns false, and an ms of 0 or less never reports a double click.
        boolean fastDoubleClick = hasLastClick && v.getId() == lastClickViewId
                && now - lastClickTime < ms;
        // The tap is recorded even when true is returned, so a third quick tap is compared with
        // the second.
        hasLastClick = true;
        lastClickViewId = v.getId();
        lastClickTime = now;
        return fastDoubleClick;
    }
}
