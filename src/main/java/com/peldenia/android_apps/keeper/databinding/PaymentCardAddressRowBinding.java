/*
 * Binds R.layout.payment_card_address_row to a typed wrapper holding one required TextView,
 * addressText, under a LinearLayout root. The inflate overloads inflate without attaching, add the
 * root to parent when asked, and call bind. bind finds addressText by id or throws with that id's
 * resource name.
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

public final class PaymentCardAddressRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  private PaymentCardAddressRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressText) {
    this.rootView = rootView;
    this.addressText = addressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardAddressRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardAddressRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent but returns
    // the root itself for bind.
    View root = inflater.inflate(R.layout.payment_card_address_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardAddressRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If address_text is absent, the break keeps id at R.id.address_text for the exception below.
    missingId: {
      id = R.id.address_text;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the lookup has
      // succeeded.
      return new PaymentCardAddressRowBinding((LinearLayout) rootView, addressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
