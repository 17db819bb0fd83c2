/*
 * Gives typed access to the cc_scanner_layout views. The inflate overloads create the tree and
 * delegate to bind, which looks up camera_layout and then icon_camera. It fails on the first one
 * absent with an exception naming that ID. The root is cast to RelativeLayout and returned by
 * getRoot().
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class CcScannerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cameraLayout;

  @NonNull
  public final ImageView iconCamera;

  private CcScannerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cameraLayout, @NonNull ImageView iconCamera) {
    this.rootView = rootView;
    this.cameraLayout = cameraLayout;
    this.iconCamera = iconCamera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcScannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcScannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params without attaching; the addView below attaches
    // only when asked.
    View root = inflater.inflate(R.layout.cc_scanner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcScannerLayoutBinding bind(@NonNull View rootView) {
    // Records the current lookup's ID for the error message after the labelled block.
    int id;
    missingId: {
      id = R.id.camera_layout;
      RelativeLayout cameraLayout = rootView.findViewById(id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.icon_camera;
      ImageView iconCamera = rootView.findViewById(id);
      if (iconCamera == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, even when both
      // children exist.
      return new CcScannerLayoutBinding((RelativeLayout) rootView, cameraLayout, iconCamera);
    }
    // Reached only by a break: if icon_camera alone is missing, id still holds its value and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
