/*
 * Binds R.layout.payment_card_detail to typed fields for nine child views plus the CardView root.
 * The inflate overloads inflate without attaching, add the root to parent when asked, and hand it
 * to bind. bind finds the children by id in field order and fills paymentCardLayout with the root
 * itself. It throws on the first missing id; otherwise it builds the instance through the private
 * constructor. getRoot and paymentCardLayout return the same object.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class PaymentCardDetailBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; getRoot returns it, and paymentCardLayout is the same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardEyeball;

  @NonNull
  public final ImageView cardLogo;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView cvc;

  @NonNull
  public final LinearLayout cvcLayout;

  @NonNull
  public final TextView expiration;

  @NonNull
  public final LinearLayout expirationLayout;

  /**
   * Not found by id: bind casts the root into this field.
   */
  @NonNull
  public final CardView paymentCardLayout;

  @NonNull
  public final SwitchCompat setDefaultSwitch;

  private PaymentCardDetailBinding(@NonNull CardView rootView, @NonNull ImageView cardEyeball,
      @NonNull ImageView cardLogo, @NonNull TextView cardName, @NonNull TextView cardNumber,
      @NonNull TextView cvc, @NonNull LinearLayout cvcLayout, @NonNull TextView expiration,
      @NonNull LinearLayout expirationLayout, @NonNull CardView paymentCardLayout,
      @NonNull SwitchCompat setDefaultSwitch) {
    this.rootView = rootView;
    this.cardEyeball = cardEyeball;
    this.cardLogo = cardLogo;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.cvc = cvc;
    this.cvcLayout = cvcLayout;
    this.expiration = expiration;
    this.expirationLayout = expirationLayout;
    this.paymentCardLayout = paymentCardLayout;
    this.setDefaultSwitch = setDefaultSwitch;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the new root, not parent, so bind gets this layout's root while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.payment_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup and breaks on null, so the first absent view ends the
    // search. If card_name is missing, id holds R.id.card_name, and card_number onward are never
    // looked up.
    missingId: {
      id = R.id.card_eyeball;
      ImageView cardEyeball = rootView.findViewById(id);
      if (cardEyeball == null) {
        break missingId;
      }

      id = R.id.card_logo;
      ImageView cardLogo = rootView.findViewById(id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.card_name;
      TextView cardName = rootView.findViewById(id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.cvc;
      TextView cvc = rootView.findViewById(id);
      if (cvc == null) {
        break missingId;
      }

      id = R.id.cvc_layout;
      LinearLayout cvcLayout = rootView.findViewById(id);
      if (cvcLayout == null) {
        break missingId;
      }

      id = R.id.expiration;
      TextView expiration = rootView.findViewById(id);
      if (expiration == null) {
        break missingId;
      }

      id = R.id.expiration_layout;
      LinearLayout expirationLayout = rootView.findViewById(id);
      if (expirationLayout == null) {
        break missingId;
      }

      // The root is cast, not found, so a root other than a CardView throws ClassCastException
      // here, before set_default_switch is searched.
      CardView paymentCardLayout = (CardView) rootView;

      // The last required lookup. Its id must belong to a SwitchCompat, the type this variable is
      // declared with.
      id = R.id.set_default_switch;
      SwitchCompat setDefaultSwitch = rootView.findViewById(id);
      if (setDefaultSwitch == null) {
        break missingId;
      }

      // The constructor receives the root twice, once as rootView and once as paymentCardLayout,
      // both the same CardView.
      return new PaymentCardDetailBinding((CardView) rootView, cardEyeball, cardLogo, cardName,
          cardNumber, cvc, cvcLayout, expiration, expirationLayout, paymentCardLayout,
          setDefaultSwitch);
    }
    // Only reached by break, so id is the first missing view's id, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
