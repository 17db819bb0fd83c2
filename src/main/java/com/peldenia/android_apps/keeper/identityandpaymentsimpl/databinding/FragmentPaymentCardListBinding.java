/*
 * Binds the payment card list layout: a TextView named addPaymentCard and a RecyclerView named
 * paymentCardsContainer under a NestedScrollView root. inflate inflates
 * R.layout.fragment_payment_card_list, optionally attaches it, and hands it to bind. bind checks
 * both ids in order and either returns a complete binding or throws a NullPointerException that
 * names the first absent view.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;

public final class FragmentPaymentCardListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView addPaymentCard;

  @NonNull
  public final RecyclerView paymentCardsContainer;

  private FragmentPaymentCardListBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView addPaymentCard, @NonNull RecyclerView paymentCardsContainer) {
    this.rootView = rootView;
    this.addPaymentCard = addPaymentCard;
    this.paymentCardsContainer = paymentCardsContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root comes back, while parent still
    // supplies its layout parameters. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_payment_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCardListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_payment_card;
      TextView addPaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentCard == null) {
        break missingId;
      }

      // Checked only after add_payment_card has been found, so if both views are missing, the
      // message names add_payment_card.
      id = R.id.payment_cards_container;
      RecyclerView paymentCardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardsContainer == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here, after both lookups
      // have succeeded.
      return new FragmentPaymentCardListBinding((NestedScrollView) rootView, addPaymentCard,
          paymentCardsContainer);
    }
    // id still holds the last id assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
