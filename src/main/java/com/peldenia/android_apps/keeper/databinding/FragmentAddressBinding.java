/*
 * Gives typed, direct access to the views of the fragment_address layout, which hold the address
 * form's text fields and the TextInputLayout wrappers around them. An instance comes either from
 * inflate, which builds the layout and passes its root to bind, or from bind alone, called on a
 * view tree that is already inflated. bind resolves all twenty-three required children by id and
 * calls the private constructor only when every lookup succeeds. As a result each public field is
 * non-null and keeps the same view for the life of the object, and getRoot hands back the
 * ScrollView at the top of the tree.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAddressBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, already
   * cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText addressTitle;

  @NonNull
  public final TextInputLayout addressTitleInputLayout;

  @NonNull
  public final TextInputLayout aptInputLayout;

  @NonNull
  public final EditText aptSuite;

  @NonNull
  public final EditText city;

  @NonNull
  public final TextInputLayout cityInputLayout;

  /**
   * country is the one field typed as AutoCompleteTextView rather than EditText, so a view under
   * R.id.country must be an AutoCompleteTextView or a subclass of it.
   */
  @NonNull
  public final AutoCompleteTextView country;

  @NonNull
  public final TextInputLayout countryInputLayout;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TextInputLayout lastNameInput;

  @NonNull
  public final EditText middleName;

  @NonNull
  public final TextInputLayout middleNameInput;

  @NonNull
  public final EditText shipToFirstName;

  /**
   * shipToWrapper is a LinearLayout container rather than an input field, yet bind still treats it
   * as required like the rest.
   */
  @NonNull
  public final LinearLayout shipToWrapper;

  @NonNull
  public final EditText state;

  @NonNull
  public final TextInputLayout stateInputLayout;

  @NonNull
  public final EditText streetAddress;

  @NonNull
  public final TextInputLayout streetAddressInputLayout;

  @NonNull
  public final TextInputLayout streetAddressInputLayoutOne;

  @NonNull
  public final EditText streetAddressOne;

  @NonNull
  public final TextInputLayout titleShipToFirstName;

  @NonNull
  public final EditText zip;

  @NonNull
  public final TextInputLayout zipInputLayout;

  /**
   * Private, so bind is the only way to build an instance, and no field can hold a view that
   * failed its lookup.
   */
  private FragmentAddressBinding(@NonNull ScrollView rootView, @NonNull EditText addressTitle,
      @NonNull TextInputLayout addressTitleInputLayout, @NonNull TextInputLayout aptInputLayout,
      @NonNull EditText aptSuite, @NonNull EditText city,
      @NonNull TextInputLayout cityInputLayout, @NonNull AutoCompleteTextView country,
      @NonNull TextInputLayout countryInputLayout, @NonNull EditText lastName,
      @NonNull TextInputLayout lastNameInput, @NonNull EditText middleName,
      @NonNull TextInputLayout middleNameInput, @NonNull EditText shipToFirstName,
      @NonNull LinearLayout shipToWrapper, @NonNull EditText state,
      @NonNull TextInputLayout stateInputLayout, @NonNull EditText streetAddress,
      @NonNull TextInputLayout streetAddressInputLayout,
      @NonNull TextInputLayout streetAddressInputLayoutOne,
      @NonNull EditText streetAddressOne, @NonNull TextInputLayout titleShipToFirstName,
      @NonNull EditText zip, @NonNull TextInputLayout zipInputLayout) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.addressTitleInputLayout = addressTitleInputLayout;
    this.aptInputLayout = aptInputLayout;
    this.aptSuite = aptSuite;
    this.city = city;
    this.cityInputLayout = cityInputLayout;
    this.country = country;
    this.countryInputLayout = countryInputLayout;
    this.lastName = lastName;
    this.lastNameInput = lastNameInput;
    this.middleName = middleName;
    this.middleNameInput = middleNameInput;
    this.shipToFirstName = shipToFirstName;
    this.shipToWrapper = shipToWrapper;
    this.state = state;
    this.stateInputLayout = stateInputLayout;
    this.streetAddress = streetAddress;
    this.streetAddressInputLayout = streetAddressInputLayout;
    this.streetAddressInputLayoutOne = streetAddressInputLayoutOne;
    this.streetAddressOne = streetAddressOne;
    this.titleShipToFirstName = titleShipToFirstName;
    this.zip = zip;
    this.zipInputLayout = zipInputLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater creates no layout params for the root from its layout_
   * attributes, so whatever container later receives getRoot() decides its size and placement.
   */
  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only to build the root's layout params. Passing attachToParent
   * as true with a null parent ends in a NullPointerException at addView.
   */
  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater would return the parent
    // instead of the layout's own root, and bind needs the ScrollView.
    View root = inflater.inflate(R.layout.fragment_address, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gets the same placement in the parent while root still
      // points at the layout's top view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById checks rootView itself and then searches its descendants, so bind also works on a
   * tree inflated elsewhere, as long as every id below is present somewhere in it.
   */
  @NonNull
  public static FragmentAddressBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block
    // with its id for the error message.
    int id;
    missingId: {
      id = R.id.address_title;
      // Assigning the result to a typed local casts it, so a view of the wrong class under this id
      // throws ClassCastException instead of being reported as missing.
      EditText addressTitle = rootView.findViewById(id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.address_title_input_layout;
      TextInputLayout addressTitleInputLayout = rootView.findViewById(id);
      if (addressTitleInputLayout == null) {
        break missingId;
      }

      id = R.id.apt_input_layout;
      TextInputLayout aptInputLayout = rootView.findViewById(id);
      if (aptInputLayout == null) {
        break missingId;
      }

      id = R.id.apt_suite;
      EditText aptSuite = rootView.findViewById(id);
      if (aptSuite == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.city_input_layout;
      TextInputLayout cityInputLayout = rootView.findViewById(id);
      if (cityInputLayout == null) {
        break missingId;
      }

      id = R.id.country;
      AutoCompleteTextView country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_input_layout;
      TextInputLayout countryInputLayout = rootView.findViewById(id);
      if (countryInputLayout == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      TextInputLayout lastNameInput = rootView.findViewById(id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.middle_name;
      EditText middleName = rootView.findViewById(id);
      if (middleName == null) {
        break missingId;
      }

      id = R.id.middle_name_input;
      TextInputLayout middleNameInput = rootView.findViewById(id);
      if (middleNameInput == null) {
        break missingId;
      }

      id = R.id.ship_to_first_name;
      EditText shipToFirstName = rootView.findViewById(id);
      if (shipToFirstName == null) {
        break missingId;
      }

      id = R.id.ship_to_wrapper;
      LinearLayout shipToWrapper = rootView.findViewById(id);
      if (shipToWrapper == null) {
        break missingId;
      }

      id = R.id.state;
      EditText state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_input_layout;
      TextInputLayout stateInputLayout = rootView.findViewById(id);
      if (stateInputLayout == null) {
        break missingId;
      }

      id = R.id.street_address;
      EditText streetAddress = rootView.findViewById(id);
      if (streetAddress == null) {
        break missingId;
      }

      id = R.id.street_address_input_layout;
      TextInputLayout streetAddressInputLayout = rootView.findViewById(id);
      if (streetAddressInputLayout == null) {
        break missingId;
      }

      id = R.id.street_address_input_layout_one;
      TextInputLayout streetAddressInputLayoutOne = rootView.findViewById(id);
      if (streetAddressInputLayoutOne == null) {
        break missingId;
      }

      id = R.id.street_address_one;
      EditText streetAddressOne = rootView.findViewById(id);
      if (streetAddressOne == null) {
        break missingId;
      }

      id = R.id.title_ship_to_first_name;
      TextInputLayout titleShipToFirstName = rootView.findViewById(id);
      if (titleShipToFirstName == null) {
        break missingId;
      }

      id = R.id.zip;
      EditText zip = rootView.findViewById(id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.zip_input_layout;
      TextInputLayout zipInputLayout = rootView.findViewById(id);
      if (zipInputLayout == null) {
        break missingId;
      }

      // This cast needs rootView itself to be a ScrollView. Any other root fails here with
      // ClassCastException, even when all twenty-three children were found.
      return new FragmentAddressBinding((ScrollView) rootView, addressTitle,
          addressTitleInputLayout, aptInputLayout, aptSuite, city, cityInputLayout, country,
          countryInputLayout, lastName, lastNameInput, middleName, middleNameInput,
          shipToFirstName, shipToWrapper, state, stateInputLayout, streetAddress,
          streetAddressInputLayout, streetAddressInputLayoutOne, streetAddressOne,
          titleShipToFirstName, zip, zipInputLayout);
    }
    // id still holds the first id that failed. For example, if address_title is found but
    // address_title_input_layout is not, getResourceName returns a name of the form
    // package:id/address_title_input_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying that resource name, so callers
    // catching it get this type rather than a resource-specific exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
