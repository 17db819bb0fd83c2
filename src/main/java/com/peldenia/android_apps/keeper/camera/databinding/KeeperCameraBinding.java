/*
 * Gives typed access to a camera layout: a FrameLayout root holding a CameraTextureView and an
 * ImageView. inflate builds the tree and passes it to bind, which looks up each required child by
 * id and either returns the binding or throws naming the first absent view.
 */
package com.peldenia.android_apps.keeper.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.camera.R;
import com.peldenia.android_apps.keeper.camera.ui.CameraTextureView;

public final class KeeperCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraTextureView keeperTextureView;

  @NonNull
  public final ImageView start;

  private KeeperCameraBinding(@NonNull FrameLayout rootView,
      @NonNull CameraTextureView keeperTextureView, @NonNull ImageView start) {
    this.rootView = rootView;
    this.keeperTextureView = keeperTextureView;
    this.start = start;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeeperCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeeperCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root instead of the parent, while parent still
    // supplies layout parameters; a true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.keeper_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeeperCameraBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view
    int id;
    // Each failed lookup breaks out of this labelled block to the error below; the return inside
    // it runs only when both views are found.
    missingId: {
      id = R.id.keeper_texture_view;
      CameraTextureView keeperTextureView = ViewBindings.findChildViewById(rootView, id);
      if (keeperTextureView == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      return new KeeperCameraBinding((FrameLayout) rootView, keeperTextureView, start);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
