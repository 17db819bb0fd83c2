/*
 * Binds the personal_info_phone_number_add_view layout: a RelativeLayout root with a
 * CountryDialCodesSpinner, an EditText for the number, a SpinnerWithCustomInput for its type, two
 * TextInputLayout views and a remove TextView. bind resolves the six views in a fixed order,
 * country_code first and remove last. The first lookup that returns null decides the id reported
 * in the thrown exception. inflate builds the tree without attaching, optionally adds it to the
 * parent, then delegates to bind, so both entry points share the same checks.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.view.CountryDialCodesSpinner;
import com.peldenia.android_apps.keeper.view.SpinnerWithCustomInput;
import com.google.android.material.textfield.TextInputLayout;

public final class PersonalInfoPhoneNumberAddViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CountryDialCodesSpinner countryCode;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final SpinnerWithCustomInput phoneType;

  @NonNull
  public final TextInputLayout phoneTypeLayout;

  @NonNull
  public final TextView remove;

  private PersonalInfoPhoneNumberAddViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CountryDialCodesSpinner countryCode, @NonNull EditText phone,
      @NonNull TextInputLayout phoneInputLayout, @NonNull SpinnerWithCustomInput phoneType,
      @NonNull TextInputLayout phoneTypeLayout, @NonNull TextView remove) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.phone = phone;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneType = phoneType;
    this.phoneTypeLayout = phoneTypeLayout;
    this.remove = remove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoPhoneNumberAddViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoPhoneNumberAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the layout params fit it, but attaches only below; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.personal_info_phone_number_add_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoPhoneNumberAddViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks sets which id is reported when several views are missing. With
      // both phone and remove absent, the exception names phone, and remove is never looked up.
      id = R.id.country_code;
      CountryDialCodesSpinner countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_input_layout;
      TextInputLayout phoneInputLayout = rootView.findViewById(id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_type;
      SpinnerWithCustomInput phoneType = rootView.findViewById(id);
      if (phoneType == null) {
        break missingId;
      }

      id = R.id.phone_type_layout;
      TextInputLayout phoneTypeLayout = rootView.findViewById(id);
      if (phoneTypeLayout == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = rootView.findViewById(id);
      if (remove == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded. The two TextInputLayout arguments share a type, so swapping them
      // would still compile.
      return new PersonalInfoPhoneNumberAddViewBinding((RelativeLayout) rootView, countryCode,
          phone, phoneInputLayout, phoneType, phoneTypeLayout, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
