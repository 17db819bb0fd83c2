/*
 * Concrete binding for the SSO provider layout. Construction runs mapBindings once over the
 * inflated tree, filling an array whose slot 0 is the root ScrollView and whose slots 1 to 10 are
 * the views listed in sViewsWithIds. Those slots are then passed to the abstract parent in its
 * constructor order. No variables are bound and nothing is observed, so the dirty flags track a
 * single bit: invalidateAll sets it and executeBindings clears it without touching any view.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.registration.R;

public class RegistrationSsoProviderBindingImpl extends RegistrationSsoProviderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so ids
    // start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.registration_sso_enterprise_domain, 1);
    sViewsWithIds.put(R.id.logo, 2);
    sViewsWithIds.put(R.id.ssoLoginTitle, 3);
    sViewsWithIds.put(R.id.enterpriseDomainDesc, 4);
    sViewsWithIds.put(R.id.enterpriseDomainLabel, 5);
    sViewsWithIds.put(R.id.enterpriseDomain, 6);
    sViewsWithIds.put(R.id.connectButton, 7);
    sViewsWithIds.put(R.id.loginWithMasterPassword, 8);
    sViewsWithIds.put(R.id.regionText, 9);
    sViewsWithIds.put(R.id.copyrightText, 10);
  }
  @NonNull
  private final ScrollView mboundView0;

  public RegistrationSsoProviderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 slots: the root plus the ten views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private RegistrationSsoProviderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 local fields because nothing is observed. Each cast index must match the slot given to
    // that id in sViewsWithIds; for example, connectButton is slot 7.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.EditText) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view's tag so the library can find it again from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
