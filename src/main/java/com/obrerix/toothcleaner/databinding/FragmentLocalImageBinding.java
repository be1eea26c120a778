/*
 * Inflates or attaches to the fragment_local_image layout and keeps typed references to its
 * ConstraintLayout root and eight children, among them a RecyclerView and two RelativeLayouts.
 * inflate builds the tree and passes its root to bind. bind checks each required child in turn and
 * either returns a complete holder or throws a NullPointerException that names the first child it
 * could not find.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrerix.toothcleaner.R;

public final class FragmentLocalImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout editZone;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout loadingProgressBar;

  @NonNull
  public final TextView noPhoneFileTips;

  @NonNull
  public final RelativeLayout noPhoneFileZone;

  @NonNull
  public final TextView phoneDelete;

  @NonNull
  public final TextView phoneSelect;

  @NonNull
  public final TextView phoneShare;

  /**
   * Private so that instances come only from bind, where each argument has already been checked
   * for null.
   */
  private FragmentLocalImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout editZone, @NonNull RecyclerView listView,
      @NonNull RelativeLayout loadingProgressBar, @NonNull TextView noPhoneFileTips,
      @NonNull RelativeLayout noPhoneFileZone, @NonNull TextView phoneDelete,
      @NonNull TextView phoneSelect, @NonNull TextView phoneShare) {
    this.rootView = rootView;
    this.editZone = editZone;
    this.listView = listView;
    this.loadingProgressBar = loadingProgressBar;
    this.noPhoneFileTips = noPhoneFileTips;
    this.noPhoneFileZone = noPhoneFileZone;
    this.phoneDelete = phoneDelete;
    this.phoneSelect = phoneSelect;
    this.phoneShare = phoneShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: no container supplies layout parameters and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned View is the layout root that bind casts, not
    // the parent container.
    View root = inflater.inflate(R.layout.fragment_local_image, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalImageBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw below, and the id variable names the view that
    // failed.
    missingId: {
      id = R.id.editZone;
      ConstraintLayout editZone = rootView.findViewById(id);
      if (editZone == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      RelativeLayout loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The IDs use snake_case and the fields use camelCase, so a search for no_phone_file_tips
      // finds the layout entry, not this field.
      id = R.id.no_phone_file_tips;
      TextView noPhoneFileTips = rootView.findViewById(id);
      if (noPhoneFileTips == null) {
        break missingId;
      }

      id = R.id.no_phone_file_zone;
      RelativeLayout noPhoneFileZone = rootView.findViewById(id);
      if (noPhoneFileZone == null) {
        break missingId;
      }

      id = R.id.phoneDelete;
      TextView phoneDelete = rootView.findViewById(id);
      if (phoneDelete == null) {
        break missingId;
      }

      id = R.id.phoneSelect;
      TextView phoneSelect = rootView.findViewById(id);
      if (phoneSelect == null) {
        break missingId;
      }

      id = R.id.phoneShare;
      TextView phoneShare = rootView.findViewById(id);
      if (phoneShare == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentLocalImageBinding((ConstraintLayout) rootView, editZone, listView,
          loadingProgressBar, noPhoneFileTips, noPhoneFileZone, phoneDelete, phoneSelect,
          phoneShare);
    }
    // Turns the numeric ID into its full package:type/entry name, so the message shows which
    // layout entry was expected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
