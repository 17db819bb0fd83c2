/*
 * View binding for a dialog layout whose ScrollView root holds an icon, a title, a message, and
 * positive and negative buttons. Both inflate overloads end in bind, which looks up the five
 * children in a fixed order: icon, message, negative, positive, title. It either builds the
 * binding with all five or throws for the first absent one. The resulting fields are final and
 * non-null, so callers can use them without null checks.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

public final class PaidFeatureDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView paidFeatureDialogIcon;

  @NonNull
  public final TextView paidFeatureDialogMessage;

  @NonNull
  public final Button paidFeatureDialogNegative;

  @NonNull
  public final Button paidFeatureDialogPositive;

  @NonNull
  public final TextView paidFeatureDialogTitle;

  private PaidFeatureDialogBinding(@NonNull ScrollView rootView,
      @NonNull ImageView paidFeatureDialogIcon, @NonNull TextView paidFeatureDialogMessage,
      @NonNull Button paidFeatureDialogNegative, @NonNull Button paidFeatureDialogPositive,
      @NonNull TextView paidFeatureDialogTitle) {
    this.rootView = rootView;
    this.paidFeatureDialogIcon = paidFeatureDialogIcon;
    this.paidFeatureDialogMessage = paidFeatureDialogMessage;
    this.paidFeatureDialogNegative = paidFeatureDialogNegative;
    this.paidFeatureDialogPositive = paidFeatureDialogPositive;
    this.paidFeatureDialogTitle = paidFeatureDialogTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidFeatureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaidFeatureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is passed with attachToRoot false so its layout parameters apply.
    // Attaching happens only through addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.paid_feature_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidFeatureDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order shown, and each sets id first. If, say, the title is missing after
    // the other four were found, id is R.id.paid_feature_dialog_title when the block is left.
    missingId: {
      id = R.id.paid_feature_dialog_icon;
      ImageView paidFeatureDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (paidFeatureDialogIcon == null) {
        break missingId;
      }

      id = R.id.paid_feature_dialog_message;
      TextView paidFeatureDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (paidFeatureDialogMessage == null) {
        break missingId;
      }

      id = R.id.paid_feature_dialog_negative;
      Button paidFeatureDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (paidFeatureDialogNegative == null) {
        break missingId;
      }

      id = R.id.paid_feature_dialog_positive;
      Button paidFeatureDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (paidFeatureDialogPositive == null) {
        break missingId;
      }

      id = R.id.paid_feature_dialog_title;
      TextView paidFeatureDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (paidFeatureDialogTitle == null) {
        break missingId;
      }

      // The root must itself be a ScrollView; otherwise this cast throws ClassCastException.
      return new PaidFeatureDialogBinding((ScrollView) rootView, paidFeatureDialogIcon,
          paidFeatureDialogMessage, paidFeatureDialogNegative, paidFeatureDialogPositive,
          paidFeatureDialogTitle);
    }
    // Reached only through a break above. The resource name replaces the int id in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
