/*
 * Looks up by id, from a source view, the twelve views that FastFillPayment uses and assigns them
 * to its fields. These are the four card fields, the card type logo, the eyeball and autofill
 * buttons, the container, and one fill button per card field. unbind clears every one of those
 * fields again. The card number, name, expiry and ccv views share their ids with
 * FastFillPaymentEdit's binding, but here name and ccv are cast to EditText rather than
 * AutoCompleteTextView.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.keeperfill.R;

public class FastFillPayment_ViewBinding implements Unbinder {
  private FastFillPayment target;

  public FastFillPayment_ViewBinding(FastFillPayment target) {
    // Passing the target twice makes the FastFillPayment view itself the place where the child
    // views are searched.
    this(target, target);
  }

  public FastFillPayment_ViewBinding(FastFillPayment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class fails during construction,
    // before any field is used.
    target.cardNumberEdit = Utils.findRequiredViewAsType(source, R.id.card_number_edit, "field 'cardNumberEdit'", EditText.class);
    target.nameOnCard = Utils.findRequiredViewAsType(source, R.id.name_on_card_edit, "field 'nameOnCard'", EditText.class);
    target.expiration = Utils.findRequiredViewAsType(source, R.id.expiration_edit, "field 'expiration'", EditText.class);
    target.ccv = Utils.findRequiredViewAsType(source, R.id.ccv_edit, "field 'ccv'", EditText.class);
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.cc_type_logo, "field 'cardIcon'", ImageView.class);
    target.eyeballButton = Utils.findRequiredViewAsType(source, R.id.eyeball_button, "field 'eyeballButton'", ImageButton.class);
    target.autoFillButton = Utils.findRequiredViewAsType(source, R.id.auto_fill_button, "field 'autoFillButton'", ImageButton.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'container'", FrameLayout.class);
    target.creditCardNumFillBtn = Utils.findRequiredViewAsType(source, R.id.fill_button_card_number, "field 'creditCardNumFillBtn'", ImageButton.class);
    target.expirationFillBtn = Utils.findRequiredViewAsType(source, R.id.fill_button_expiration, "field 'expirationFillBtn'", ImageButton.class);
    target.ccvFillBtn = Utils.findRequiredViewAsType(source, R.id.fill_button_ccv, "field 'ccvFillBtn'", ImageButton.class);
    target.nameOnCardFillBtn = Utils.findRequiredViewAsType(source, R.id.fill_button_name_on_card, "field 'nameOnCardFillBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FastFillPayment target = this.target;
    // A second call throws, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so FastFillPayment keeps no references to these views
    // after unbinding.
    target.cardNumberEdit = null;
    target.nameOnCard = null;
    target.expiration = null;
    target.ccv = null;
    target.cardIcon = null;
    target.eyeballButton = null;
    target.autoFillButton = null;
    target.container = null;
    target.creditCardNumFillBtn = null;
    target.expirationFillBtn = null;
    target.ccvFillBtn = null;
    target.nameOnCardFillBtn = null;
  }
}
