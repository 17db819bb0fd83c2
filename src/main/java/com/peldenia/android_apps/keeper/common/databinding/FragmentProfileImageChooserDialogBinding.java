/*
 * Binds the profile image chooser dialog layout, whose LinearLayout root holds two TextView
 * buttons for adding a photo and taking one. bind() requires add_photo and then take_photo and
 * reports the first missing id through Failures.fail; unlike the camera bindings there is no
 * separate container field.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

import errors.Failures;

public final class FragmentProfileImageChooserDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addPhotoButton;

  @NonNull
  public final TextView takePhotoButton;

  public FragmentProfileImageChooserDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addPhotoButton, @NonNull TextView takePhotoButton) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileImageChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_profile_image_chooser_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileImageChooserDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      id = R.id.add_photo;
      TextView addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      // If add_photo is missing, take_photo is never looked up and the message names only
      // add_photo.
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.take_photo;
      TextView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both children are found, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view message.
      return new FragmentProfileImageChooserDialogBinding((LinearLayout) rootView, addPhotoButton,
          takePhotoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Failures.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
