/*
 * Holds typed references to the views of the QR scan layout: a camera preview and a frame overlay
 * inside a ConstraintLayout root. inflate builds the layout and passes its root to bind. bind
 * looks up each required child by id in a fixed order and builds the binding only when every child
 * is found. A missing child is reported by resource name through Failures.fail, so no binding is
 * built with only some of its views.
 */
package com.peldenia.android_apps.keeper.otpimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.otpimpl.R;
import com.peldenia.android_apps.keeper.otpimpl.qr.scan.QrCodeFrameGraphic;

import errors.Failures;

public final class TotpScanQrCodeLayoutBinding implements ViewBinding {
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QrCodeFrameGraphic graphicOverlay;

  public TotpScanQrCodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull QrCodeFrameGraphic graphicOverlay) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.graphicOverlay = graphicOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TotpScanQrCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching the root. Attaching happens once, below, and only when asked.
    View root = inflater.inflate(R.layout.totp_scan_qr_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TotpScanQrCodeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // cameraPreview is checked before graphic_overlay, so if both are missing the message names
      // cameraPreview.
      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.graphic_overlay;
      QrCodeFrameGraphic graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new TotpScanQrCodeLayoutBinding((ConstraintLayout) rootView, cameraPreview,
          graphicOverlay);
    }
    // id still holds the last id tried, for example R.id.graphic_overlay when only the overlay is
    // absent. That id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Failures.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Failures.fail returns normally; the caller then receives null.
    return null;
  }
}
