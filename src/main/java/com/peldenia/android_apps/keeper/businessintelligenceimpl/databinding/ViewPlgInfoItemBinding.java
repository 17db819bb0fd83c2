/*
 * Binds the info item layout, an image and a text under a ConstraintLayout root. All creation goes
 * through bind, which resolves the image, then the text, and stops at the first missing one with
 * an exception naming its id.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;

public final class ViewPlgInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewPlgInfoItemImage;

  @NonNull
  public final TextView viewPlgInfoItemText;

  /**
   * Private so every instance comes from bind with both views found.
   */
  private ViewPlgInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewPlgInfoItemImage, @NonNull TextView viewPlgInfoItemText) {
    this.rootView = rootView;
    this.viewPlgInfoItemImage = viewPlgInfoItemImage;
    this.viewPlgInfoItemText = viewPlgInfoItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the item root; parent, if any, only provides
    // layout params here.
    View root = inflater.inflate(R.layout.view_plg_info_item, parent, false);
    if (attachToParent) {
      // Only reached for attachToParent, where a null parent would fail on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up first, so when both views are missing the message names the image id.
    missingId: {
      id = R.id.view_plg_info_item_image;
      ImageView viewPlgInfoItemImage = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgInfoItemImage == null) {
        break missingId;
      }

      id = R.id.view_plg_info_item_text;
      TextView viewPlgInfoItemText = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgInfoItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewPlgInfoItemBinding((ConstraintLayout) rootView, viewPlgInfoItemImage,
          viewPlgInfoItemText);
    }
    // id still holds the lookup that failed when the block was left by break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
