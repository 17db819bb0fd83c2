/*
 * Gives typed access to the labeled_image_view_with_circle_background layout: a FrameLayout
 * container, an icon inside the layout, and a title text. The root must be a LinearLayout. Both
 * inflate overloads end in bind. bind looks up the container, then the icon, then the title, and
 * throws a NullPointerException naming the first id it cannot find. The object is built only when
 * all three exist.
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

public final class LabeledImageViewWithCircleBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout circleLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private LabeledImageViewWithCircleBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout circleLayout, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.circleLayout = circleLayout;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledImageViewWithCircleBackgroundBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledImageViewWithCircleBackgroundBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is fixed to false. attachToParent
    // then decides whether addView is called, which requires a non-null parent.
    View root = inflater.inflate(R.layout.labeled_image_view_with_circle_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledImageViewWithCircleBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // A failed lookup breaks to the throw below. For example, a layout with a title but no icon
    // fails at the second lookup, and the message names the icon id.
    missingId: {
      id = R.id.circleLayout;
      FrameLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; any other root type throws ClassCastException here.
      return new LabeledImageViewWithCircleBackgroundBinding((LinearLayout) rootView, circleLayout,
          icon, title);
    }
    // getResourceName turns the failing int id into its full resource name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
