/*
 * Binds the video playback layout to typed view fields, following the picture preview binding but
 * with a media3 PlayerView in place of the image preview. bind() requires cancel, confirm and the
 * player, checked in that order, and passes the first missing one's resource name to
 * Failures.fail. The root doubles as container, and reverseButton is optional.
 */
package com.peldenia.android_apps.keeper.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.camera.R;

import errors.Failures;

public final class FragmentVideoPlaybackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Looked up under R.id.resultPreview, the same id the picture preview binding uses for its
   * ImageView.
   */
  @NonNull
  public final PlayerView videoPlayer;

  @Nullable
  public final ImageView reverseButton;

  public FragmentVideoPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelButton, @NonNull ImageView confirmButton,
      @NonNull ConstraintLayout container, @NonNull PlayerView videoPlayer,
      @Nullable ImageView reverseButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.container = container;
    this.videoPlayer = videoPlayer;
    this.reverseButton = reverseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by a later addView rather than by the inflater, so the root is
    // bound whether or not it is attached; a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlaybackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      id = R.id.cancel;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm;
      ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.resultPreview;
      // The result is cast to the declared type, so a view with this id that is not a PlayerView
      // fails with ClassCastException rather than a missing-view report.
      PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The reverse button is optional in the layout
      id = R.id.reverse;
      ImageView reverseButton = ViewBindings.findChildViewById(rootView, id);

      return new FragmentVideoPlaybackBinding((ConstraintLayout) rootView, cancelButton,
          confirmButton, container, videoPlayer, reverseButton);
    }
    // id holds the last id tried before the break; for example, with cancel and confirm present
    // but no player, it names R.id.resultPreview.
    String missingId = rootView.getResources().getResourceName(id);
    Failures.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
