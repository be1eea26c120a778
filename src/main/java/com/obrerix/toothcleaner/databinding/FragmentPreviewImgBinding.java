/*
 * Inflates or attaches to the fragment_preview_img layout and holds its ConstraintLayout root and
 * a single PhotoView. inflate passes its result to bind, which throws if the PhotoView ID is not
 * found.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.obrerix.toothcleaner.R;

public final class FragmentPreviewImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView customPhotoView;

  private FragmentPreviewImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView customPhotoView) {
    this.rootView = rootView;
    this.customPhotoView = customPhotoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, and a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_preview_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customPhotoView;
      PhotoView customPhotoView = rootView.findViewById(id);
      if (customPhotoView == null) {
        break missingId;
      }

      // Built only once customPhotoView is found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentPreviewImgBinding((ConstraintLayout) rootView, customPhotoView);
    }
    // Reached only through the break above, so id always holds customPhotoView's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
