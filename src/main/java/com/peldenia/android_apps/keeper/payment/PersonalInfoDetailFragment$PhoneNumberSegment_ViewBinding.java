/*
 * Binds the type label and the number text of a PhoneNumberSegment, then on a single allowed
 * unbind drops the target and nulls both fields.
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PersonalInfoDetailFragment$PhoneNumberSegment_ViewBinding implements Unbinder {
  private PersonalInfoDetailFragment.PhoneNumberSegment target;

  public PersonalInfoDetailFragment$PhoneNumberSegment_ViewBinding(
      PersonalInfoDetailFragment.PhoneNumberSegment target, View source) {
    this.target = target;

    target.typeTitle = Utils.findRequiredViewAsType(source, R.id.phoneType, "field 'typeTitle'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local before clearing it lets the method null the views after the
    // binding has already let go of its target.
    PersonalInfoDetailFragment.PhoneNumberSegment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTitle = null;
    target.phoneNumber = null;
  }
}
