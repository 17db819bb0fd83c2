/*
 * Holds the views of the payment-link row: the root RelativeLayout, also exposed as choosePayment,
 * and the choosePaymentText label. The inflate overloads read the layout resource and hand the
 * result to bind. bind checks for the one required child and is the only caller of the private
 * constructor, so a returned instance always has both fields set.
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

public final class RecordtypeAddPaymentLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout choosePayment;

  @NonNull
  public final TextView choosePaymentText;

  private RecordtypeAddPaymentLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout choosePayment, @NonNull TextView choosePaymentText) {
    this.rootView = rootView;
    this.choosePayment = choosePayment;
    this.choosePaymentText = choosePaymentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordtypeAddPaymentLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordtypeAddPaymentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload reaches here with null and false, so the inflated root gets no
    // layout params from a parent and is returned unattached.
    View root = inflater.inflate(R.layout.recordtype_add_payment_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordtypeAddPaymentLinkBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with that view's id.
    int id;
    missingId: {
      // choosePayment is the root itself under the subclass type; a root that is not a
      // RelativeLayout fails this cast with ClassCastException.
      RelativeLayout choosePayment = (RelativeLayout) rootView;

      id = R.id.choosePaymentText;
      TextView choosePaymentText = ViewBindings.findChildViewById(rootView, id);
      if (choosePaymentText == null) {
        break missingId;
      }

      return new RecordtypeAddPaymentLinkBinding((RelativeLayout) rootView, choosePayment,
          choosePaymentText);
    }
    // Reached only through the break, with id still R.id.choosePaymentText, the single view looked
    // up; the message shows its resource name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
