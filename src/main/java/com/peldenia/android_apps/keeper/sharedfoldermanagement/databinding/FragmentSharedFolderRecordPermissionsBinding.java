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
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions.SharedFolderRecordPermissionsViewModel;

/**
 * Typed access to the views of fragment_shared_folder_record_permissions and its view model.
 */
public abstract class FragmentSharedFolderRecordPermissionsBinding extends ViewDataBinding {
  @Bindable
  protected SharedFolderRecordPermissionsViewModel mViewModel;

  public final androidx.appcompat.widget.SwitchCompat canEditSwitch;

  public final androidx.appcompat.widget.SwitchCompat canShareSwitch;

  public final android.widget.TextView recordTitleTextView;

  protected FragmentSharedFolderRecordPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.SwitchCompat canEditSwitch, androidx.appcompat.widget.SwitchCompat canShareSwitch, android.widget.TextView recordTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.canEditSwitch = canEditSwitch;
    this.canShareSwitch = canShareSwitch;
    this.recordTitleTextView = recordTitleTextView;
  }

  public abstract void setViewModel(@Nullable SharedFolderRecordPermissionsViewModel viewModel);

  @Nullable
  public SharedFolderRecordPermissionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSharedFolderRecordPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSharedFolderRecordPermissionsBinding>inflateInternal(inflater, R.layout.fragment_shared_folder_record_permissions, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSharedFolderRecordPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentSharedFolderRecordPermissionsBinding>inflateInternal(inflater, R.layout.fragment_shared_folder_record_permissions, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSharedFolderRecordPermissionsBinding bind(@NonNull View view) {
    return (FragmentSharedFolderRecordPermissionsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_shared_folder_record_permissions);
  }
}
