package com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.BR;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R;

/**
 * Binds the views of fragment_shared_folder_user_permissions and its view model.
 */
public class FragmentSharedFolderUserPermissionsBindingImpl extends FragmentSharedFolderUserPermissionsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.can_manage_records_switch, 1);
    sViewsWithIds.put(R.id.can_manage_users_switch, 2);
    sViewsWithIds.put(R.id.name_text_view, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentSharedFolderUserPermissionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentSharedFolderUserPermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.SwitchCompat) bindings[1]
        , (androidx.appcompat.widget.SwitchCompat) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BR.viewModel == variableId) {
      setViewModel((com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions.SharedFolderUserPermissionsViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions.SharedFolderUserPermissionsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions.SharedFolderUserPermissionsViewModel viewModel = mViewModel;
    // The switches start from the user's or team's permissions and can be changed only with edit rights.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
      this.nameTextView.setText(viewModel.getDisplayName());
      this.canManageUsersSwitch.setChecked(viewModel.getCanManageUsers());
      this.canManageRecordsSwitch.setChecked(viewModel.getCanManageRecords());
      this.canManageUsersSwitch.setEnabled(viewModel.getCanEditPermissions());
      this.canManageRecordsSwitch.setEnabled(viewModel.getCanEditPermissions());
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): viewModel
    flag 1 (0x2L): null
    flag mapping end*/
}
