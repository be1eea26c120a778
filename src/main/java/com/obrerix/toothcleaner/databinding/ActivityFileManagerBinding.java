/*
 * Holds typed references to the views of the file-manager screen, so callers avoid repeated
 * lookups. inflate builds the view tree from activity_file_manager and passes it to bind. bind
 * finds each required child by ID and calls the private constructor only if all sixteen are
 * present. getRoot returns the outer LinearLayout, which serves as the screen's content view.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrerix.toothcleaner.R;
import com.obrerix.toothcleaner.utils.statusbar.StatusBarHeightView;

/**
 * A view binding class for the layout 'activity_file_manager'.
 */
public final class ActivityFileManagerBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, and its LinearLayout type requires the layout's
   * outermost element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnReturn;

  @NonNull
  public final RelativeLayout editZone;

  @NonNull
  public final StatusBarHeightView headPhoneFile;

  @NonNull
  public final TextView intentCancelSelect;

  @NonNull
  public final TextView intentSelect;

  @NonNull
  public final ImageView layoutSwitcher;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout loadingProgressBar;

  @NonNull
  public final View noPhoneFileCenter;

  @NonNull
  public final TextView noPhoneFileTips;

  @NonNull
  public final RelativeLayout noPhoneFileZone;

  @NonNull
  public final ImageView phoneDelete;

  @NonNull
  public final TextView phoneSelect;

  @NonNull
  public final ImageView phoneShare;

  @NonNull
  public final TextView titleFileManager;

  @NonNull
  public final RelativeLayout titleZone;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ActivityFileManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnReturn,
      @NonNull RelativeLayout editZone, @NonNull StatusBarHeightView headPhoneFile,
      @NonNull TextView intentCancelSelect, @NonNull TextView intentSelect,
      @NonNull ImageView layoutSwitcher, @NonNull RecyclerView listView,
      @NonNull RelativeLayout loadingProgressBar, @NonNull View noPhoneFileCenter,
      @NonNull TextView noPhoneFileTips, @NonNull RelativeLayout noPhoneFileZone,
      @NonNull ImageView phoneDelete, @NonNull TextView phoneSelect, @NonNull ImageView phoneShare,
      @NonNull TextView titleFileManager, @NonNull RelativeLayout titleZone) {
    this.rootView = rootView;
    this.btnReturn = btnReturn;
    this.editZone = editZone;
    this.headPhoneFile = headPhoneFile;
    this.intentCancelSelect = intentCancelSelect;
    this.intentSelect = intentSelect;
    this.layoutSwitcher = layoutSwitcher;
    this.listView = listView;
    this.loadingProgressBar = loadingProgressBar;
    this.noPhoneFileCenter = noPhoneFileCenter;
    this.noPhoneFileTips = noPhoneFileTips;
    this.noPhoneFileZone = noPhoneFileZone;
    this.phoneDelete = phoneDelete;
    this.phoneSelect = phoneSelect;
    this.phoneShare = phoneShare;
    this.titleFileManager = titleFileManager;
    this.titleZone = titleZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params.
   */
  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root rather than
    // the parent; a non-null parent still supplies layout params, and addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_file_manager, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated by other means, such as setContentView, as long as rootView is
   * this layout's root.
   */
  @NonNull
  public static ActivityFileManagerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any break leaves the labeled block before the return and jumps to the error path, with id
    // still holding the ID whose lookup failed.
    missingId: {
      id = R.id.btnReturn;
      // findViewById searches rootView and all its descendants; null means the ID is absent from
      // this tree.
      ImageView btnReturn = rootView.findViewById(id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.editZone;
      RelativeLayout editZone = rootView.findViewById(id);
      if (editZone == null) {
        break missingId;
      }

      id = R.id.head_phone_file;
      StatusBarHeightView headPhoneFile = rootView.findViewById(id);
      if (headPhoneFile == null) {
        break missingId;
      }

      id = R.id.intent_cancel_select;
      TextView intentCancelSelect = rootView.findViewById(id);
      if (intentCancelSelect == null) {
        break missingId;
      }

      id = R.id.intent_select;
      TextView intentSelect = rootView.findViewById(id);
      if (intentSelect == null) {
        break missingId;
      }

      id = R.id.layoutSwitcher;
      ImageView layoutSwitcher = rootView.findViewById(id);
      if (layoutSwitcher == null) {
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

      id = R.id.no_phone_file_center;
      // Looked up as a plain View, so any widget type with this ID is accepted.
      View noPhoneFileCenter = rootView.findViewById(id);
      if (noPhoneFileCenter == null) {
        break missingId;
      }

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
      ImageView phoneDelete = rootView.findViewById(id);
      if (phoneDelete == null) {
        break missingId;
      }

      id = R.id.phoneSelect;
      TextView phoneSelect = rootView.findViewById(id);
      if (phoneSelect == null) {
        break missingId;
      }

      id = R.id.phoneShare;
      ImageView phoneShare = rootView.findViewById(id);
      if (phoneShare == null) {
        break missingId;
      }

      id = R.id.titleFileManager;
      TextView titleFileManager = rootView.findViewById(id);
      if (titleFileManager == null) {
        break missingId;
      }

      id = R.id.titleZone;
      RelativeLayout titleZone = rootView.findViewById(id);
      if (titleZone == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails here with a
      // ClassCastException.
      return new ActivityFileManagerBinding((LinearLayout) rootView, btnReturn, editZone,
          headPhoneFile, intentCancelSelect, intentSelect, layoutSwitcher, listView,
          loadingProgressBar, noPhoneFileCenter, noPhoneFileTips, noPhoneFileZone, phoneDelete,
          phoneSelect, phoneShare, titleFileManager, titleZone);
    }
    // getResourceName turns the int ID into its package:type/entry form, e.g. ending in
    // id/listView, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails when binding, not later on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
