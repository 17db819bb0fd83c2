/*
 * Assigns PaymentCardDialog's inAppFillCardView from the view with id inapp_fill_card_view, and
 * sets it back to null on unbind.
 */
package com.peldenia.android_apps.keeper.browser;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PaymentCardDialog_ViewBinding implements Unbinder {
  private PaymentCardDialog target;

  @UiThread
  public PaymentCardDialog_ViewBinding(PaymentCardDialog target, View source) {
    this.target = target;

    // Throws if the source has no such view or the view is of another class.
    target.inAppFillCardView = Utils.findRequiredViewAsType(source, R.id.inapp_fill_card_view, "field 'inAppFillCardView'", InAppFillCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the field, so a second unbind throws instead of running
    // twice.
    this.target = null;

    target.inAppFillCardView = null;
  }
}
