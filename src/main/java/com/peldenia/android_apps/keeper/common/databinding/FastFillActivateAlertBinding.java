/*
 * Gives typed access to the views of the fast_fill_activate_alert layout: a logo image, a "never
 * show" checkbox, a scrolling content area and an info text. Both inflate overloads end in bind.
 * bind looks up each child by id in a fixed order and builds the object only when all four are
 * found. Otherwise it throws a NullPointerException that names the first id it could not find. The
 * layout's root view must be a RelativeLayout, because bind casts it to that type.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

/**
 * Instances come only from bind, through the private constructor, so every field is non-null once
 * an object exists.
 */
public final class FastFillActivateAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activateAlertLogo;

  @NonNull
  public final CheckBox checkNeverShow;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView textInfo1;

  private FastFillActivateAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activateAlertLogo, @NonNull CheckBox checkNeverShow,
      @NonNull ScrollView content, @NonNull TextView textInfo1) {
    this.rootView = rootView;
    this.activateAlertLogo = activateAlertLogo;
    this.checkNeverShow = checkNeverShow;
    this.content = content;
    this.textInfo1 = textInfo1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastFillActivateAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and it is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastFillActivateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when it will be attached. The parent only
    // supplies layout params here, and addView below does the attaching. If attachToParent is
    // true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fast_fill_activate_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastFillActivateAlertBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // Each failed lookup breaks out of this labelled block to the single throw after it. Reaching
    // the return therefore means all four children were found.
    missingId: {
      id = R.id.activate_alert_logo;
      ImageView activateAlertLogo = ViewBindings.findChildViewById(rootView, id);
      if (activateAlertLogo == null) {
        break missingId;
      }

      id = R.id.checkNeverShow;
      CheckBox checkNeverShow = ViewBindings.findChildViewById(rootView, id);
      if (checkNeverShow == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.textInfo1;
      TextView textInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (textInfo1 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FastFillActivateAlertBinding((RelativeLayout) rootView, activateAlertLogo,
          checkNeverShow, content, textInfo1);
    }
    // getResourceName turns the stored int id into its full "package:type/entry" name, so the
    // message is readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
