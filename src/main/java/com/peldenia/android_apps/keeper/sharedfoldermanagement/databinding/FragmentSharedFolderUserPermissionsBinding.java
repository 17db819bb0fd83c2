package com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.sharedfoldermanagement.R;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions.SharedFolderUserPermissionsViewModel;

/**
 * Typed access to the views of fragment_shared_folder_user_permissions and its view model.
 */
public abstract class FragmentSharedFolderUserPermissionsBinding extends ViewDataBinding {
  @Bindable
  protected SharedFolderUserPermissionsViewModel mViewModel;

  public final androidx.appcompat.widget.SwitchCompat canManageRecordsSwitch;

  public final androidx.appcompat.widget.SwitchCompat canManageUsersSwitch;

  public final android.widget.TextView nameTextView;

  protected FragmentSharedFolderUserPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.SwitchCompat canManageRecordsSwitch, androidx.appcompat.widget.SwitchCompat canManageUsersSwitch, android.widget.TextView nameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.canManageRecordsSwitch = canManageRecordsSwitch;
    this.canManageUsersSwitch = canManageUsersSwitch;
    this.nameTextView = nameTextView;
  }

  public abstract void setViewModel(@Nullable SharedFolderUserPermissionsViewModel viewModel);

  @Nullable
  public SharedFolderUserPermissionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSharedFolderUserPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSharedFolderUserPermissionsBinding>inflateInternal(inflater, R.layout.fragment_shared_folder_user_permissions, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSharedFolderUserPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentSharedFolderUserPermissionsBinding>inflateInternal(inflater, R.layout.fragment_shared_folder_user_permissions, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSharedFolderUserPermissionsBinding bind(@NonNull View view) {
    return (FragmentSharedFolderUserPermissionsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_shared_folder_user_permissions);
  }
}
