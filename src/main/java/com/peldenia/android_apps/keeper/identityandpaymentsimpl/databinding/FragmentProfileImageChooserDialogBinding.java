/*
 * Binds the profile image chooser dialog layout, a LinearLayout root with two TextViews, addPhoto
 * and takePhoto. Either inflate overload inflates R.layout.fragment_profile_image_chooser_dialog
 * and passes it to bind. bind looks up add_photo and then take_photo, returning a binding when
 * both exist, or throwing a NullPointerException that names the first one missing.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;

public final class FragmentProfileImageChooserDialogBinding implements ViewBinding {
  /**
   * Typed LinearLayout, unlike the NestedScrollView roots of the other bindings, because bind
   * casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPhoto;

  @NonNull
  public final TextView takePhoto;

  private FragmentProfileImageChooserDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addPhoto, @NonNull TextView takePhoto) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileImageChooserDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileImageChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_profile_image_chooser_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileImageChooserDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_photo;
      TextView addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.take_photo;
      TextView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      // Cast after both lookups, so a root of another class fails with ClassCastException even
      // though both children were found.
      return new FragmentProfileImageChooserDialogBinding((LinearLayout) rootView, addPhoto,
          takePhoto);
    }
    // id still holds whichever of add_photo and take_photo was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
