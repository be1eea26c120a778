/*
 * Holds the list-row layout's root ConstraintLayout together with its file-name text, image
 * thumbnail and play icon. Inflation always passes through bind, which checks the views in the
 * order file name, thumbnail, play icon and creates the holder only once every one of them is
 * found.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrerix.toothcleaner.R;

public final class ListItemImageFileBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView fileName;

    public final ImageView imageThumbnail;

    public final ImageView playIcon;

    private ListItemImageFileBinding(ConstraintLayout rootView, TextView fileName,
            ImageView imageThumbnail, ImageView playIcon) {
        this.rootView = rootView;
        this.fileName = fileName;
        this.imageThumbnail = imageThumbnail;
        this.playIcon = playIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListItemImageFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemImageFileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is always false here, so parent contributes layout params only; when
        // attachToParent is true the view is added below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_image_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemImageFileBinding bind(View rootView) {
        // Looks up each required view; the id of the first missing one is reported.
        int id;
        // Breaking out of the label skips the constructor and keeps in id the first id whose
        // lookup returned null. For example, a row without a thumbnail reports the thumbnail id
        // even if the play icon is also missing.
        missingId: {
            id = R.id.file_name;
            TextView fileName = rootView.findViewById(id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.imageThumbnail;
            ImageView imageThumbnail = rootView.findViewById(id);
            if (imageThumbnail == null) {
                break missingId;
            }

            id = R.id.play_icon;
            ImageView playIcon = rootView.findViewById(id);
            if (playIcon == null) {
                break missingId;
            }

            // rootView has to be the ConstraintLayout root of this layout, or the cast fails.
            return new ListItemImageFileBinding((ConstraintLayout) rootView, fileName,
                    imageThumbnail, playIcon);
        }
        // The numeric id is turned into its resource name so the exception identifies which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
