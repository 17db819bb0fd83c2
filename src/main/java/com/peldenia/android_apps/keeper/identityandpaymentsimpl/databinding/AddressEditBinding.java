/*
 * Gives typed access to the views of the address_edit layout, a LinearLayout form for entering an
 * address. It binds eleven input fields, each with its own TextInputLayout, plus a plain
 * LinearLayout called nameWrapper, twenty-three views in all. The inflate overloads inflate
 * without attaching, optionally add the root to the parent, then call bind, which looks up every
 * child by ID and builds the object only if all of them are found; otherwise it throws naming the
 * first missing ID. The binding only holds these references and keeps no other state.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AddressEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each input is exposed twice, as the edit view that holds the text and as the Material
   * TextInputLayout around it that shows its hint and error; both must be present in the layout
   * for bind to succeed.
   */
  @NonNull
  public final TextInputEditText addressTitle;

  @NonNull
  public final TextInputLayout addressTitleInputLayout;

  @NonNull
  public final TextInputLayout aptInputLayout;

  @NonNull
  public final TextInputEditText aptSuite;

  @NonNull
  public final TextInputEditText city;

  @NonNull
  public final TextInputLayout cityInputLayout;

  /**
   * country is an AutoCompleteTextView, not a TextInputEditText like the other inputs, so code
   * that treats every input as a TextInputEditText has to handle it separately.
   */
  @NonNull
  public final AutoCompleteTextView country;

  @NonNull
  public final TextInputLayout countryInputLayout;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameInput;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameInput;

  @NonNull
  public final TextInputEditText middleName;

  @NonNull
  public final TextInputLayout middleNameInput;

  /**
   * The only bound child that is neither an input view nor a TextInputLayout.
   */
  @NonNull
  public final LinearLayout nameWrapper;

  @NonNull
  public final TextInputEditText state;

  @NonNull
  public final TextInputLayout stateInputLayout;

  @NonNull
  public final TextInputLayout streetAddressInputLayoutOne;

  @NonNull
  public final TextInputEditText streetAddressOne;

  @NonNull
  public final TextInputEditText streetAddressTwo;

  @NonNull
  public final TextInputLayout streetAddressTwoInputLayout;

  @NonNull
  public final TextInputEditText zip;

  @NonNull
  public final TextInputLayout zipInputLayout;

  /**
   * Private; bind is the only caller. Most parameters share one of two types, so the argument
   * order in bind must match this list exactly, since a swapped pair would still compile.
   */
  private AddressEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText addressTitle,
      @NonNull TextInputLayout addressTitleInputLayout,
      @NonNull TextInputLayout aptInputLayout,
      @NonNull TextInputEditText aptSuite,
      @NonNull TextInputEditText city,
      @NonNull TextInputLayout cityInputLayout,
      @NonNull AutoCompleteTextView country,
      @NonNull TextInputLayout countryInputLayout,
      @NonNull TextInputEditText firstName,
      @NonNull TextInputLayout firstNameInput,
      @NonNull TextInputEditText lastName,
      @NonNull TextInputLayout lastNameInput,
      @NonNull TextInputEditText middleName,
      @NonNull TextInputLayout middleNameInput,
      @NonNull LinearLayout nameWrapper,
      @NonNull TextInputEditText state,
      @NonNull TextInputLayout stateInputLayout,
      @NonNull TextInputLayout streetAddressInputLayoutOne,
      @NonNull TextInputEditText streetAddressOne,
      @NonNull TextInputEditText streetAddressTwo,
      @NonNull TextInputLayout streetAddressTwoInputLayout,
      @NonNull TextInputEditText zip,
      @NonNull TextInputLayout zipInputLayout) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.addressTitleInputLayout = addressTitleInputLayout;
    this.aptInputLayout = aptInputLayout;
    this.aptSuite = aptSuite;
    this.city = city;
    this.cityInputLayout = cityInputLayout;
    this.country = country;
    this.countryInputLayout = countryInputLayout;
    this.firstName = firstName;
    this.firstNameInput = firstNameInput;
    this.lastName = lastName;
    this.lastNameInput = lastNameInput;
    this.middleName = middleName;
    this.middleNameInput = middleNameInput;
    this.nameWrapper = nameWrapper;
    this.state = state;
    this.stateInputLayout = stateInputLayout;
    this.streetAddressInputLayoutOne = streetAddressInputLayoutOne;
    this.streetAddressOne = streetAddressOne;
    this.streetAddressTwo = streetAddressTwo;
    this.streetAddressTwoInputLayout = streetAddressTwoInputLayout;
    this.zip = zip;
    this.zipInputLayout = zipInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no layout params from a container are applied and the root is left
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own top view; parent only supplies layout
    // params and any attaching happens below.
    View root = inflater.inflate(R.layout.address_edit, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressEditBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the block is left early it names the view that was not
    // found.
    int id;
    // Any null lookup breaks out of this block to the throw below; only a run in which all
    // twenty-three lookups succeed reaches the return. Example: if address_title and
    // address_title_input_layout are found but apt_input_layout is not, id is
    // R.id.apt_input_layout at the break and that name goes into the message.
    missingId: {
      id = R.id.address_title;
      // findChildViewById searches only under rootView, returning null if rootView is not a
      // ViewGroup; the assignment casts the result, so a view of the wrong type with this ID
      // throws ClassCastException rather than a missing-view error.
      TextInputEditText addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.address_title_input_layout;
      TextInputLayout addressTitleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleInputLayout == null) {
        break missingId;
      }

      id = R.id.apt_input_layout;
      TextInputLayout aptInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (aptInputLayout == null) {
        break missingId;
      }

      id = R.id.apt_suite;
      TextInputEditText aptSuite = ViewBindings.findChildViewById(rootView, id);
      if (aptSuite == null) {
        break missingId;
      }

      // R.id.city is also used by address_detail; since the search covers only rootView's subtree,
      // binding each layout from its own root keeps the two apart when both sit in one view tree.
      id = R.id.city;
      TextInputEditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.city_input_layout;
      TextInputLayout cityInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityInputLayout == null) {
        break missingId;
      }

      id = R.id.country;
      // The cast here is to AutoCompleteTextView, so the country view in the layout must be one,
      // or a subclass of it.
      AutoCompleteTextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_input_layout;
      TextInputLayout countryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryInputLayout == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      TextInputLayout firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextInputEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      TextInputLayout lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.middle_name;
      TextInputEditText middleName = ViewBindings.findChildViewById(rootView, id);
      if (middleName == null) {
        break missingId;
      }

      id = R.id.middle_name_input;
      TextInputLayout middleNameInput = ViewBindings.findChildViewById(rootView, id);
      if (middleNameInput == null) {
        break missingId;
      }

      id = R.id.name_wrapper;
      LinearLayout nameWrapper = ViewBindings.findChildViewById(rootView, id);
      if (nameWrapper == null) {
        break missingId;
      }

      id = R.id.state;
      TextInputEditText state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_input_layout;
      TextInputLayout stateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateInputLayout == null) {
        break missingId;
      }

      id = R.id.street_address_input_layout_one;
      TextInputLayout streetAddressInputLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (streetAddressInputLayoutOne == null) {
        break missingId;
      }

      id = R.id.street_address_one;
      TextInputEditText streetAddressOne = ViewBindings.findChildViewById(rootView, id);
      if (streetAddressOne == null) {
        break missingId;
      }

      id = R.id.street_address_two;
      TextInputEditText streetAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (streetAddressTwo == null) {
        break missingId;
      }

      id = R.id.street_address_two_input_layout;
      TextInputLayout streetAddressTwoInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetAddressTwoInputLayout == null) {
        break missingId;
      }

      id = R.id.zip;
      TextInputEditText zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.zip_input_layout;
      TextInputLayout zipInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipInputLayout == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException here after
      // all lookups succeeded.
      return new AddressEditBinding((LinearLayout) rootView, addressTitle, addressTitleInputLayout,
          aptInputLayout, aptSuite, city, cityInputLayout, country, countryInputLayout, firstName,
          firstNameInput, lastName, lastNameInput, middleName, middleNameInput, nameWrapper, state,
          stateInputLayout, streetAddressInputLayoutOne, streetAddressOne, streetAddressTwo,
          streetAddressTwoInputLayout, zip, zipInputLayout);
    }
    // getResourceName converts the ID into its resource name for the message, and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
