/*
 * Binds the single addressText view of an address selection row, and unbind() clears it again; a
 * second unbind() throws.
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class AddressSelectionDialog$AddressSelectionRow_ViewBinding implements Unbinder {
  private AddressSelectionDialog.AddressSelectionRow target;

  @UiThread
  public AddressSelectionDialog$AddressSelectionRow_ViewBinding(AddressSelectionDialog.AddressSelectionRow target) {
    // A row is itself a View, so the one-argument form searches the row's own hierarchy.
    this(target, target);
  }

  @UiThread
  public AddressSelectionDialog$AddressSelectionRow_ViewBinding(AddressSelectionDialog.AddressSelectionRow target,
      View source) {
    this.target = target;

    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectionDialog.AddressSelectionRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressText = null;
  }
}
