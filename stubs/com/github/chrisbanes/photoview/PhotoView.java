/*
 * Stand-in for the zoomable image view of the PhotoView library (com.github.chrisbanes.photoview),
 * which no registry serves: the app only calls ImageView members, so this is a plain image view.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of fragment_preview_img; it shows the picture without pinch zoom.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Lacks the library's setScale and tap listeners.
     */
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
