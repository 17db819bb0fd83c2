/*
 * Assigns each AddressFragment view field from the inflated layout by its resource id, and
 * unbind() later sets all eleven fields back to null. Utils.findRequiredViewAsType fails when a
 * view with the id is absent or has another type. A binding can be cleared only once.
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class AddressFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the binding as cleared.
   */
  private AddressFragment target;

  @UiThread
  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    this.target = target;

    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", EditText.class);
    target.streetAddress = Utils.findRequiredViewAsType(source, R.id.street_address, "field 'streetAddress'", EditText.class);
    target.streetAddressOne = Utils.findRequiredViewAsType(source, R.id.street_address_one, "field 'streetAddressOne'", EditText.class);
    target.suite = Utils.findRequiredViewAsType(source, R.id.apt_suite, "field 'suite'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", EditText.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.zip, "field 'zip'", EditText.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", AutoCompleteTextView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.ship_to_first_name, "field 'firstName'", EditText.class);
    target.middleName = Utils.findRequiredViewAsType(source, R.id.middle_name, "field 'middleName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFragment target = this.target;
    // A second unbind() throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTitle = null;
    target.streetAddress = null;
    target.streetAddressOne = null;
    target.suite = null;
    target.city = null;
    target.state = null;
    target.zip = null;
    target.country = null;
    target.firstName = null;
    target.middleName = null;
    target.lastName = null;
  }
}
