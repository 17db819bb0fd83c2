/*
 * Binds payment_card_auto_fill, a ScrollView root holding one required InAppFillCardView. inflate
 * inflates without attaching, adds the root to parent only when attachToParent is true, and passes
 * it to bind. bind throws with the resource name if the card view is not found.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.browser.InAppFillCardView;

public final class PaymentCardAutoFillBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final InAppFillCardView inappFillCardView;

  private PaymentCardAutoFillBinding(@NonNull ScrollView rootView,
      @NonNull InAppFillCardView inappFillCardView) {
    this.rootView = rootView;
    this.inappFillCardView = inappFillCardView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardAutoFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardAutoFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the inflater returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.payment_card_auto_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardAutoFillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inapp_fill_card_view;
      // The result is assigned as InAppFillCardView, so a view of another class under this id
      // fails with ClassCastException.
      InAppFillCardView inappFillCardView = ViewBindings.findChildViewById(rootView, id);
      if (inappFillCardView == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new PaymentCardAutoFillBinding((ScrollView) rootView, inappFillCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
