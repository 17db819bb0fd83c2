/*
 * Inflates or wraps the payment_card_list_row layout and holds typed references to its eleven
 * looked-up child views plus the root. This gives callers the card details, the default switch and
 * the show/hide group without repeated lookups. inflate always ends in bind, which checks the
 * views in a fixed order and stops at the first one it cannot find. The root must be a
 * ConstraintLayout; it is returned both by getRoot and as paymentCardLayout.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class PaymentCardListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardEyeball;

  @NonNull
  public final ImageView cardLogo;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView cvc;

  @NonNull
  public final TextView cvcTitle;

  @NonNull
  public final MaterialSwitch defaultSwitch;

  @NonNull
  public final TextView defaultSwitchTitle;

  @NonNull
  public final TextView expiration;

  @NonNull
  public final TextView expirationTitle;

  /**
   * Same object as rootView, so changes made through either field affect the one root view.
   */
  @NonNull
  public final ConstraintLayout paymentCardLayout;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references rather than
   * containing them.
   */
  @NonNull
  public final Group showHideGroup;

  private PaymentCardListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardEyeball, @NonNull ImageView cardLogo, @NonNull TextView cardNumber,
      @NonNull TextView cardTitle, @NonNull TextView cvc, @NonNull TextView cvcTitle,
      @NonNull MaterialSwitch defaultSwitch, @NonNull TextView defaultSwitchTitle,
      @NonNull TextView expiration, @NonNull TextView expirationTitle,
      @NonNull ConstraintLayout paymentCardLayout, @NonNull Group showHideGroup) {
    this.rootView = rootView;
    this.cardEyeball = cardEyeball;
    this.cardLogo = cardLogo;
    this.cardNumber = cardNumber;
    this.cardTitle = cardTitle;
    this.cvc = cvc;
    this.cvcTitle = cvcTitle;
    this.defaultSwitch = defaultSwitch;
    this.defaultSwitchTitle = defaultSwitchTitle;
    this.expiration = expiration;
    this.expirationTitle = expirationTitle;
    this.paymentCardLayout = paymentCardLayout;
    this.showHideGroup = showHideGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it; attach stays
    // false here, and addView below does the attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_card_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardListRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id pointing at the missing view.
    // For example, if card_eyeball through cvc_title are all found but default_switch is not, the
    // message names the default_switch resource in package:id/entry form.
    missingId: {
      id = R.id.card_eyeball;
      ImageView cardEyeball = ViewBindings.findChildViewById(rootView, id);
      if (cardEyeball == null) {
        break missingId;
      }

      id = R.id.card_logo;
      ImageView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cvc;
      TextView cvc = ViewBindings.findChildViewById(rootView, id);
      if (cvc == null) {
        break missingId;
      }

      id = R.id.cvc_title;
      TextView cvcTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvcTitle == null) {
        break missingId;
      }

      id = R.id.default_switch;
      MaterialSwitch defaultSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultSwitch == null) {
        break missingId;
      }

      id = R.id.default_switch_title;
      TextView defaultSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (defaultSwitchTitle == null) {
        break missingId;
      }

      id = R.id.expiration;
      TextView expiration = ViewBindings.findChildViewById(rootView, id);
      if (expiration == null) {
        break missingId;
      }

      id = R.id.expiration_title;
      TextView expirationTitle = ViewBindings.findChildViewById(rootView, id);
      if (expirationTitle == null) {
        break missingId;
      }

      // paymentCardLayout is the root view itself, so it is cast rather than looked up; a root
      // that is not a ConstraintLayout fails here with ClassCastException before show_hide_group
      // is checked.
      ConstraintLayout paymentCardLayout = (ConstraintLayout) rootView;

      id = R.id.show_hide_group;
      Group showHideGroup = ViewBindings.findChildViewById(rootView, id);
      if (showHideGroup == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object, so rootView and paymentCardLayout
      // always hold one reference.
      return new PaymentCardListRowBinding((ConstraintLayout) rootView, cardEyeball, cardLogo,
          cardNumber, cardTitle, cvc, cvcTitle, defaultSwitch, defaultSwitchTitle, expiration,
          expirationTitle, paymentCardLayout, showHideGroup);
    }
    // getResourceName turns the integer ID back into its package:type/entry name for the message;
    // it throws Resources.NotFoundException if the ID is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
