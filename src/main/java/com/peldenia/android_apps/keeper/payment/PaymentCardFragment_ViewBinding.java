/*
 * Looks up each view that PaymentCardFragment needs by its id inside a root view and stores it in
 * the fragment's matching field. unbind() later sets the same fields back to null. The constructor
 * has to run once the fragment's layout has been inflated, and unbind() may run only once after
 * that.
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PaymentCardFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It stays set until unbind(), which nulls it, and
   * unbind() uses the null as its sign that the bindings are already cleared.
   */
  private PaymentCardFragment target;

  /**
   * All eleven ids must be present in source with the listed view types. Otherwise
   * findRequiredViewAsType throws, and the quoted field description names the culprit in the error
   * message.
   */
  public PaymentCardFragment_ViewBinding(PaymentCardFragment target, View source) {
    this.target = target;

    target.captureIcon = Utils.findRequiredViewAsType(source, R.id.icon_capture, "field 'captureIcon'", ImageView.class);
    target.paymentCardFontImg = Utils.findRequiredViewAsType(source, R.id.card_front_img, "field 'paymentCardFontImg'", ImageView.class);
    target.captureLayout = Utils.findRequiredViewAsType(source, R.id.capture_layout, "field 'captureLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'title'", EditText.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number_edit, "field 'cardNumber'", EditText.class);
    target.expirationDate = Utils.findRequiredViewAsType(source, R.id.expiration_edit, "field 'expirationDate'", EditText.class);
    target.ccv = Utils.findRequiredViewAsType(source, R.id.ccv_edit, "field 'ccv'", EditText.class);
    target.nameOnCard = Utils.findRequiredViewAsType(source, R.id.name_on_card_edit, "field 'nameOnCard'", EditText.class);
    target.addBillingAddress = Utils.findRequiredViewAsType(source, R.id.add_billing_address_wrapper, "field 'addBillingAddress'", TextView.class);
    target.addressContainer = Utils.findRequiredViewAsType(source, R.id.payment_card_address_container, "field 'addressContainer'", LinearLayout.class);
    target.creditCardLogo = Utils.findRequiredViewAsType(source, R.id.cc_type_logo, "field 'creditCardLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaymentCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captureIcon = null;
    target.paymentCardFontImg = null;
    target.captureLayout = null;
    target.title = null;
    target.cardNumber = null;
    target.expirationDate = null;
    target.ccv = null;
    target.nameOnCard = null;
    target.addBillingAddress = null;
    target.addressContainer = null;
    target.creditCardLogo = null;
  }
}
