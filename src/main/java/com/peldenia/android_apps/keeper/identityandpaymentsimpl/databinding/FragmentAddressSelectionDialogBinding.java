/*
 * Binds the fragment_address_selection_dialog layout: a LinearLayout root holding a LinearLayout
 * named addressContainer and a TextView named newAddress. The inflate overloads inflate the
 * layout, optionally add it to the parent, and pass it to bind, which resolves both children by ID
 * and throws a NullPointerException naming the first one missing.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;

public final class FragmentAddressSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain LinearLayout; this binding puts nothing into it and only hands out the reference.
   */
  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextView newAddress;

  private FragmentAddressSelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressContainer, @NonNull TextView newAddress) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.newAddress = newAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_address_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressSelectionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_container;
      // The result is cast to LinearLayout on assignment, so a view of another type with this ID
      // throws ClassCastException instead of reaching the null check.
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      // Looked up after address_container, so if both are missing the message names
      // address_container.
      id = R.id.new_address;
      TextView newAddress = ViewBindings.findChildViewById(rootView, id);
      if (newAddress == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentAddressSelectionDialogBinding((LinearLayout) rootView, addressContainer,
          newAddress);
    }
    // getResourceName turns the ID into a readable name and throws Resources.NotFoundException if
    // the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
