/*
 * Holds the views of the address-link row: its root RelativeLayout, also reachable as
 * chooseAddress, and the chooseAddressText label. Construction goes only through bind, which both
 * inflate overloads call after reading the layout, so every instance has been checked for its
 * single required child.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public final class RecordtypeAddressLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chooseAddress;

  @NonNull
  public final TextView chooseAddressText;

  private RecordtypeAddressLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chooseAddress, @NonNull TextView chooseAddressText) {
    this.rootView = rootView;
    this.chooseAddress = chooseAddress;
    this.chooseAddressText = chooseAddressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordtypeAddressLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordtypeAddressLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params for root come from parent when one is given; with attachToParent true, parent
    // must be non-null, because the next step adds root to it.
    View root = inflater.inflate(R.layout.recordtype_address_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordtypeAddressLinkBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with that view's id.
    int id;
    missingId: {
      RelativeLayout chooseAddress = (RelativeLayout) rootView;

      id = R.id.chooseAddressText;
      // findChildViewById searches rootView's descendants for the id and returns null if none
      // matches, which sends control past the labelled block.
      TextView chooseAddressText = ViewBindings.findChildViewById(rootView, id);
      if (chooseAddressText == null) {
        break missingId;
      }

      return new RecordtypeAddressLinkBinding((RelativeLayout) rootView, chooseAddress,
          chooseAddressText);
    }
    // id can only hold R.id.chooseAddressText here, and the message carries its resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
