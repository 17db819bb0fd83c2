/*
 * Connects twelve views of a FastFillPayment, found by id under a source view, to its fields: four
 * text fields, an image view, three image buttons, a frame layout and one fill button per text
 * field. Unbind releases them all again.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class FastFillPayment_ViewBinding implements Unbinder {
  private FastFillPayment target;

  public FastFillPayment_ViewBinding(FastFillPayment target, View source) {
    this.target = target;

    // The four text-field ids are also looked up by FastFillPaymentEdit_ViewBinding, but each
    // lookup searches only under the given source view, so the two bindings do not clash. Here all
    // four are read as EditText. Any missing id or mismatched type stops the binding with an
    // exception before the remaining fields are set.
    target.cardNumberEdit = Utils.findRequiredViewAsType(source, R.id.fast_fill_cc_number_field, "field 'cardNumberEdit'", EditText.class);
    target.nameOnCard = Utils.findRequiredViewAsType(source, R.id.fast_fill_name_on_card_field, "field 'nameOnCard'", EditText.class);
    target.expiration = Utils.findRequiredViewAsType(source, R.id.fast_fill_expiration_field, "field 'expiration'", EditText.class);
    target.ccv = Utils.findRequiredViewAsType(source, R.id.fast_fill_ccv_field, "field 'ccv'", EditText.class);
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.fast_fill_cc_icon, "field 'cardIcon'", ImageView.class);
    target.eyeballButton = Utils.findRequiredViewAsType(source, R.id.fast_fill_number_visible_toggle, "field 'eyeballButton'", ImageButton.class);
    target.autoFillButton = Utils.findRequiredViewAsType(source, R.id.fast_fill_auto_fill_button, "field 'autoFillButton'", ImageButton.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fast_fill_drop_shadow, "field 'container'", FrameLayout.class);
    target.creditCardNumFillBtn = Utils.findRequiredViewAsType(source, R.id.fast_fill_cc_number_auto_fill_btn, "field 'creditCardNumFillBtn'", ImageButton.class);
    target.expirationFillBtn = Utils.findRequiredViewAsType(source, R.id.fast_fill_expiration_auto_fill_btn, "field 'expirationFillBtn'", ImageButton.class);
    target.ccvFillBtn = Utils.findRequiredViewAsType(source, R.id.fast_fill_ccv_auto_fill_btn, "field 'ccvFillBtn'", ImageButton.class);
    target.nameOnCardFillBtn = Utils.findRequiredViewAsType(source, R.id.fast_fill_name_on_card_auto_fill_btn, "field 'nameOnCardFillBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // The target is captured in a local before the field is nulled. A repeat call therefore sees
    // null and throws IllegalStateException instead of clearing the fields twice.
    FastFillPayment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
