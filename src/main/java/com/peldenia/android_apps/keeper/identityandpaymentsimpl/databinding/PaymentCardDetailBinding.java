/*
 * Binds the payment_card_detail layout, a ConstraintLayout showing a card's title, logo, number,
 * expiration and CVC with their labels, plus a default switch, an eyeball image and a Group. The
 * root itself serves as paymentCardLayout, so that field and getRoot return the same object. bind
 * finds each child by id in a fixed order and throws, naming the first missing one. inflate
 * inflates detached, adds the root to parent when asked, and then binds.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;

public final class PaymentCardDetailBinding implements ViewBinding {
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
  public final SwitchCompat defaultSwitch;

  @NonNull
  public final TextView defaultSwitchTitle;

  @NonNull
  public final TextView expiration;

  @NonNull
  public final TextView expirationTitle;

  /**
   * Same object as rootView: the root carries this layout id itself and is never looked up as a
   * child.
   */
  @NonNull
  public final ConstraintLayout paymentCardLayout;

  /**
   * ConstraintLayout Group: changing its visibility applies at once to every view it references in
   * the layout.
   */
  @NonNull
  public final Group showHideGroup;

  private PaymentCardDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardEyeball, @NonNull ImageView cardLogo, @NonNull TextView cardNumber,
      @NonNull TextView cardTitle, @NonNull TextView cvc, @NonNull TextView cvcTitle,
      @NonNull SwitchCompat defaultSwitch, @NonNull TextView defaultSwitchTitle,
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
  public static PaymentCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is the ConstraintLayout root rather than parent.
    View root = inflater.inflate(R.layout.payment_card_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardDetailBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break lets the code below name the view that was missing.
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
      // The result is cast to the variable's type, so a non-SwitchCompat view under default_switch
      // throws ClassCastException before the null check is reached.
      SwitchCompat defaultSwitch = ViewBindings.findChildViewById(rootView, id);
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

      // No lookup here, because findChildViewById searches only the children of rootView and would
      // not find the root's own id. The cast requires rootView to be a ConstraintLayout.
      ConstraintLayout paymentCardLayout = (ConstraintLayout) rootView;

      id = R.id.show_hide_group;
      Group showHideGroup = ViewBindings.findChildViewById(rootView, id);
      if (showHideGroup == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as paymentCardLayout.
      return new PaymentCardDetailBinding((ConstraintLayout) rootView, cardEyeball, cardLogo,
          cardNumber, cardTitle, cvc, cvcTitle, defaultSwitch, defaultSwitchTitle, expiration,
          expirationTitle, paymentCardLayout, showHideGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without show_hide_group ends the message with that id's resource name,
    // since id holds it when the break happens.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
