/*
 * Inflates or wraps the row_personal_info_detail_address layout and holds its address text,
 * address title and default-address switch alongside the ConstraintLayout root. The
 * single-argument inflate delegates with no parent, and the three-argument form inflates and
 * optionally attaches. Both hand the view to bind, which resolves the three children in order and
 * throws if one is absent.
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
import com.google.android.material.materialswitch.MaterialSwitch;

public final class RowPersonalInfoDetailAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTitle;

  /**
   * Typed as MaterialSwitch, so its checked state is reachable without a cast.
   */
  @NonNull
  public final MaterialSwitch defaultAddress;

  private RowPersonalInfoDetailAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull TextView addressTitle,
      @NonNull MaterialSwitch defaultAddress) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.defaultAddress = defaultAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPersonalInfoDetailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPersonalInfoDetailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as from the one-argument inflate, the view gets no layout params from a
    // parent; attachToParent is then false, so addView is not reached.
    View root = inflater.inflate(R.layout.row_personal_info_detail_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPersonalInfoDetailAddressBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control leaves the block with id set to that view's ID and skips the
    // constructor. The IDs are checked in the order address, addressTitle, defaultAddress, so only
    // the first missing one is reported.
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

      id = R.id.defaultAddress;
      MaterialSwitch defaultAddress = ViewBindings.findChildViewById(rootView, id);
      if (defaultAddress == null) {
        break missingId;
      }

      return new RowPersonalInfoDetailAddressBinding((ConstraintLayout) rootView, address,
          addressTitle, defaultAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
