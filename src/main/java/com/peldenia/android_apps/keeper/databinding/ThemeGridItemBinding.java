/*
 * Holds typed references to the theme_grid_item layout: a CardView root with a checkmark ImageView
 * and a theme ImageView. Inflation goes through bind, which resolves both images by id before
 * building the holder. A missing image ends in a NullPointerException carrying that image's
 * resource name.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class ThemeGridItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView checkmarkImage;

  @NonNull
  public final ImageView themeImage;

  private ThemeGridItemBinding(@NonNull CardView rootView, @NonNull ImageView checkmarkImage,
      @NonNull ImageView themeImage) {
    this.rootView = rootView;
    this.checkmarkImage = checkmarkImage;
    this.themeImage = themeImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached on purpose so that attaching happens only when attachToParent is true; a
    // null parent with true would fail at addView.
    View root = inflater.inflate(R.layout.theme_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeGridItemBinding bind(@NonNull View rootView) {
    int id;
    // checkmarkImage is checked before themeImage. A break skips the constructor and falls through
    // to the error path with id still set to the first image that was not found.
    missingId: {
      id = R.id.checkmarkImage;
      ImageView checkmarkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkImage == null) {
        break missingId;
      }

      id = R.id.themeImage;
      ImageView themeImage = ViewBindings.findChildViewById(rootView, id);
      if (themeImage == null) {
        break missingId;
      }

      // The root must be a CardView, otherwise the cast throws ClassCastException.
      return new ThemeGridItemBinding((CardView) rootView, checkmarkImage, themeImage);
    }
    // Converts the numeric id of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
