/*
 * Binds the payment card layout's views to typed fields so that callers reach them without
 * repeated lookups. Both inflate overloads inflate R.layout.fragment_payment_card and pass the
 * root to bind. bind looks up every required child by id, binds the nested billing-address row
 * through RowPersonalInfoEditAddressBinding, and builds an instance only when every lookup
 * succeeds. The first absent view stops the lookups and becomes a NullPointerException that names
 * that view's resource. Every field is final and is assigned once in the private constructor, so
 * bind is the only way a new instance is made.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The fields come in pairs: each TextInputEditText (cardNumber, cvv, expiration, nameOnCard,
 * title) has a matching InputLayout field, and each ro TextView has a matching Label field.
 */
public final class FragmentPaymentCardBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. Its type is NestedScrollView because bind casts
   * the root view to that class before constructing.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView addBillingAddress;

  /**
   * Holds the binding object built from the view found under R.id.billing_address, not the view
   * itself, so the row's children are reached through this object's own fields.
   */
  @NonNull
  public final RowPersonalInfoEditAddressBinding billingAddress;

  @NonNull
  public final TextView capture;

  @NonNull
  public final TextView cardInformation;

  @NonNull
  public final TextInputEditText cardNumber;

  @NonNull
  public final TextInputLayout cardNumberInputLayout;

  @NonNull
  public final TextInputEditText cvv;

  @NonNull
  public final TextInputLayout cvvInputLayout;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final TextInputEditText expiration;

  @NonNull
  public final TextInputLayout expirationInputLayout;

  @NonNull
  public final TextInputEditText nameOnCard;

  @NonNull
  public final TextInputLayout nameOnCardInputLayout;

  @NonNull
  public final TextView roAddress;

  @NonNull
  public final TextView roAddressLabel;

  @NonNull
  public final TextView roCardNumber;

  @NonNull
  public final TextView roCardNumberLabel;

  @NonNull
  public final TextView roCvv;

  @NonNull
  public final TextView roCvvLabel;

  @NonNull
  public final TextView roExpiration;

  @NonNull
  public final TextView roExpirationLabel;

  @NonNull
  public final LinearLayout roLayout;

  @NonNull
  public final TextView roNameOnCard;

  @NonNull
  public final TextView roNameOnCardLabel;

  @NonNull
  public final TextView roTitle;

  @NonNull
  public final TextView roTitleLabel;

  @NonNull
  public final TextInputEditText title;

  @NonNull
  public final TextInputLayout titleInputLayout;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no argument here
   * is ever null. The assignments are independent, and their order does not matter.
   */
  private FragmentPaymentCardBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView addBillingAddress, @NonNull RowPersonalInfoEditAddressBinding billingAddress,
      @NonNull TextView capture, @NonNull TextView cardInformation,
      @NonNull TextInputEditText cardNumber, @NonNull TextInputLayout cardNumberInputLayout,
      @NonNull TextInputEditText cvv, @NonNull TextInputLayout cvvInputLayout,
      @NonNull ConstraintLayout editLayout, @NonNull TextInputEditText expiration,
      @NonNull TextInputLayout expirationInputLayout, @NonNull TextInputEditText nameOnCard,
      @NonNull TextInputLayout nameOnCardInputLayout, @NonNull TextView roAddress,
      @NonNull TextView roAddressLabel, @NonNull TextView roCardNumber,
      @NonNull TextView roCardNumberLabel, @NonNull TextView roCvv, @NonNull TextView roCvvLabel,
      @NonNull TextView roExpiration, @NonNull TextView roExpirationLabel,
      @NonNull LinearLayout roLayout, @NonNull TextView roNameOnCard,
      @NonNull TextView roNameOnCardLabel, @NonNull TextView roTitle,
      @NonNull TextView roTitleLabel, @NonNull TextInputEditText title,
      @NonNull TextInputLayout titleInputLayout) {
    this.rootView = rootView;
    this.addBillingAddress = addBillingAddress;
    this.billingAddress = billingAddress;
    this.capture = capture;
    this.cardInformation = cardInformation;
    this.cardNumber = cardNumber;
    this.cardNumberInputLayout = cardNumberInputLayout;
    this.cvv = cvv;
    this.cvvInputLayout = cvvInputLayout;
    this.editLayout = editLayout;
    this.expiration = expiration;
    this.expirationInputLayout = expirationInputLayout;
    this.nameOnCard = nameOnCard;
    this.nameOnCardInputLayout = nameOnCardInputLayout;
    this.roAddress = roAddress;
    this.roAddressLabel = roAddressLabel;
    this.roCardNumber = roCardNumber;
    this.roCardNumberLabel = roCardNumberLabel;
    this.roCvv = roCvv;
    this.roCvvLabel = roCvvLabel;
    this.roExpiration = roExpiration;
    this.roExpirationLabel = roExpirationLabel;
    this.roLayout = roLayout;
    this.roNameOnCard = roNameOnCard;
    this.roNameOnCardLabel = roNameOnCardLabel;
    this.roTitle = roTitle;
    this.roTitleLabel = roTitleLabel;
    this.title = title;
    this.titleInputLayout = titleInputLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView that was handed to bind, which is the top of the bound
    // hierarchy.
    return rootView;
  }

  /**
   * With no parent, the layout's root is inflated without parent layout parameters and is not
   * attached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. The parent still supplies layout
    // parameters for the root, and LayoutInflater then returns the layout's own root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_payment_card, parent, false);
    // If attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a required view is missing, the exception is
    // thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose descendants carry all the listed ids, not only one inflated by
   * inflate. The root itself must be a NestedScrollView, but that is checked only after every
   * lookup has passed.
   */
  @NonNull
  public static FragmentPaymentCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so when a break leaves the block, id still holds the
      // resource id of the view that was not found, ready for the message below.
      id = R.id.add_billing_address;
      // The generic result is cast to the declared type. A view that has this id but is of another
      // class therefore throws ClassCastException here instead of breaking out with the
      // missing-view message.
      TextView addBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (addBillingAddress == null) {
        break missingId;
      }

      id = R.id.billing_address;
      View billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }
      // The nested binding is built immediately, before the remaining lookups. Any failure inside
      // it therefore surfaces ahead of a missing view that comes later in this sequence.
      RowPersonalInfoEditAddressBinding binding_billingAddress = RowPersonalInfoEditAddressBinding.bind(billingAddress);

      // The lookups run in a fixed sequence, which decides which id is reported when several are
      // absent. For example, if both cvv and title are missing, the exception names cvv because it
      // is checked first.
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

      id = R.id.card_number;
      TextInputEditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_number_input_layout;
      TextInputLayout cardNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.cvv;
      TextInputEditText cvv = ViewBindings.findChildViewById(rootView, id);
      if (cvv == null) {
        break missingId;
      }

      id = R.id.cvv_input_layout;
      TextInputLayout cvvInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvvInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      ConstraintLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.expiration;
      TextInputEditText expiration = ViewBindings.findChildViewById(rootView, id);
      if (expiration == null) {
        break missingId;
      }

      id = R.id.expiration_input_layout;
      TextInputLayout expirationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (expirationInputLayout == null) {
        break missingId;
      }

      id = R.id.name_on_card;
      TextInputEditText nameOnCard = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCard == null) {
        break missingId;
      }

      id = R.id.name_on_card_input_layout;
      TextInputLayout nameOnCardInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCardInputLayout == null) {
        break missingId;
      }

      // From here on, the ro views are checked the same way as the editable ones. A missing label
      // fails binding just as surely as a missing value view.
      id = R.id.ro_address;
      TextView roAddress = ViewBindings.findChildViewById(rootView, id);
      if (roAddress == null) {
        break missingId;
      }

      id = R.id.ro_address_label;
      TextView roAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (roAddressLabel == null) {
        break missingId;
      }

      id = R.id.ro_card_number;
      TextView roCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (roCardNumber == null) {
        break missingId;
      }

      id = R.id.ro_card_number_label;
      TextView roCardNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (roCardNumberLabel == null) {
        break missingId;
      }

      id = R.id.ro_cvv;
      TextView roCvv = ViewBindings.findChildViewById(rootView, id);
      if (roCvv == null) {
        break missingId;
      }

      id = R.id.ro_cvv_label;
      TextView roCvvLabel = ViewBindings.findChildViewById(rootView, id);
      if (roCvvLabel == null) {
        break missingId;
      }

      id = R.id.ro_expiration;
      TextView roExpiration = ViewBindings.findChildViewById(rootView, id);
      if (roExpiration == null) {
        break missingId;
      }

      id = R.id.ro_expiration_label;
      TextView roExpirationLabel = ViewBindings.findChildViewById(rootView, id);
      if (roExpirationLabel == null) {
        break missingId;
      }

      id = R.id.ro_layout;
      LinearLayout roLayout = ViewBindings.findChildViewById(rootView, id);
      if (roLayout == null) {
        break missingId;
      }

      id = R.id.ro_name_on_card;
      TextView roNameOnCard = ViewBindings.findChildViewById(rootView, id);
      if (roNameOnCard == null) {
        break missingId;
      }

      id = R.id.ro_name_on_card_label;
      TextView roNameOnCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (roNameOnCardLabel == null) {
        break missingId;
      }

      id = R.id.ro_title;
      TextView roTitle = ViewBindings.findChildViewById(rootView, id);
      if (roTitle == null) {
        break missingId;
      }

      id = R.id.ro_title_label;
      TextView roTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (roTitleLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_input_layout;
      TextInputLayout titleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleInputLayout == null) {
        break missingId;
      }

      // The root is cast only at this point. A hierarchy that has every id but a different root
      // class passes all the lookups and then fails here with ClassCastException.
      return new FragmentPaymentCardBinding((NestedScrollView) rootView, addBillingAddress,
          binding_billingAddress, capture, cardInformation, cardNumber, cardNumberInputLayout, cvv,
          cvvInputLayout, editLayout, expiration, expirationInputLayout, nameOnCard,
          nameOnCardInputLayout, roAddress, roAddressLabel, roCardNumber, roCardNumberLabel, roCvv,
          roCvvLabel, roExpiration, roExpirationLabel, roLayout, roNameOnCard, roNameOnCardLabel,
          roTitle, roTitleLabel, title, titleInputLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package-qualified
    // name such as package:id/capture. If rootView's resources do not know the id, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked NullPointerException whose message carries that name. No partially
    // filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
