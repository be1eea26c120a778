/*
 * Turns the multimedia screen's layout into typed view fields. Either inflate creates the view
 * tree, adds it to the parent only when asked, and passes its root to bind. bind looks up each
 * child by its ID and builds a binding whose fields never change afterwards. The first child it
 * cannot find stops the lookup, and a NullPointerException names that child's resource.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrerix.toothcleaner.R;

/**
 * Binds R.layout.activity_multimedia. All three child views are required.
 */
public final class ActivityMultimediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnReturn;

  @NonNull
  public final Button browseImage;

  @NonNull
  public final Button browseVideo;

  private ActivityMultimediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnReturn, @NonNull Button browseImage, @NonNull Button browseVideo) {
    this.rootView = rootView;
    this.btnReturn = btnReturn;
    this.browseImage = browseImage;
    this.browseVideo = browseVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultimediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultimediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and only added afterwards, so bind receives the
    // layout's own root rather than the parent. With attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_multimedia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultimediaBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labelled block early keeps id at the ID that failed. For example, a layout
    // without browseImage breaks out after the second lookup, and the message names browseImage's
    // resource.
    missingId: {
      id = R.id.btnReturn;
      ImageView btnReturn = rootView.findViewById(id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.browseImage;
      Button browseImage = rootView.findViewById(id);
      if (browseImage == null) {
        break missingId;
      }

      id = R.id.browseVideo;
      Button browseVideo = rootView.findViewById(id);
      if (browseVideo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // with ClassCastException.
      return new ActivityMultimediaBinding((ConstraintLayout) rootView, btnReturn, browseImage,
          browseVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
