/*
 * Gives the gallery fragment typed access to its back button, tab strip and pager. inflate builds
 * the tree unattached, optionally attaches it, and passes the root to bind. bind finds each child
 * by ID in a fixed order, and the first one absent aborts with a NullPointerException carrying
 * that ID's resource name. Callers then reach the views through the final fields and getRoot.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obrerix.toothcleaner.R;

/**
 * Binds R.layout.fragment_gallery. All three child views are required.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backGallery;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backGallery,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backGallery = backGallery;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the layout params be resolved against it
    // without adding the view. The explicit addView then attaches it only when the caller asked
    // for that.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the missing view's ID. If
    // tabs is absent, viewPager is never looked up and the error names tabs.
    missingId: {
      id = R.id.backGallery;
      ImageView backGallery = rootView.findViewById(id);
      if (backGallery == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeeded; the root must be a
      // ConstraintLayout for the cast to hold.
      return new FragmentGalleryBinding((ConstraintLayout) rootView, backGallery, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
