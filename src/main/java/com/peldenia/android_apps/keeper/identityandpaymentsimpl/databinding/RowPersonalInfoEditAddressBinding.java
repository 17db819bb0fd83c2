/*
 * Inflates or wraps the row_personal_info_edit_address layout, keeping its address text, address
 * title and delete icon as typed fields next to the ConstraintLayout root. It uses the same
 * address and addressTitle IDs as the detail-address row but has an ImageView in place of the
 * switch. bind throws on the first of the three views it cannot find.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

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

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;

public final class RowPersonalInfoEditAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final ImageView deleteAddress;

  private RowPersonalInfoEditAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull TextView addressTitle,
      @NonNull ImageView deleteAddress) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.deleteAddress = deleteAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPersonalInfoEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPersonalInfoEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false in the inflater call and done by addView below, so the parent only
    // supplies layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.row_personal_info_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPersonalInfoEditAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run address, addressTitle, deleteAddress, and a break carries the last assigned id
    // to the error path; for example, a missing delete icon yields a message naming the
    // deleteAddress resource.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.deleteAddress;
      ImageView deleteAddress = ViewBindings.findChildViewById(rootView, id);
      if (deleteAddress == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new RowPersonalInfoEditAddressBinding((ConstraintLayout) rootView, address,
          addressTitle, deleteAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
