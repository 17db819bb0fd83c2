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
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.ManageSharedFolderUsersViewModel;

/**
 * Typed access to the add-users control and the list of fragment_manage_shared_folder_users and
 * its view model.
 */
public abstract class FragmentManageSharedFolderUsersBinding extends ViewDataBinding {
  @Bindable
  protected ManageSharedFolderUsersViewModel mViewModel;

  public final android.widget.TextView addUsers;

  public final androidx.recyclerview.widget.RecyclerView usersRecyclerView;

  protected FragmentManageSharedFolderUsersBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView addUsers, androidx.recyclerview.widget.RecyclerView usersRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addUsers = addUsers;
    this.usersRecyclerView = usersRecyclerView;
  }

  public abstract void setViewModel(@Nullable ManageSharedFolderUsersViewModel viewModel);

  @Nullable
  public ManageSharedFolderUsersViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentManageSharedFolderUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentManageSharedFolderUsersBinding>inflateInternal(inflater, R.layout.fragment_manage_shared_folder_users, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentManageSharedFolderUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentManageSharedFolderUsersBinding>inflateInternal(inflater, R.layout.fragment_manage_shared_folder_users, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentManageSharedFolderUsersBinding bind(@NonNull View view) {
    return (FragmentManageSharedFolderUsersBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_manage_shared_folder_users);
  }
}
