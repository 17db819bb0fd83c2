/*
 * Binds the drawer header layout, whose FrameLayout root is also exposed as listHeader. The
 * inflate overloads inflate the header and pass it to bind. bind finds the profile picture, the
 * email and name texts, the placeholder image, the add-photo text and the user info container by
 * ID, and throws an exception naming the first one it cannot find. listHeader is the only field
 * that is not looked up, so it can never cause that failure.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

public final class DrawerListHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView drawerListProfilePic;

  @NonNull
  public final TextView drawerListUserEmail;

  @NonNull
  public final TextView drawerListUserName;

  /**
   * The same object that getRoot returns; it needs no lookup and is set from the root cast in
   * bind.
   */
  @NonNull
  public final FrameLayout listHeader;

  @NonNull
  public final ImageView personPlaceholder;

  @NonNull
  public final TextView txtAddPhoto;

  @NonNull
  public final LinearLayout userInfoView;

  private DrawerListHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView drawerListProfilePic, @NonNull TextView drawerListUserEmail,
      @NonNull TextView drawerListUserName, @NonNull FrameLayout listHeader,
      @NonNull ImageView personPlaceholder, @NonNull TextView txtAddPhoto,
      @NonNull LinearLayout userInfoView) {
    this.rootView = rootView;
    this.drawerListProfilePic = drawerListProfilePic;
    this.drawerListUserEmail = drawerListUserEmail;
    this.drawerListUserName = drawerListUserName;
    this.listHeader = listHeader;
    this.personPlaceholder = personPlaceholder;
    this.txtAddPhoto = txtAddPhoto;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step, so a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.drawer_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the shared throw after the block can report which view
    // was absent.
    missingId: {
      id = R.id.drawer_list_profile_pic;
      ImageView drawerListProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (drawerListProfilePic == null) {
        break missingId;
      }

      id = R.id.drawer_list_user_email;
      TextView drawerListUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (drawerListUserEmail == null) {
        break missingId;
      }

      id = R.id.drawer_list_user_name;
      TextView drawerListUserName = ViewBindings.findChildViewById(rootView, id);
      if (drawerListUserName == null) {
        break missingId;
      }

      // The root layout itself is the list header.
      FrameLayout listHeader = (FrameLayout) rootView;

      // The root is cast to FrameLayout above, before these remaining lookups, so a root of
      // another type fails with a ClassCastException before the placeholder, add-photo and user
      // info views are checked.
      id = R.id.person_placeholder;
      ImageView personPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (personPlaceholder == null) {
        break missingId;
      }

      id = R.id.txtAddPhoto;
      TextView txtAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtAddPhoto == null) {
        break missingId;
      }

      id = R.id.user_info_view;
      LinearLayout userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      return new DrawerListHeaderBinding((FrameLayout) rootView, drawerListProfilePic,
          drawerListUserEmail, drawerListUserName, listHeader, personPlaceholder, txtAddPhoto,
          userInfoView);
    }
    // Example: with every view present except txtAddPhoto, id still holds R.id.txtAddPhoto here,
    // and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
