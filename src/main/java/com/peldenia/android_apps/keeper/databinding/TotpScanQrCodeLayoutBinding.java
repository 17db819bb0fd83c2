/*
 * Gives typed access to the totp_scan_qr_code_layout views: a CameraX PreviewView and an overlay
 * view, both inside a ConstraintLayout root. inflate inflates the layout detached, attaches it
 * only on request, and delegates to bind. bind resolves the overlay and then the preview by id,
 * and throws naming the first one absent.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class TotpScanQrCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cameraOverlay;

  @NonNull
  public final PreviewView cameraPreview;

  private TotpScanQrCodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cameraOverlay, @NonNull PreviewView cameraPreview) {
    this.rootView = rootView;
    this.cameraOverlay = cameraOverlay;
    this.cameraPreview = cameraPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TotpScanQrCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotpScanQrCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here is used only for layout params; the explicit addView below is the only
    // place the view gets attached.
    View root = inflater.inflate(R.layout.totp_scan_qr_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotpScanQrCodeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraOverlay;
      // The overlay is typed as a plain View, so any view class with this id is accepted.
      View cameraOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraOverlay == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      // The result is assigned as a PreviewView, so a view of another class with this id fails
      // with ClassCastException, not the missing-id error.
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new TotpScanQrCodeLayoutBinding((ConstraintLayout) rootView, cameraOverlay,
          cameraPreview);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
