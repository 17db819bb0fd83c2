/*
 * Binds the fragment_payment_card_detail layout, whose NestedScrollView root holds an add-card
 * text view and a RecyclerView of cards. inflate always inflates detached, adds the root to parent
 * only when asked, and then calls bind. bind looks up each child by id and throws, naming the
 * first one that is missing.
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

public final class FragmentPaymentCardDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView addPaymentCard;

  @NonNull
  public final RecyclerView paymentCardsContainer;

  private FragmentPaymentCardDetailBinding(@NonNull NestedScrollView rootView,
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
  public static FragmentPaymentCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than parent, which
    // bind needs; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_payment_card_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCardDetailBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so breaking out of the block lets the code below name the
    // missing view.
    missingId: {
      id = R.id.add_payment_card;
      TextView addPaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentCard == null) {
        break missingId;
      }

      id = R.id.payment_cards_container;
      RecyclerView paymentCardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardsContainer == null) {
        break missingId;
      }

      // rootView must itself be a NestedScrollView; any other root type fails with
      // ClassCastException.
      return new FragmentPaymentCardDetailBinding((NestedScrollView) rootView, addPaymentCard,
          paymentCardsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the layout lacks payment_cards_container, the message ends with that id's
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
