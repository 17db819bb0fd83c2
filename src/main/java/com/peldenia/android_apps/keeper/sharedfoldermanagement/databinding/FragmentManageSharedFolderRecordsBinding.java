/*
 * Declares the typed binding for the shared-folder records layout. It exposes the add-records text
 * view and the records list as final fields and holds the bound ManageSharedFolderRecordsViewModel
 * in mViewModel. Every static inflate and bind overload targets
 * fragment_manage_shared_folder_records, and the shorter forms pass DataBindingUtil's default
 * component.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.sharedfoldermanagement.R;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsViewModel;

public abstract class FragmentManageSharedFolderRecordsBinding extends ViewDataBinding {
  /**
   * getViewModel returns whatever this field holds, which is null if no model has been set.
   */
  @Bindable
  protected ManageSharedFolderRecordsViewModel mViewModel;

  public final TextView addRecords;

  public final RecyclerView recordsRecyclerView;

  protected FragmentManageSharedFolderRecordsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addRecords, RecyclerView recordsRecyclerView) {
    // The two view fields are final, so they keep the views found when the layout was mapped; a
    // different view tree needs a new binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.addRecords = addRecords;
    this.recordsRecyclerView = recordsRecyclerView;
  }

  public abstract void setViewModel(@Nullable ManageSharedFolderRecordsViewModel viewModel);

  @Nullable
  public ManageSharedFolderRecordsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentManageSharedFolderRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManageSharedFolderRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentManageSharedFolderRecordsBinding>inflateInternal(inflater, R.layout.fragment_manage_shared_folder_records, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManageSharedFolderRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManageSharedFolderRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false produces a detached tree, and no parent layout parameters are
    // applied.
    return ViewDataBinding.<FragmentManageSharedFolderRecordsBinding>inflateInternal(inflater, R.layout.fragment_manage_shared_folder_records, null, false, component);
  }

  @NonNull
  public static FragmentManageSharedFolderRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManageSharedFolderRecordsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the mapper check the view's tag against
    // fragment_manage_shared_folder_records_0 before it builds the binding; a wrong tag throws
    // instead of returning a mismatched class.
    return (FragmentManageSharedFolderRecordsBinding)bind(component, view, R.layout.fragment_manage_shared_folder_records);
  }
}
