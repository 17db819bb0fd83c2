/*
 * Binds the views of R.layout.fragment_profile_image_chooser_dialog to typed final fields. Both
 * inflate overloads inflate the layout without attaching it, add it to parent only when asked, and
 * pass the root to bind. bind finds the five required children by id, in a fixed order. It fails
 * with the name of the first one that is absent; otherwise it builds the instance around the root
 * cast to LinearLayout.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class FragmentProfileImageChooserDialogBinding implements ViewBinding {
  /**
   * The root given to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addPhotoLayout;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView galleryIcon;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout takePhotoLayout;

  private FragmentProfileImageChooserDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addPhotoLayout, @NonNull ImageView cameraIcon,
      @NonNull ImageView galleryIcon, @NonNull TextView header,
      @NonNull RelativeLayout takePhotoLayout) {
    this.rootView = rootView;
    this.addPhotoLayout = addPhotoLayout;
    this.cameraIcon = cameraIcon;
    this.galleryIcon = galleryIcon;
    this.header = header;
    this.takePhotoLayout = takePhotoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileImageChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileImageChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than parent, which bind needs.
    // Parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_profile_image_chooser_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileImageChooserDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id is set before each lookup, so a break leaves it on the first missing view. If only
    // gallery_icon is absent, id ends at R.id.gallery_icon, and header and take_photo_layout are
    // not looked up.
    missingId: {
      id = R.id.add_photo_layout;
      RelativeLayout addPhotoLayout = rootView.findViewById(id);
      if (addPhotoLayout == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.gallery_icon;
      ImageView galleryIcon = rootView.findViewById(id);
      if (galleryIcon == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.take_photo_layout;
      RelativeLayout takePhotoLayout = rootView.findViewById(id);
      if (takePhotoLayout == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed, so a root of the wrong
      // type fails here with ClassCastException rather than a missing-id message.
      return new FragmentProfileImageChooserDialogBinding((LinearLayout) rootView, addPhotoLayout,
          cameraIcon, galleryIcon, header, takePhotoLayout);
    }
    // Only reachable by break, with id holding the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
