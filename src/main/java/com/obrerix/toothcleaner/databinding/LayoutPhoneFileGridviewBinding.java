/*
 * Binds the grid-cell layout's root ConstraintLayout to its check-box image, play icon and rounded
 * thumbnail, so callers can use those views without looking them up again. Both inflate overloads
 * end in bind. bind resolves every view by id and builds the holder only when all three views
 * exist.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.widget.RoundImageView;

public final class LayoutPhoneFileGridviewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView checkBox;

    public final ImageView playIcon;

    public final RoundImageView thumbnail;

    private LayoutPhoneFileGridviewBinding(ConstraintLayout rootView, ImageView checkBox,
            ImageView playIcon, RoundImageView thumbnail) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.playIcon = playIcon;
        this.thumbnail = thumbnail;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutPhoneFileGridviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPhoneFileGridviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated with attach set to false, so the parent only supplies
        // layout params. Attaching is done by hand just below, which means parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_phone_file_gridview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPhoneFileGridviewBinding bind(View rootView) {
        // Looks up each required view; the id of the first missing one is reported.
        int id;
        // A failed lookup breaks out of this labeled block while id still holds the id it was
        // searching for, so the exception names that view. Reaching the return means all three
        // lookups succeeded.
        missingId: {
            id = R.id.checkBox;
            ImageView checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.play_icon;
            ImageView playIcon = rootView.findViewById(id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            RoundImageView thumbnail = rootView.findViewById(id);
            if (thumbnail == null) {
                break missingId;
            }

            // The root passed in must be the layout's ConstraintLayout; any other view type makes
            // this cast throw ClassCastException.
            return new LayoutPhoneFileGridviewBinding((ConstraintLayout) rootView, checkBox,
                    playIcon, thumbnail);
        }
        // getResourceName turns the numeric id into its readable resource name, so the message
        // names the missing view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
