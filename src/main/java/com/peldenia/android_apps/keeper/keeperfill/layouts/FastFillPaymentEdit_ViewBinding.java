/*
 * Connects FastFillPaymentEdit's four input fields to the views with matching ids, and on unbind
 * drops those references again.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.keeperfill.R;

public class FastFillPaymentEdit_ViewBinding implements Unbinder {
  private FastFillPaymentEdit target;

  public FastFillPaymentEdit_ViewBinding(FastFillPaymentEdit target) {
    // With one argument, the target view itself is searched for the child views.
    this(target, target);
  }

  public FastFillPaymentEdit_ViewBinding(FastFillPaymentEdit target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is of another class, so a layout
    // missing a field breaks here rather than on first use.
    target.cardNumberEdit = Utils.findRequiredViewAsType(source, R.id.card_number_edit, "field 'cardNumberEdit'", EditText.class);
    target.nameOnCardEdit = Utils.findRequiredViewAsType(source, R.id.name_on_card_edit, "field 'nameOnCardEdit'", AutoCompleteTextView.class);
    target.expirationEdit = Utils.findRequiredViewAsType(source, R.id.expiration_edit, "field 'expirationEdit'", EditText.class);
    target.ccvEdit = Utils.findRequiredViewAsType(source, R.id.ccv_edit, "field 'ccvEdit'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    FastFillPaymentEdit target = this.target;
    // Nulling the target before clearing the fields makes a second unbind throw instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumberEdit = null;
    target.nameOnCardEdit = null;
    target.expirationEdit = null;
    target.ccvEdit = null;
  }
}
