/*
 * Inflates or wraps the row_personal_info_detail_phone layout and exposes its phone number and
 * phone type text views. Callers get an instance only through inflate or bind. bind checks both
 * IDs and returns a holder whose getRoot is the ConstraintLayout root.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;

public final class RowPersonalInfoDetailPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView phoneType;

  private RowPersonalInfoDetailPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView phoneNumber, @NonNull TextView phoneType) {
    this.rootView = rootView;
    this.phoneNumber = phoneNumber;
    this.phoneType = phoneType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPersonalInfoDetailPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPersonalInfoDetailPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false keeps the parent's layout params while
    // leaving the add to the attachToParent flag.
    View root = inflater.inflate(R.layout.row_personal_info_detail_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPersonalInfoDetailPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the throw below can name the missing view; if
    // phoneNumber exists but phoneType does not, the message ends with the phoneType entry name.
    missingId: {
      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneType;
      TextView phoneType = ViewBindings.findChildViewById(rootView, id);
      if (phoneType == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type throws ClassCastException here
      // even when both children were found.
      return new RowPersonalInfoDetailPhoneBinding((ConstraintLayout) rootView, phoneNumber, phoneType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
