/*
 * Binds R.layout.keeper_camera_preview to typed fields for six required views under a ScrollView
 * root. The inflate overloads inflate without attaching, add the root to parent when asked, and
 * hand it to bind. bind finds cancel, footer, ok, picturePreview, previewLayout and videoPreview
 * by id in that order. It stops at the first absent one, and the exception names it. Otherwise it
 * passes them to the private constructor.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.camera.ui.CameraVideoView;
import com.google.android.material.button.MaterialButton;

public final class KeeperCameraPreviewBinding implements ViewBinding {
  /**
   * The root passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final MaterialButton ok;

  @NonNull
  public final ImageView picturePreview;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final CameraVideoView videoPreview;

  private KeeperCameraPreviewBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton cancel, @NonNull RelativeLayout footer, @NonNull MaterialButton ok,
      @NonNull ImageView picturePreview, @NonNull RelativeLayout previewLayout,
      @NonNull CameraVideoView videoPreview) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.footer = footer;
    this.ok = ok;
    this.picturePreview = picturePreview;
    this.previewLayout = previewLayout;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeeperCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeeperCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root rather than parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.keeper_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeeperCameraPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Six lookups each set id first, so a break leaves id on the view that was missing. If ok is
    // absent, id is R.id.ok, and picture_preview, preview_layout and video_preview are never
    // searched.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.ok;
      MaterialButton ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.picture_preview;
      ImageView picturePreview = rootView.findViewById(id);
      if (picturePreview == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      RelativeLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.video_preview;
      CameraVideoView videoPreview = rootView.findViewById(id);
      if (videoPreview == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all six lookups succeed. A root of another type then
      // throws ClassCastException.
      return new KeeperCameraPreviewBinding((ScrollView) rootView, cancel, footer, ok,
          picturePreview, previewLayout, videoPreview);
    }
    // The name of the first missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
