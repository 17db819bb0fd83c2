/*
 * Concrete binding for the add-users layout. The constructor maps the inflated view tree into an
 * array of seven views by id, hands six of them to the parent's fields, and marks the binding
 * dirty. The layout binds no expressions, so executeBindings only clears the dirty flags, and
 * setViewModel stores the model without scheduling a rebind.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.sharedfoldermanagement.BR;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R;

public class FragmentAddUsersBindingImpl extends FragmentAddUsersBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The numbers are slots in the array built by mapBindings; slot 0 is the root
    // ConstraintLayout, which is why the array size passed below is 7.
    sViewsWithIds.put(R.id.search, 1);
    sViewsWithIds.put(R.id.search_edit_text, 2);
    sViewsWithIds.put(R.id.userChipsContainer, 3);
    sViewsWithIds.put(R.id.userChips, 4);
    sViewsWithIds.put(R.id.usersRecyclerView, 5);
    sViewsWithIds.put(R.id.progressBar, 6);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentAddUsersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentAddUsersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable local fields, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[6]
        , (com.google.android.material.textfield.TextInputLayout) bindings[1]
        , (com.google.android.material.textfield.TextInputEditText) bindings[2]
        , (com.peldenia.android_apps.keeper.common.view.KeeperChipGroup) bindings[4]
        , (android.widget.ScrollView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the root's layout tag after mapping and then calling setRootTag records this
    // binding on the root view, so the view can later be traced back to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 sets the flag the mapping below lists for null, so hasPendingBindings reports true
        // until the first executeBindings.
        mDirtyFlags = 0x2L;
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
    if (BR.viewModel == variableId) {
      setViewModel((com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation.AddUsersViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation.AddUsersViewModel viewModel) {
    // No dirty flag is set and no rebind is requested, since executeBindings has nothing that
    // reads the model.
    this.mViewModel = viewModel;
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
  /* flag mapping
    flag 0 (0x1L): viewModel
    flag 1 (0x2L): null
    flag mapping end*/
}
