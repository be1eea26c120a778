package com.obrerix.toothcleaner.utils.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view as tall as the status bar, placed at the top of layouts that are drawn behind it.
 */
public class StatusBarHeightView extends View {

    public StatusBarHeightView(Context context) {
        super(context);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is measured as usual; only the height is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // heightMeasureSpec is ignored, so the parent's limits never shrink or stretch this
        // height.
        setMeasuredDimension(getMeasuredWidth(), getStatusBarHeight());
    }

    /**
     * The system's status_bar_height dimension in pixels, or 0 when it does not exist.
     */
    private int getStatusBarHeight() {
        // getIdentifier returns 0 when there is no such resource, which is why only positive ids
        // are used.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
