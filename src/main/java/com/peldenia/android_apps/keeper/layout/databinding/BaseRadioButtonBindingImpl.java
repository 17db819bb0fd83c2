/*
 * Concrete binding for base_radio_button. It has no variables and no observed fields, so a binding
 * pass only clears a dirty flag. The constructor maps the root into a one-slot array and takes
 * slot 0 as the radio button. It then clears that view's tag, tags the root with this binding, and
 * calls invalidateAll to schedule the first pass.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;

public class BaseRadioButtonBindingImpl extends BaseRadioButtonBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public BaseRadioButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count of 1 sizes the bindings array for the single radio button; there are no included
    // layouts and no id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private BaseRadioButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatRadioButton) bindings[0]
        );
    // Clears the tag set during mapping; setRootTag then stores this binding on root.
    this.item.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag set. Before this call mDirtyFlags is all ones, so
        // hasPendingBindings reports true from construction onward.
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
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
        default: {
          return false;
        }
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Executing only resets the flags, updates no view, and makes hasPendingBindings return
      // false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
