/*
 * Inflates or attaches to the fragment_privacy layout and keeps typed references to its
 * ConstraintLayout root and seven required children, including a WebView, a ProgressBar and a
 * nested error ConstraintLayout. inflate delegates to bind. bind finds each child by ID and
 * throws, naming the first absent one, so a returned binding has every field set.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrerix.toothcleaner.R;

public final class FragmentPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backPrivacy;

  @NonNull
  public final TextView btnReload;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final RelativeLayout headerPrivacy;

  @NonNull
  public final ProgressBar loadProgressBar;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, once all seven lookups have produced non-null views.
   */
  private FragmentPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backPrivacy, @NonNull TextView btnReload,
      @NonNull ConstraintLayout errorLayout, @NonNull TextView errorMsg,
      @NonNull RelativeLayout headerPrivacy, @NonNull ProgressBar loadProgressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backPrivacy = backPrivacy;
    this.btnReload = btnReload;
    this.errorLayout = errorLayout;
    this.errorMsg = errorMsg;
    this.headerPrivacy = headerPrivacy;
    this.loadProgressBar = loadProgressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root; parent, if given, only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
    // A true flag with a null parent throws NullPointerException here, because addView is called
    // on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Block exited by break on the first failed lookup; only full success reaches the return
    // inside it.
    missingId: {
      id = R.id.backPrivacy;
      ImageView backPrivacy = rootView.findViewById(id);
      if (backPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      TextView btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ConstraintLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_msg;
      TextView errorMsg = rootView.findViewById(id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.headerPrivacy;
      RelativeLayout headerPrivacy = rootView.findViewById(id);
      if (headerPrivacy == null) {
        break missingId;
      }

      id = R.id.loadProgressBar;
      ProgressBar loadProgressBar = rootView.findViewById(id);
      if (loadProgressBar == null) {
        break missingId;
      }

      // The WebView is checked last, so it is reported only when every earlier view was found.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast here, so a non-ConstraintLayout root throws ClassCastException after all
      // lookups succeed.
      return new FragmentPrivacyBinding((ConstraintLayout) rootView, backPrivacy, btnReload,
          errorLayout, errorMsg, headerPrivacy, loadProgressBar, webView);
    }
    // Turns the leftover id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
