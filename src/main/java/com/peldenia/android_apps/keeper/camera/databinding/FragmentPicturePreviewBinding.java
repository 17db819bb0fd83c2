/*
 * Binds the picture preview layout to typed view fields. inflate() builds the layout and hands the
 * root to bind(). bind() looks up cancel, confirm and resultPreview in that order and reports the
 * first one absent through Failures.fail, using its resource name. The root itself serves as both
 * rootView and container, and the reverse button may be null when the layout lacks it.
 */
package com.peldenia.android_apps.keeper.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.camera.R;

import errors.Failures;

public final class FragmentPicturePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView resultPreview;

  /**
   * Null when the inflated layout has no view with the reverse id, since bind() does not require
   * it.
   */
  @Nullable
  public final ImageView reverseButton;

  public FragmentPicturePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelButton, @NonNull ImageView confirmButton,
      @NonNull ConstraintLayout container, @NonNull ImageView resultPreview,
      @Nullable ImageView reverseButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.container = container;
    this.resultPreview = resultPreview;
    this.reverseButton = reverseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so parent must be non-null whenever
    // attachToParent is true or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicturePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    // Example: if cancel is found but confirm is not, id still holds R.id.confirm at the break, so
    // the message ends with a name of the form package:id/confirm.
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

      // The root is cast to ConstraintLayout only after cancel and confirm were found; a root of
      // another type throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.resultPreview;
      ImageView resultPreview = ViewBindings.findChildViewById(rootView, id);
      if (resultPreview == null) {
        break missingId;
      }

      // The reverse button is optional in the layout
      id = R.id.reverse;
      ImageView reverseButton = ViewBindings.findChildViewById(rootView, id);

      return new FragmentPicturePreviewBinding((ConstraintLayout) rootView, cancelButton,
          confirmButton, container, resultPreview, reverseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Failures.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
