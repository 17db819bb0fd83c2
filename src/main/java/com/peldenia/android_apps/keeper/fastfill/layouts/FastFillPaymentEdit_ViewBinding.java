/*
 * Attaches the four form fields of a FastFillPaymentEdit to views found by id under a source view,
 * and detaches them again on unbind.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class FastFillPaymentEdit_ViewBinding implements Unbinder {
  private FastFillPaymentEdit target;

  public FastFillPaymentEdit_ViewBinding(FastFillPaymentEdit target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is absent or the view has another type, so the layout
    // must contain all four fields.
    target.cardNumberEdit = Utils.findRequiredViewAsType(source, R.id.fast_fill_cc_number_field, "field 'cardNumberEdit'", EditText.class);
    target.nameOnCardEdit = Utils.findRequiredViewAsType(source, R.id.fast_fill_name_on_card_field, "field 'nameOnCardEdit'", AutoCompleteTextView.class);
    target.expirationEdit = Utils.findRequiredViewAsType(source, R.id.fast_fill_expiration_field, "field 'expirationEdit'", EditText.class);
    target.ccvEdit = Utils.findRequiredViewAsType(source, R.id.fast_fill_ccv_field, "field 'ccvEdit'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one nulls the target.
    FastFillPaymentEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumberEdit = null;
    target.nameOnCardEdit = null;
    target.expirationEdit = null;
    target.ccvEdit = null;
  }
}
