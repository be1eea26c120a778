/*
 * Inflates or attaches to the fragment_preview_video layout and holds its ConstraintLayout root,
 * seven required children and two optional ExoPlayer PlayerView references. inflate delegates to
 * bind. bind makes sure the seven required views exist but stores the two PlayerView lookups as
 * found, even when null. Callers must therefore check jzVideo and playerView for null, while every
 * other field is guaranteed set.
 */
package com.obrerix.toothcleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.obrerix.toothcleaner.R;

public final class FragmentPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout controlZone;

  @NonNull
  public final TextView exoDuration2;

  @NonNull
  public final ImageButton exoPause2;

  @NonNull
  public final ImageButton exoPlay2;

  @NonNull
  public final TextView exoPosition2;

  @NonNull
  public final SeekBar exoProgressPlaceholder2;

  /**
   * Nullable because bind stores whatever findViewById returns; no absence of this view stops the
   * binding from being built.
   */
  @Nullable
  public final PlayerView jzVideo;

  @Nullable
  public final PlayerView playerView;

  @NonNull
  public final ConstraintLayout progressZone;

  /**
   * Takes the two PlayerView arguments without any check, so either one, both or neither may be
   * null.
   */
  private FragmentPreviewVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlZone, @NonNull TextView exoDuration2,
      @NonNull ImageButton exoPause2, @NonNull ImageButton exoPlay2,
      @NonNull TextView exoPosition2, @NonNull SeekBar exoProgressPlaceholder2,
      @Nullable PlayerView jzVideo, @Nullable PlayerView playerView,
      @NonNull ConstraintLayout progressZone) {
    this.rootView = rootView;
    this.controlZone = controlZone;
    this.exoDuration2 = exoDuration2;
    this.exoPause2 = exoPause2;
    this.exoPlay2 = exoPlay2;
    this.exoPosition2 = exoPosition2;
    this.exoProgressPlaceholder2 = exoProgressPlaceholder2;
    this.jzVideo = jzVideo;
    this.playerView = playerView;
    this.progressZone = progressZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root rather than the parent container.
    View root = inflater.inflate(R.layout.fragment_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewVideoBinding bind(@NonNull View rootView) {
    int id;
    // A failed required lookup breaks here to the throw below; the two optional lookups can never
    // take this path.
    missingId: {
      id = R.id.controlZone;
      ConstraintLayout controlZone = rootView.findViewById(id);
      if (controlZone == null) {
        break missingId;
      }

      id = R.id.exo_duration2;
      TextView exoDuration2 = rootView.findViewById(id);
      if (exoDuration2 == null) {
        break missingId;
      }

      id = R.id.exo_pause2;
      ImageButton exoPause2 = rootView.findViewById(id);
      if (exoPause2 == null) {
        break missingId;
      }

      id = R.id.exo_play2;
      ImageButton exoPlay2 = rootView.findViewById(id);
      if (exoPlay2 == null) {
        break missingId;
      }

      id = R.id.exo_position2;
      TextView exoPosition2 = rootView.findViewById(id);
      if (exoPosition2 == null) {
        break missingId;
      }

      id = R.id.exo_progress_placeholder2;
      SeekBar exoProgressPlaceholder2 = rootView.findViewById(id);
      if (exoProgressPlaceholder2 == null) {
        break missingId;
      }

      // Optional views: may be absent from this layout variant
      PlayerView jzVideo = rootView.findViewById(R.id.jz_video);

      // Like jzVideo, this lookup neither sets id nor breaks, so id still holds
      // exo_progress_placeholder2 until the next required lookup sets it again.
      PlayerView playerView = rootView.findViewById(R.id.playerView);

      // id is set again before this lookup, so a missing progressZone is reported under its own
      // name and not under a PlayerView's.
      id = R.id.progressZone;
      ConstraintLayout progressZone = rootView.findViewById(id);
      if (progressZone == null) {
        break missingId;
      }

      // Reached when all seven required views exist, whatever the two PlayerView lookups returned.
      return new FragmentPreviewVideoBinding((ConstraintLayout) rootView, controlZone, exoDuration2,
          exoPause2, exoPlay2, exoPosition2, exoProgressPlaceholder2, jzVideo, playerView,
          progressZone);
    }
    // Only a required view can be named here, since only those set id before they break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
