/*
 * Binds the payment card scan layout: a camera preview, an overlay view and a close button under a
 * ConstraintLayout root. inflate creates the view tree, and bind finds the three children by id in
 * the order overlay, preview, close button. bind fails on the first child that is absent. The
 * resulting fields are final and set once in the constructor.
 */
package com.peldenia.android_apps.keeper.recordimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.recordimpl.R;

import errors.Failures;

public final class PaymentCardScanLayoutBinding implements ViewBinding {
  @NonNull
  public final View cameraOverlay;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout rootView;

  public PaymentCardScanLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cameraOverlay, @NonNull PreviewView cameraPreview,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.cameraOverlay = cameraOverlay;
    this.cameraPreview = cameraPreview;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PaymentCardScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. The root is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.payment_card_scan_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentCardScanLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // cameraOverlay is checked first, so a tree missing both the overlay and the close button
      // fails with the overlay's id.
      id = R.id.cameraOverlay;
      View cameraOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraOverlay == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other root type throws
      // ClassCastException.
      return new PaymentCardScanLayoutBinding((ConstraintLayout) rootView, cameraOverlay,
          cameraPreview, closeButton);
    }
    // id holds the id that failed, for example R.id.closeButton when only the close button is
    // absent. Its resource name goes into the failure message.
    String missingId = rootView.getResources().getResourceName(id);
    Failures.fail("Missing required view with ID: ".concat(missingId));
    // Reached only when Failures.fail returns instead of throwing; the caller then gets null.
    return null;
  }
}
