/*
 * Fills the ten view fields of a PaymentCardListFragment.ViewHolder from the views of one card
 * row, and clears them again. The constructor does every lookup once per row, and unbind()
 * releases the fields; unbind() may be called only once.
 */
package com.peldenia.android_apps.keeper.payment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PaymentCardListFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind() sets it to null, which is how a second unbind() call
   * is detected.
   */
  private PaymentCardListFragment.ViewHolder target;

  public PaymentCardListFragment$ViewHolder_ViewBinding(PaymentCardListFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and checks the view's type. Butter Knife throws if a
    // required view is missing, and names the field using the quoted description.
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", TextView.class);
    target.cvc = Utils.findRequiredViewAsType(source, R.id.cvc_text_view, "field 'cvc'", TextView.class);
    target.expiration = Utils.findRequiredViewAsType(source, R.id.expiration, "field 'expiration'", TextView.class);
    target.expirationLayout = Utils.findRequiredViewAsType(source, R.id.expiration_label_layout, "field 'expirationLayout'", LinearLayout.class);
    target.cvcLayout = Utils.findRequiredViewAsType(source, R.id.cvc_label_layout, "field 'cvcLayout'", LinearLayout.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.card, "field 'wrapper'", CardView.class);
    target.defaultSwitch = Utils.findRequiredViewAsType(source, R.id.default_switch, "field 'defaultSwitch'", SwitchCompat.class);
    target.eyeball = Utils.findRequiredViewAsType(source, R.id.eyeball, "field 'eyeball'", ImageView.class);
    target.cardLogo = Utils.findRequiredViewAsType(source, R.id.payment_card_logo, "field 'cardLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaymentCardListFragment.ViewHolder target = this.target;
    // The target is read and cleared before the views are nulled, so a repeated unbind() fails
    // fast here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardName = null;
    target.cardNumber = null;
    target.cvc = null;
    target.expiration = null;
    target.expirationLayout = null;
    target.cvcLayout = null;
    target.wrapper = null;
    target.defaultSwitch = null;
    target.eyeball = null;
    target.cardLogo = null;
  }
}
