package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.R;

public abstract class RowSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final ImageView unselectedIcon;

  protected RowSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView selectedIcon, ImageView unselectedIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedIcon = selectedIcon;
    this.unselectedIcon = unselectedIcon;
  }

  @NonNull
  public static RowSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RowSelectionBinding>inflateInternal(inflater, R.layout.row_selection, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSelectionBinding bind(@NonNull View view) {
    return (RowSelectionBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.row_selection);
  }
}
