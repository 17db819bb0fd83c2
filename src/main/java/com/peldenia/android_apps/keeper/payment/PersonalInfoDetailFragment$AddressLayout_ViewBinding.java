/*
 * Binds the four views of an address row to the AddressLayout fields by id and type, and clears
 * them again on unbind. The binding keeps the row as its target until unbind is called, and unbind
 * may be called only once.
 */
package com.peldenia.android_apps.keeper.payment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PersonalInfoDetailFragment$AddressLayout_ViewBinding implements Unbinder {
  private PersonalInfoDetailFragment.AddressLayout target;

  public PersonalInfoDetailFragment$AddressLayout_ViewBinding(
      PersonalInfoDetailFragment.AddressLayout target, View source) {
    this.target = target;

    // Each lookup fails at once if the view is missing from the source or is not of the requested
    // class.
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.addressTitle, "field 'addressTitle'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    target.defaultSwitch = Utils.findRequiredViewAsType(source, R.id.defaultSwitch, "field 'defaultSwitch'", SwitchCompat.class);
    target.defaultText = Utils.findRequiredViewAsType(source, R.id.defaultText, "field 'defaultText'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoDetailFragment.AddressLayout target = this.target;
    // A second unbind finds the target already cleared and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTitle = null;
    target.addressText = null;
    target.defaultSwitch = null;
    target.defaultText = null;
  }
}
