/*
 * Gives typed access to a layout whose FrameLayout root holds a LottieAnimationView and an
 * ImageView, both required. The inflate overloads inflate the layout and pass it to bind. bind
 * looks up each child in a fixed order and, at the first one it cannot find, throws a
 * NullPointerException naming that view's id.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.peldenia.android_apps.keeper.R;

public final class MenuItemProtectAFriendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final ImageView protectAFriendIcon;

  /**
   * Private, so every instance comes from bind with both children already found.
   */
  private MenuItemProtectAFriendBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull ImageView protectAFriendIcon) {
    this.rootView = rootView;
    this.lottieAnimationView = lottieAnimationView;
    this.protectAFriendIcon = protectAFriendIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemProtectAFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemProtectAFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the parent only supplies layout params. The attachToParent
    // branch then adds the view itself.
    View root = inflater.inflate(R.layout.menu_item_protect_a_friend, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemProtectAFriendBinding bind(@NonNull View rootView) {
    int id;
    // The animation view is checked before the icon. If both are missing, only the animation
    // view's id appears in the message.
    missingId: {
      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.protect_a_friend_icon;
      ImageView protectAFriendIcon = ViewBindings.findChildViewById(rootView, id);
      if (protectAFriendIcon == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout.
      return new MenuItemProtectAFriendBinding((FrameLayout) rootView, lottieAnimationView,
          protectAFriendIcon);
    }
    // id holds the id of the first failed lookup, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
