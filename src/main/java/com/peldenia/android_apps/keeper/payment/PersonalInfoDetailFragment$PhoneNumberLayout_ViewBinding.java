/*
 * Binds the pair container and the two phone segments of a PhoneNumberLayout from its inflated
 * view, and nulls those fields on unbind. The constructor must run before the fields are read, and
 * unbind is allowed only once.
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PersonalInfoDetailFragment$PhoneNumberLayout_ViewBinding implements Unbinder {
  private PersonalInfoDetailFragment.PhoneNumberLayout target;

  public PersonalInfoDetailFragment$PhoneNumberLayout_ViewBinding(
      PersonalInfoDetailFragment.PhoneNumberLayout target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.phoneContainer, "field 'container'", RelativeLayout.class);
    // The segments are looked up as PhoneNumberSegment, so the layout must declare that class
    // under these ids or the lookup fails.
    target.phoneNumber1 = Utils.findRequiredViewAsType(source, R.id.phoneNumber_1, "field 'phoneNumber1'", PersonalInfoDetailFragment.PhoneNumberSegment.class);
    target.phoneNumber2 = Utils.findRequiredViewAsType(source, R.id.phoneNumber_2, "field 'phoneNumber2'", PersonalInfoDetailFragment.PhoneNumberSegment.class);
  }

  @Override
  public void unbind() {
    PersonalInfoDetailFragment.PhoneNumberLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.phoneNumber1 = null;
    target.phoneNumber2 = null;
  }
}
