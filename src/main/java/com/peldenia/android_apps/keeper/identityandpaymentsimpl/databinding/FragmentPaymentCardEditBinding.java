/*
 * Binds the fragment_payment_card_edit layout for editing a payment card: title, card number,
 * expiration, CVV and name-on-card fields with their TextInputLayout wrappers, plus capture,
 * billing address and section header views. inflate inflates detached, optionally adds the root to
 * parent, and then binds. bind checks sixteen ids in a fixed order and stops at the first absent
 * one. The billing address child is wrapped in its own RowPersonalInfoEditAddressBinding, so that
 * row's views are reached through the nested binding rather than through fields here.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds its views as final fields set once by the private constructor, which only bind calls.
 */
public final class FragmentPaymentCardEditBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView addBillingAddress;

  @NonNull
  public final ImageView addBillingAddressDivider;

  /**
   * A nested binding for the billing address row, not a plain view; its inner views are read
   * through this object.
   */
  @NonNull
  public final RowPersonalInfoEditAddressBinding billingAddress;

  @NonNull
  public final TextView capture;

  @NonNull
  public final TextView cardInformation;

  @NonNull
  public final EditText cardNumber;

  /**
   * TextInputLayout wraps an input field and draws its floating hint and error text, so these
   * wrapper fields are where such text is shown.
   */
  @NonNull
  public final TextInputLayout cardNumberInputLayout;

  @NonNull
  public final EditText cvv;

  @NonNull
  public final TextInputLayout cvvInputLayout;

  @NonNull
  public final EditText expiration;

  @NonNull
  public final TextInputLayout expirationInputLayout;

  @NonNull
  public final EditText nameOnCard;

  @NonNull
  public final TextInputLayout nameOnCardInputLayout;

  @NonNull
  public final EditText title;

  @NonNull
  public final TextInputLayout titleInputLayout;

  /**
   * Typed only as View, so any view class may carry this id.
   */
  @NonNull
  public final View topSectionBackground;

  private FragmentPaymentCardEditBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView addBillingAddress, @NonNull ImageView addBillingAddressDivider,
      @NonNull RowPersonalInfoEditAddressBinding billingAddress, @NonNull TextView capture,
      @NonNull TextView cardInformation, @NonNull EditText cardNumber,
      @NonNull TextInputLayout cardNumberInputLayout, @NonNull EditText cvv,
      @NonNull TextInputLayout cvvInputLayout, @NonNull EditText expiration,
      @NonNull TextInputLayout expirationInputLayout, @NonNull EditText nameOnCard,
      @NonNull TextInputLayout nameOnCardInputLayout, @NonNull EditText title,
      @NonNull TextInputLayout titleInputLayout, @NonNull View topSectionBackground) {
    this.rootView = rootView;
    this.addBillingAddress = addBillingAddress;
    this.addBillingAddressDivider = addBillingAddressDivider;
    this.billingAddress = billingAddress;
    this.capture = capture;
    this.cardInformation = cardInformation;
    this.cardNumber = cardNumber;
    this.cardNumberInputLayout = cardNumberInputLayout;
    this.cvv = cvv;
    this.cvvInputLayout = cvvInputLayout;
    this.expiration = expiration;
    this.expirationInputLayout = expirationInputLayout;
    this.nameOnCard = nameOnCard;
    this.nameOnCardInputLayout = nameOnCardInputLayout;
    this.title = title;
    this.titleInputLayout = titleInputLayout;
    this.topSectionBackground = topSectionBackground;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is the layout root; parent only supplies the layout
    // params.
    View root = inflater.inflate(R.layout.fragment_payment_card_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCardEditBinding bind(@NonNull View rootView) {
    int id;
    // Checks run top to bottom and stop at the first null; id is left on that id for the error
    // message.
    missingId: {
      id = R.id.add_billing_address;
      TextView addBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (addBillingAddress == null) {
        break missingId;
      }

      id = R.id.add_billing_address_divider;
      ImageView addBillingAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (addBillingAddressDivider == null) {
        break missingId;
      }

      id = R.id.billing_address;
      // Found as a plain View because it is the root of the nested row layout, which the next step
      // wraps.
      View billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }
      // The row's own bind runs here, before the remaining ids are checked, so any failure inside
      // the row surfaces ahead of later checks.
      RowPersonalInfoEditAddressBinding binding_billingAddress = RowPersonalInfoEditAddressBinding.bind(billingAddress);

      id = R.id.capture;
      TextView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.card_information;
      TextView cardInformation = ViewBindings.findChildViewById(rootView, id);
      if (cardInformation == null) {
        break missingId;
      }

      // The lookup is scoped to rootView's tree, so the same id name in another layout does not
      // interfere.
      id = R.id.card_number;
      EditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_number_input_layout;
      TextInputLayout cardNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.cvv;
      EditText cvv = ViewBindings.findChildViewById(rootView, id);
      if (cvv == null) {
        break missingId;
      }

      id = R.id.cvv_input_layout;
      TextInputLayout cvvInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvvInputLayout == null) {
        break missingId;
      }

      id = R.id.expiration;
      EditText expiration = ViewBindings.findChildViewById(rootView, id);
      if (expiration == null) {
        break missingId;
      }

      id = R.id.expiration_input_layout;
      TextInputLayout expirationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (expirationInputLayout == null) {
        break missingId;
      }

      id = R.id.name_on_card;
      EditText nameOnCard = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCard == null) {
        break missingId;
      }

      id = R.id.name_on_card_input_layout;
      TextInputLayout nameOnCardInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCardInputLayout == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_input_layout;
      TextInputLayout titleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleInputLayout == null) {
        break missingId;
      }

      id = R.id.topSectionBackground;
      View topSectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (topSectionBackground == null) {
        break missingId;
      }

      // rootView must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentPaymentCardEditBinding((NestedScrollView) rootView, addBillingAddress,
          addBillingAddressDivider, binding_billingAddress, capture, cardInformation, cardNumber,
          cardNumberInputLayout, cvv, cvvInputLayout, expiration, expirationInputLayout, nameOnCard,
          nameOnCardInputLayout, title, titleInputLayout, topSectionBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout with no capture view ends the message with capture's resource name,
    // because id was last set to R.id.capture before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
