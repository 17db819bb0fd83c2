/*
 * Gives typed access to the fragment_address_selection_dialog layout: a LinearLayout root, a
 * LinearLayout container and a TextView. inflate builds the layout and passes it to bind, and bind
 * sets the two required child fields only after both views are found, leaving each one non-null.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class FragmentAddressSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * A null parent means the root gets no layout params from its layout_ attributes, so the
   * container that later hosts it decides its size.
   */
  @NonNull
  public static FragmentAddressSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own LinearLayout; when
    // attaching is requested, it happens by hand just below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_address_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressSelectionDialogBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block
    // with its id for the error message.
    int id;
    missingId: {
      id = R.id.address_container;
      LinearLayout addressContainer = rootView.findViewById(id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.new_address;
      TextView newAddress = rootView.findViewById(id);
      if (newAddress == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or the cast throws ClassCastException after both
      // lookups have succeeded.
      return new FragmentAddressSelectionDialogBinding((LinearLayout) rootView, addressContainer,
          newAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
