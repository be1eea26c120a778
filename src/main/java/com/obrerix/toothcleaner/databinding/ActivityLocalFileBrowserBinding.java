/*
 * Holds typed references to the full-screen file browser's views: back, play and share buttons, a
 * time label and a ViewPager2. inflate builds the tree from activity_local_file_browser and hands
 * it to bind. bind checks each of the five children in turn before calling the private
 * constructor, so a binding never holds a null view. The outermost RelativeLayout is exposed
 * through getRoot.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obrerix.toothcleaner.R;

/**
 * A view binding class for the layout 'activity_local_file_browser'.
 */
public final class ActivityLocalFileBrowserBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, so the layout's outermost element must be one for bind's cast to
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so instances come only from bind, after every lookup succeeded.
   */
  private ActivityLocalFileBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnPlay, @NonNull ImageView btnShare,
      @NonNull TextView textTime, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.btnShare = btnShare;
    this.textTime = textTime;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalFileBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalFileBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root itself; it is then attached by addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_local_file_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalFileBrowserBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out skips the return, leaving id set to the ID that was not found.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a different root type fails here with
      // ClassCastException.
      return new ActivityLocalFileBrowserBinding((RelativeLayout) rootView, btnBack, btnPlay,
          btnShare, textTime, viewpager);
    }
    // Converts the numeric ID into its resource name so the exception names the missing view, e.g.
    // ending in id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
