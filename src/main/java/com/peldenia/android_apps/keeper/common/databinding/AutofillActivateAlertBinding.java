/*
 * Holds typed references to the four named child views of the autofill activation alert layout,
 * whose root is a RelativeLayout. Both inflate overloads inflate the layout and end in bind, and
 * bind can also be called directly on a view that already exists. bind looks up each child by ID
 * and builds an instance only when all four are found, so every public field is non-null once an
 * instance exists.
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

public final class AutofillActivateAlertBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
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

  private AutofillActivateAlertBinding(@NonNull RelativeLayout rootView,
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
  public static AutofillActivateAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillActivateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is always
    // left off here and done by hand below; with attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.autofill_activate_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillActivateAlertBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out of this
    // block, id still holds the ID that failed and the error message below names that view.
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

      // The cast assumes the root is a RelativeLayout; any other root type fails here with a
      // ClassCastException even though every child was found.
      return new AutofillActivateAlertBinding((RelativeLayout) rootView, activateAlertLogo,
          checkNeverShow, content, textInfo1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
