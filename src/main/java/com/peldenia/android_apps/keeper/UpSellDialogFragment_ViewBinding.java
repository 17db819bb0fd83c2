/*
 * Finds the four views UpSellDialogFragment needs in the inflated layout and assigns them to its
 * fields, and on unbind sets those fields back to null. Each lookup is required, so a missing view
 * or one of the wrong type makes the bind throw with a message naming the field.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UpSellDialogFragment_ViewBinding implements Unbinder {
  private UpSellDialogFragment target;

  @UiThread
  public UpSellDialogFragment_ViewBinding(UpSellDialogFragment target, View source) {
    this.target = target;

    target.unlimitedRow = Utils.findRequiredViewAsType(source, R.id.unlimited_plan_row, "field 'unlimitedRow'", LinearLayout.class);
    target.familyRow = Utils.findRequiredViewAsType(source, R.id.family_plan_row, "field 'familyRow'", LinearLayout.class);
    target.unlimitedPrice = Utils.findRequiredViewAsType(source, R.id.txt_unlimited_price, "field 'unlimitedPrice'", TextView.class);
    target.familyPrice = Utils.findRequiredViewAsType(source, R.id.txt_family_price, "field 'familyPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpSellDialogFragment target = this.target;
    // The first unbind clears target, so any later call throws; UpSellDialogFragment calls unbind
    // once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unlimitedRow = null;
    target.familyRow = null;
    target.unlimitedPrice = null;
    target.familyPrice = null;
  }
}
