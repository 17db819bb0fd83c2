/*
 * Holds the views of payment_card_scan_layout: a ConstraintLayout root with a camera preview, an
 * overlay view and a close button. inflate creates the tree and passes it to bind, which looks up
 * the three children by id in order and throws on the first one absent, so a returned binding has
 * non-null fields.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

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

import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public final class PaymentCardScanLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cameraOverlay;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageView closeButton;

  private PaymentCardScanLayoutBinding(@NonNull ConstraintLayout rootView,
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
    // Returns the root that bind received, typed as the layout's ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PaymentCardScanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // happens below if asked.
    View root = inflater.inflate(R.layout.payment_card_scan_layout, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardScanLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the id being looked up, so after a break it identifies the absent view.
    missingId: {
      id = R.id.cameraOverlay;
      // findChildViewById searches the root's descendants; null here ends the block and leads to
      // the exception.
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

      // The root cast needs the layout's top view to be a ConstraintLayout.
      return new PaymentCardScanLayoutBinding((ConstraintLayout) rootView, cameraOverlay,
          cameraPreview, closeButton);
    }
    // Turns the id of the first absent view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
