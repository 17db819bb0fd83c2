/*
 * Looks up eight views of a PersonalInfoDetailFragment layout by ID, casts each to its widget type
 * and stores it in a field of the fragment. unbind sets those fields to null, so the fragment
 * stops holding the views. The constructor does all the binding at once, so every ID must exist in
 * source, and unbind can run only once per binding.
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PersonalInfoDetailFragment_ViewBinding implements Unbinder {

  /**
   * unbind sets this to null, and that is how a repeated call is detected.
   */
  private PersonalInfoDetailFragment target;

  @UiThread
  public PersonalInfoDetailFragment_ViewBinding(PersonalInfoDetailFragment target, View source) {
    this.target = target;

    target.editContactImg = Utils.findRequiredViewAsType(source, R.id.contact_info_edit, "field 'editContactImg'", ImageView.class);
    target.profilePicIcon = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'profilePicIcon'", ImageView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.icon_profile, "field 'placeholder'", ImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.phoneNumbersContainer = Utils.findRequiredViewAsType(source, R.id.phone_numbers_container, "field 'phoneNumbersContainer'", LinearLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.expand_arrow, "field 'arrow'", ImageView.class);
    // This view is looked up as a CardView, not a plain layout, and any other type makes the
    // lookup fail.
    target.arrowWrapper = Utils.findRequiredViewAsType(source, R.id.arrow_wrapper, "field 'arrowWrapper'", CardView.class);
    target.addressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'addressContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call fails at the check above even though the fields
    // are already null.
    this.target = null;

    target.editContactImg = null;
    target.profilePicIcon = null;
    target.placeholder = null;
    target.contactName = null;
    target.phoneNumbersContainer = null;
    target.arrow = null;
    target.arrowWrapper = null;
    target.addressContainer = null;
  }
}
