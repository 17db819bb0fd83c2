/*
 * Binds and releases the four views of one address row for ButterKnife. The constructor looks up
 * each view by id inside a source view and stores it on the row's fields. unbind clears those
 * fields again, and a binding can be cleared only once.
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PaymentCardFragment$AddressRow_ViewBinding implements Unbinder {
  private PaymentCardFragment.AddressRow target;

  public PaymentCardFragment$AddressRow_ViewBinding(PaymentCardFragment.AddressRow target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing or the view has a different type. The quoted field
   * name appears in that error message.
   */
  public PaymentCardFragment$AddressRow_ViewBinding(PaymentCardFragment.AddressRow target,
      View source) {
    this.target = target;

    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.address_wrapper, "field 'wrapper'", CardView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaymentCardFragment.AddressRow target = this.target;
    // Because target is nulled before the fields, a second unbind call fails here instead of
    // clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTitle = null;
    target.addressText = null;
    target.wrapper = null;
    target.btnDelete = null;
  }
}
