/*
 * Binds R.layout.keeper_camera to typed fields for its two required views, keeperTextureView and
 * start, with a FrameLayout root. The inflate overloads inflate without attaching, add the root to
 * parent when asked, and call bind. bind finds the views by id in field order and fails on the
 * first that is absent.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.camera.ui.CameraTextureView;
import com.peldenia.android_apps.keeper.camera.ui.DraggableFabButton;

public final class KeeperCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraTextureView keeperTextureView;

  /**
   * Found by id R.id.start and typed as DraggableFabButton, so the layout's view with that id must
   * be of that class.
   */
  @NonNull
  public final DraggableFabButton start;

  private KeeperCameraBinding(@NonNull FrameLayout rootView,
      @NonNull CameraTextureView keeperTextureView, @NonNull DraggableFabButton start) {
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
    // With attachToRoot false the call returns the new root; passing parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.keeper_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeeperCameraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id is assigned before each lookup. If keeper_texture_view is absent, the block exits at
    // once and start is never looked up.
    missingId: {
      id = R.id.keeper_texture_view;
      CameraTextureView keeperTextureView = rootView.findViewById(id);
      if (keeperTextureView == null) {
        break missingId;
      }

      id = R.id.start;
      DraggableFabButton start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new KeeperCameraBinding((FrameLayout) rootView, keeperTextureView, start);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
