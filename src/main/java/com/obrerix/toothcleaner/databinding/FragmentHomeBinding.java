/*
 * Inflates or attaches to the fragment_home layout and keeps final, typed references to its
 * ConstraintLayout root and twelve child views. Callers either use inflate, which builds the tree
 * and hands it to bind, or call bind directly on a tree that already exists. bind finds each child
 * by ID in a fixed order and creates the holder only if every lookup succeeds. Otherwise it throws
 * before any object is made, so a binding never holds a null reference.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrerix.toothcleaner.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView battery;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnGallery;

  @NonNull
  public final ImageView btnLed;

  @NonNull
  public final ImageView btnRecord;

  @NonNull
  public final ImageView btnRotateMirror;

  @NonNull
  public final ImageView btnTakePhoto;

  @NonNull
  public final ConstraintLayout functionSet;

  @NonNull
  public final ImageView recordIndicator;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final LinearLayout recordTimeZone;

  @NonNull
  public final ImageView surfaceView;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView battery,
      @NonNull ImageView btnBack, @NonNull ImageView btnGallery, @NonNull ImageView btnLed,
      @NonNull ImageView btnRecord, @NonNull ImageView btnRotateMirror,
      @NonNull ImageView btnTakePhoto, @NonNull ConstraintLayout functionSet,
      @NonNull ImageView recordIndicator, @NonNull TextView recordTime,
      @NonNull LinearLayout recordTimeZone, @NonNull ImageView surfaceView) {
    this.rootView = rootView;
    this.battery = battery;
    this.btnBack = btnBack;
    this.btnGallery = btnGallery;
    this.btnLed = btnLed;
    this.btnRecord = btnRecord;
    this.btnRotateMirror = btnRotateMirror;
    this.btnTakePhoto = btnTakePhoto;
    this.functionSet = functionSet;
    this.recordIndicator = recordIndicator;
    this.recordTime = recordTime;
    this.recordTimeZone = recordTimeZone;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attachToParent is true, because with true the inflater would
    // return the parent instead of the layout's own root, and bind needs that root; a non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching is done by hand after inflation, so a true flag with a null parent throws
    // NullPointerException on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Labeled block used as a forward jump: a failed lookup breaks to the error path below, and
    // full success returns from inside, so the code after the block runs only on failure.
    missingId: {
      // Lookups stop at the first null, so if several views are absent only the earliest one in
      // this order, starting with battery, is reported.
      id = R.id.battery;
      ImageView battery = rootView.findViewById(id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      ImageView btnGallery = rootView.findViewById(id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnLed;
      ImageView btnLed = rootView.findViewById(id);
      if (btnLed == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      ImageView btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnRotateMirror;
      ImageView btnRotateMirror = rootView.findViewById(id);
      if (btnRotateMirror == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      ImageView btnTakePhoto = rootView.findViewById(id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.functionSet;
      ConstraintLayout functionSet = rootView.findViewById(id);
      if (functionSet == null) {
        break missingId;
      }

      id = R.id.recordIndicator;
      ImageView recordIndicator = rootView.findViewById(id);
      if (recordIndicator == null) {
        break missingId;
      }

      id = R.id.recordTime;
      TextView recordTime = rootView.findViewById(id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.recordTimeZone;
      LinearLayout recordTimeZone = rootView.findViewById(id);
      if (recordTimeZone == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      ImageView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a ConstraintLayout fails here
      // with ClassCastException even when all twelve children exist.
      return new FragmentHomeBinding((ConstraintLayout) rootView, battery, btnBack, btnGallery,
          btnLed, btnRecord, btnRotateMirror, btnTakePhoto, functionSet, recordIndicator,
          recordTime, recordTimeZone, surfaceView);
    }
    // getResourceName turns the integer ID into its package:type/entry form; a tree with no
    // btn_back, for example, gives a message ending in ":id/btn_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
