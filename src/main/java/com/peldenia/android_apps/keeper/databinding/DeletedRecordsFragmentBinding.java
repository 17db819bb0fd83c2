/*
 * Holds the views of the deleted_records_fragment layout for data binding: an empty-state icon and
 * message, a RecyclerView and a constraint-layout Group. The class is abstract, so callers never
 * construct it. They get an instance from the static inflate or bind methods, which pass the
 * layout ID to ViewDataBinding; the library then builds the matching concrete binding. Each plain
 * overload forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(), so both
 * paths end in the same library call.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;

public abstract class DeletedRecordsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deletedRecordEmptyIcon;

  @NonNull
  public final TextView deletedRecordMessageEmpty;

  @NonNull
  public final RecyclerView deletedRecordsRecyclerView;

  @NonNull
  public final Group emptyLayoutGroup;

  /**
   * Only a subclass can call this. The four views must already be resolved from _root, and
   * _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected DeletedRecordsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deletedRecordEmptyIcon, TextView deletedRecordMessageEmpty,
      RecyclerView deletedRecordsRecyclerView, Group emptyLayoutGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deletedRecordEmptyIcon = deletedRecordEmptyIcon;
    this.deletedRecordMessageEmpty = deletedRecordMessageEmpty;
    this.deletedRecordsRecyclerView = deletedRecordsRecyclerView;
    this.emptyLayoutGroup = emptyLayoutGroup;
  }

  @NonNull
  public static DeletedRecordsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeletedRecordsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes in this package, attachToRoot goes straight to
    // inflateInternal. That call still returns the binding for the inflated layout, not the
    // parent.
    return ViewDataBinding.<DeletedRecordsFragmentBinding>inflateInternal(inflater, R.layout.deleted_records_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeletedRecordsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeletedRecordsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, no container layout params are applied and the result starts detached.
    return ViewDataBinding.<DeletedRecordsFragmentBinding>inflateInternal(inflater, R.layout.deleted_records_fragment, null, false, component);
  }

  public static DeletedRecordsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeletedRecordsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding the library builds for deleted_records_fragment, so view must
    // be the root of that layout.
    return (DeletedRecordsFragmentBinding)bind(component, view, R.layout.deleted_records_fragment);
  }
}
