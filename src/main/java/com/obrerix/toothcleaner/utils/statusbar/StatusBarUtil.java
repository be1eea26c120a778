package com.obrerix.toothcleaner.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: transparent bar drawn by the window, dark or light icons, bar colour.
 */
public class StatusBarUtil {

    /**
     * Sets fitsSystemWindows on the root of the activity's content view, which then clips its
     * children to the padding the system adds. Does nothing before setContentView.
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // The frame that holds setContentView's layout; its first child is that layout's root.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
        // Before setContentView there is no child, so nothing is changed.
        if (rootView != null) {
            rootView.setFitsSystemWindows(fitSystemWindows);
            rootView.setClipToPadding(true);
        }
    }

    /**
     * Lets the window draw a transparent status bar and lays the content out behind it.
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // While the translucent flag is set, the system draws its own tint and ignores
        // setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the bar background itself for the colour set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces all system UI flags, so a light status bar set earlier is cleared.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark true gives dark status bar icons, for a light bar; false gives light icons. Returns
     * false where the system cannot change them (below Android 6.0).
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read and only the light-bar bit is changed. Call this after
        // setTranslucentStatus, which replaces all the flags.
        int visibility = decorView.getSystemUiVisibility();
        if (dark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The colour is an ARGB value, not a resource id.
        activity.getWindow().setStatusBarColor(color);
    }
}
