/*
 * Finds the six views that PersonalInfoEditFragment uses by id inside the inflated root and
 * assigns them to its fields. unbind() nulls them again. ButterKnife.bind in onCreateView creates
 * this binding, and onDestroyView calls unbind().
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PersonalInfoEditFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). A null value means the bindings have already
   * been cleared.
   */
  private PersonalInfoEditFragment target;

  /**
   * Every id must resolve to a view of the listed type, or findRequiredViewAsType throws with the
   * quoted field description in its message.
   */
  public PersonalInfoEditFragment_ViewBinding(PersonalInfoEditFragment target, View source) {
    this.target = target;

    target.profilePicIcon = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'profilePicIcon'", ImageView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.icon_profile, "field 'placeholder'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.phone_numbers_container, "field 'container'", LinearLayout.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.personal_info_main, "field 'wrapper'", ScrollView.class);
    target.addPhone = Utils.findRequiredViewAsType(source, R.id.add_phone, "field 'addPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePicIcon = null;
    target.placeholder = null;
    target.container = null;
    target.firstName = null;
    target.wrapper = null;
    target.addPhone = null;
  }
}
