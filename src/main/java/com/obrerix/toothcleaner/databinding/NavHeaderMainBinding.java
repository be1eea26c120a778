/*
 * Wraps the navigation header layout, exposing its ConstraintLayout root and a single rounded
 * image view. Callers inflate through either overload or bind an existing view; either way the
 * image is resolved once and kept in a final field.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.widget.RoundImageView;

public final class NavHeaderMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RoundImageView imageView;

    private NavHeaderMainBinding(ConstraintLayout rootView, RoundImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static NavHeaderMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavHeaderMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the parent supplies only layout params; a true
        // attachToParent then adds the view by hand and requires a non-null parent.
        View root = inflater.inflate(R.layout.nav_header_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavHeaderMainBinding bind(View rootView) {
        // Looks up the required view; its id is reported if it is missing.
        int id;
        // With just one view, the labeled block exits only when the image lookup returns null,
        // leaving its id for the error message.
        missingId: {
            id = R.id.imageView;
            RoundImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout.
            return new NavHeaderMainBinding((ConstraintLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
