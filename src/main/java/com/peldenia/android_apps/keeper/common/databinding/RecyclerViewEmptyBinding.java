package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import com.peldenia.android_apps.keeper.view.EmptyRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.common.R;

public abstract class RecyclerViewEmptyBinding extends ViewDataBinding {
  @NonNull
  public final EmptyRecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final com.peldenia.android_apps.keeper.layout.databinding.EmptyListViewBinding emptyListView;

  protected RecyclerViewEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyRecyclerView list, ProgressBar progressBar, com.peldenia.android_apps.keeper.layout.databinding.EmptyListViewBinding emptyListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.progressBar = progressBar;
    this.emptyListView = emptyListView;
  }

  @NonNull
  public static RecyclerViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RecyclerViewEmptyBinding>inflateInternal(inflater, R.layout.recycler_view_empty, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerViewEmptyBinding bind(@NonNull View view) {
    return (RecyclerViewEmptyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.recycler_view_empty);
  }
}
