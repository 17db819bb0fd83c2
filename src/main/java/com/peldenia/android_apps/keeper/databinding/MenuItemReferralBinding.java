/*
 * Gives typed access to a layout whose FrameLayout root holds a LottieAnimationView and an
 * ImageView icon, both required. Each inflate overload inflates the layout and passes it to bind.
 * bind resolves the children in order and stops at the first one missing, throwing with that
 * view's resource name.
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

public final class MenuItemReferralBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final ImageView referralIcon;

  /**
   * Private, so every instance comes from bind after both lookups have succeeded.
   */
  private MenuItemReferralBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull ImageView referralIcon) {
    this.rootView = rootView;
    this.lottieAnimationView = lottieAnimationView;
    this.referralIcon = referralIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent only contributes layout params. Attaching
    // happens in the branch below.
    View root = inflater.inflate(R.layout.menu_item_referral, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemReferralBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the lookup that failed. For example, if the icon
    // is missing, id is R.id.referral_icon.
    missingId: {
      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.referral_icon;
      ImageView referralIcon = ViewBindings.findChildViewById(rootView, id);
      if (referralIcon == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout.
      return new MenuItemReferralBinding((FrameLayout) rootView, lottieAnimationView, referralIcon);
    }
    // The id is converted to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
