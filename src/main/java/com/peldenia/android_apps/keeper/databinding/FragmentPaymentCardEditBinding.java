/*
 * Binds the fragment_payment_card_edit layout, a ScrollView root holding a form for a card's
 * title, number, name on card, expiration and ccv, each as an EditText paired with a
 * TextInputLayout, plus card images, a capture area and a billing address container. Callers get
 * an instance from inflate, which always ends in bind, or by passing an inflated root to bind.
 * bind looks up the eighteen child views in a fixed order and, at the first one missing, throws a
 * NullPointerException naming its id. Only when all are found does it cast the root and build the
 * instance.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * All fields are final and non-null once constructed; the binding keeps no state of its own beyond
 * these view references.
 */
public final class FragmentPaymentCardEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as TextView; bind assigns the view found under add_billing_address_wrapper to that type.
   */
  @NonNull
  public final TextView addBillingAddressWrapper;

  @NonNull
  public final LinearLayout captureLayout;

  @NonNull
  public final ImageView cardFrontImg;

  @NonNull
  public final TextView cardInformation;

  @NonNull
  public final EditText cardNumberEdit;

  /**
   * Bound as its own field alongside cardNumberEdit; bind fails if either of the two ids is
   * absent.
   */
  @NonNull
  public final TextInputLayout cardNumberInputLayout;

  @NonNull
  public final ImageView ccTypeLogo;

  @NonNull
  public final EditText ccvEdit;

  @NonNull
  public final TextInputLayout ccvInputLayout;

  @NonNull
  public final EditText expirationEdit;

  @NonNull
  public final TextInputLayout expirationInputLayout;

  @NonNull
  public final ImageView iconCapture;

  @NonNull
  public final EditText nameOnCardEdit;

  @NonNull
  public final TextInputLayout nameOnCardInputLayout;

  @NonNull
  public final LinearLayout paymentCardAddressContainer;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final TextInputLayout titleInputLayout;

  /**
   * Found by the id wrapper under the root, unlike the root itself, which stays private behind
   * getRoot.
   */
  @NonNull
  public final LinearLayout wrapper;

  private FragmentPaymentCardEditBinding(@NonNull ScrollView rootView,
      @NonNull TextView addBillingAddressWrapper, @NonNull LinearLayout captureLayout,
      @NonNull ImageView cardFrontImg, @NonNull TextView cardInformation,
      @NonNull EditText cardNumberEdit, @NonNull TextInputLayout cardNumberInputLayout,
      @NonNull ImageView ccTypeLogo, @NonNull EditText ccvEdit,
      @NonNull TextInputLayout ccvInputLayout, @NonNull EditText expirationEdit,
      @NonNull TextInputLayout expirationInputLayout, @NonNull ImageView iconCapture,
      @NonNull EditText nameOnCardEdit, @NonNull TextInputLayout nameOnCardInputLayout,
      @NonNull LinearLayout paymentCardAddressContainer, @NonNull EditText titleEdit,
      @NonNull TextInputLayout titleInputLayout, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.addBillingAddressWrapper = addBillingAddressWrapper;
    this.captureLayout = captureLayout;
    this.cardFrontImg = cardFrontImg;
    this.cardInformation = cardInformation;
    this.cardNumberEdit = cardNumberEdit;
    this.cardNumberInputLayout = cardNumberInputLayout;
    this.ccTypeLogo = ccTypeLogo;
    this.ccvEdit = ccvEdit;
    this.ccvInputLayout = ccvInputLayout;
    this.expirationEdit = expirationEdit;
    this.expirationInputLayout = expirationInputLayout;
    this.iconCapture = iconCapture;
    this.nameOnCardEdit = nameOnCardEdit;
    this.nameOnCardInputLayout = nameOnCardInputLayout;
    this.paymentCardAddressContainer = paymentCardAddressContainer;
    this.titleEdit = titleEdit;
    this.titleInputLayout = titleInputLayout;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the layout root for bind; a true attachToParent needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_payment_card_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCardEditBinding bind(@NonNull View rootView) {
    // id always holds the latest looked-up id, which the exception below reports when a lookup
    // fails.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name; the order only decides which missing id is
      // reported, e.g. with both ccv_edit and title_edit absent, the message names ccv_edit.
      id = R.id.add_billing_address_wrapper;
      TextView addBillingAddressWrapper = rootView.findViewById(id);
      if (addBillingAddressWrapper == null) {
        break missingId;
      }

      id = R.id.capture_layout;
      LinearLayout captureLayout = rootView.findViewById(id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.card_front_img;
      ImageView cardFrontImg = rootView.findViewById(id);
      if (cardFrontImg == null) {
        break missingId;
      }

      id = R.id.card_information;
      TextView cardInformation = rootView.findViewById(id);
      if (cardInformation == null) {
        break missingId;
      }

      id = R.id.card_number_edit;
      EditText cardNumberEdit = rootView.findViewById(id);
      if (cardNumberEdit == null) {
        break missingId;
      }

      id = R.id.card_number_input_layout;
      // Cast to the Material TextInputLayout on assignment; a different view class under this id
      // throws ClassCastException.
      TextInputLayout cardNumberInputLayout = rootView.findViewById(id);
      if (cardNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.cc_type_logo;
      ImageView ccTypeLogo = rootView.findViewById(id);
      if (ccTypeLogo == null) {
        break missingId;
      }

      id = R.id.ccv_edit;
      EditText ccvEdit = rootView.findViewById(id);
      if (ccvEdit == null) {
        break missingId;
      }

      id = R.id.ccv_input_layout;
      TextInputLayout ccvInputLayout = rootView.findViewById(id);
      if (ccvInputLayout == null) {
        break missingId;
      }

      id = R.id.expiration_edit;
      EditText expirationEdit = rootView.findViewById(id);
      if (expirationEdit == null) {
        break missingId;
      }

      id = R.id.expiration_input_layout;
      TextInputLayout expirationInputLayout = rootView.findViewById(id);
      if (expirationInputLayout == null) {
        break missingId;
      }

      id = R.id.icon_capture;
      ImageView iconCapture = rootView.findViewById(id);
      if (iconCapture == null) {
        break missingId;
      }

      id = R.id.name_on_card_edit;
      EditText nameOnCardEdit = rootView.findViewById(id);
      if (nameOnCardEdit == null) {
        break missingId;
      }

      id = R.id.name_on_card_input_layout;
      TextInputLayout nameOnCardInputLayout = rootView.findViewById(id);
      if (nameOnCardInputLayout == null) {
        break missingId;
      }

      id = R.id.payment_card_address_container;
      LinearLayout paymentCardAddressContainer = rootView.findViewById(id);
      if (paymentCardAddressContainer == null) {
        break missingId;
      }

      id = R.id.title_edit;
      EditText titleEdit = rootView.findViewById(id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.title_input_layout;
      TextInputLayout titleInputLayout = rootView.findViewById(id);
      if (titleInputLayout == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      // The root cast runs only after all eighteen lookups succeed; a root that is not a
      // ScrollView throws ClassCastException here.
      return new FragmentPaymentCardEditBinding((ScrollView) rootView, addBillingAddressWrapper,
          captureLayout, cardFrontImg, cardInformation, cardNumberEdit, cardNumberInputLayout,
          ccTypeLogo, ccvEdit, ccvInputLayout, expirationEdit, expirationInputLayout, iconCapture,
          nameOnCardEdit, nameOnCardInputLayout, paymentCardAddressContainer, titleEdit,
          titleInputLayout, wrapper);
    }
    // getResourceName returns the package:type/entry form, so a missing wrapper yields a message
    // ending in ":id/wrapper".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
