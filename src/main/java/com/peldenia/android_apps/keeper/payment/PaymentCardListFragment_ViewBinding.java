/*
 * Binds the empty-list text and card image views of a PaymentCardListFragment from a view tree
 * through the Butter Knife runtime, and clears them again on unbind.
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class PaymentCardListFragment_ViewBinding implements Unbinder {

  private PaymentCardListFragment target;

  @UiThread
  public PaymentCardListFragment_ViewBinding(PaymentCardListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or of another type, and names the
    // given field in the error.
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.txtEmptyList, "field 'emptyText'", TextView.class);
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'cardImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCardListFragment target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyText = null;
    target.cardImage = null;
  }
}
