/*
 * Exposes the help fragment's back button and web view as typed fields built from its layout.
 * inflate creates the tree unattached and attaches it only on request, then bind looks up both
 * children by ID. A missing child raises a NullPointerException that names its resource, so the
 * failure points at the layout that lacks it.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obrerix.toothcleaner.R;

/**
 * Binds R.layout.fragment_help. All two child views are required.
 */
public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backHelp;

  @NonNull
  public final WebView webView;

  private FragmentHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backHelp,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backHelp = backHelp;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the view is added to parent afterwards, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, backHelp then webView. A break leaves id at the one not found, so
    // the thrown message can name it.
    missingId: {
      id = R.id.backHelp;
      ImageView backHelp = rootView.findViewById(id);
      if (backHelp == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Both children were found here; the root is cast and must therefore be a ConstraintLayout.
      return new FragmentHelpBinding((ConstraintLayout) rootView, backHelp, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
