/*
 * Connects the Duo two-factor screen's views to its binding. A static table gives each view id a
 * slot in the array that mapBindings fills from the inflated tree, and the private constructor
 * hands those slots to the superclass in its parameter order. The layout has no bound variables or
 * observed fields, so the rebind cycle only tracks a dirty flag: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldenia.android_apps.keeper.R;

public class TwoFactorDuoBindingImpl extends TwoFactorDuoBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot numbers index the bindings array. Slot 0 is the root ScrollView, so the ten ids take
    // slots 1 to 10 and mapBindings is asked for 11 slots.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.duo_instructions, 1);
    sViewsWithIds.put(R.id.duo_select_method, 2);
    sViewsWithIds.put(R.id.duo_push, 3);
    sViewsWithIds.put(R.id.duo_text_message, 4);
    sViewsWithIds.put(R.id.duo_phone_call, 5);
    sViewsWithIds.put(R.id.duo_passcode, 6);
    sViewsWithIds.put(R.id.resend_button, 7);
    sViewsWithIds.put(R.id.expirationSpinner, 8);
    sViewsWithIds.put(R.id.duo_cancel, 9);
    sViewsWithIds.put(R.id.duo_submit, 10);
  }
  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;

  public TwoFactorDuoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private TwoFactorDuoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed local fields. The views follow the superclass parameter
    // order, not slot order: slot 9, the cancel button, comes first and slot 1 second.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.EditText) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.Spinner) bindings[8]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // The root's own tag is cleared before setRootTag stores this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag used. Any nonzero value makes hasPendingBindings report true
        // until executeBindings resets it to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
