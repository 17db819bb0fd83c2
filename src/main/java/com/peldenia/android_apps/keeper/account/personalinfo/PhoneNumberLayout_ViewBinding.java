/*
 * Binds the four child views of a PhoneNumberLayout to its fields and clears them again on unbind.
 * Each lookup requires the view to exist with the expected type.
 */
package com.peldenia.android_apps.keeper.account.personalinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.view.CountryDialCodesSpinner;
import com.peldenia.android_apps.keeper.view.SpinnerWithCustomInput;

public class PhoneNumberLayout_ViewBinding implements Unbinder {
  private PhoneNumberLayout target;

  public PhoneNumberLayout_ViewBinding(PhoneNumberLayout target) {
    // Views are looked up inside the layout itself.
    this(target, target);
  }

  public PhoneNumberLayout_ViewBinding(PhoneNumberLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneNumber'", EditText.class);
    target.phoneType = Utils.findRequiredViewAsType(source, R.id.phone_type, "field 'phoneType'", SpinnerWithCustomInput.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", TextView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", CountryDialCodesSpinner.class);
  }

  @Override
  public void unbind() {
    PhoneNumberLayout target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the layout's references to its child views after unbinding.
    target.phoneNumber = null;
    target.phoneType = null;
    target.remove = null;
    target.countryCode = null;
  }
}
