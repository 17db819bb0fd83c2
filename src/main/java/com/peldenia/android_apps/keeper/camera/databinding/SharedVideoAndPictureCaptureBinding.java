/*
 * Binds the shared capture layout, whose root ConstraintLayout hosts a CameraX PreviewView,
 * reverse and start buttons and a video quality spinner. Unlike the preview bindings, every child
 * here is required. bind() checks livePreview, reverse, start and video_quality_spinner in that
 * order and passes the first missing id's resource name to Failures.fail. The root is cast before
 * any lookup and is stored as both rootView and container.
 */
package com.peldenia.android_apps.keeper.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.camera.R;

import errors.Failures;

public final class SharedVideoAndPictureCaptureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Required here, unlike the nullable reverseButton of the preview and playback bindings.
   */
  @NonNull
  public final ImageView reverseButton;

  @NonNull
  public final ImageView startButton;

  @NonNull
  public final Spinner videoQualitySpinner;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PreviewView livePreview;

  /**
   * Argument order differs from field order: container and livePreview come before the buttons, so
   * callers must follow the parameter list, not the field list.
   */
  public SharedVideoAndPictureCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull PreviewView livePreview,
      @NonNull ImageView reverseButton, @NonNull ImageView startButton,
      @NonNull Spinner videoQualitySpinner) {
    this.rootView = rootView;
    this.reverseButton = reverseButton;
    this.startButton = startButton;
    this.videoQualitySpinner = videoQualitySpinner;
    this.container = container;
    this.livePreview = livePreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedVideoAndPictureCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shared_video_and_picture_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedVideoAndPictureCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.livePreview;
      PreviewView livePreview = ViewBindings.findChildViewById(rootView, id);
      if (livePreview == null) {
        break missingId;
      }

      id = R.id.reverse;
      ImageView reverseButton = ViewBindings.findChildViewById(rootView, id);
      if (reverseButton == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // Example: with the preview and both buttons present but no spinner, the break leaves id at
      // R.id.video_quality_spinner and the message names it.
      id = R.id.video_quality_spinner;
      Spinner videoQualitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (videoQualitySpinner == null) {
        break missingId;
      }

      return new SharedVideoAndPictureCaptureBinding((ConstraintLayout) rootView, container,
          livePreview, reverseButton, startButton, videoQualitySpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Failures.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
