/*
 * Declares the data-binding type for empty_list_view: three view references plus static factories.
 * The factories inflate or bind through ViewDataBinding, which produces the concrete subclass,
 * EmptyListViewBindingImpl. Each factory without a component argument looks up
 * DataBindingUtil.getDefaultComponent() and forwards to the overload marked @Deprecated that takes
 * one. So there are only two real paths: inflateInternal for new views and the base bind for
 * existing ones.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.R;

public abstract class EmptyListViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout emptyContainer;

  @NonNull
  public final ImageView imgMood;

  @NonNull
  public final TextView txtEmptyList;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track;
   * EmptyListViewBindingImpl passes 0.
   */
  protected EmptyListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout emptyContainer, ImageView imgMood, TextView txtEmptyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContainer = emptyContainer;
    this.imgMood = imgMood;
    this.txtEmptyList = txtEmptyList;
  }

  @NonNull
  public static EmptyListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.empty_list_view into root according to attachToRoot and
    // returns it as this type through the generic parameter.
    return ViewDataBinding.<EmptyListViewBinding>inflateInternal(inflater, R.layout.empty_list_view, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and no attachment, so the views get no parent's layout params.
    return ViewDataBinding.<EmptyListViewBinding>inflateInternal(inflater, R.layout.empty_list_view, null, false, component);
  }

  public static EmptyListViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyListViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind takes the component, the view and this layout id and returns a
    // ViewDataBinding, which is cast here to the empty-list type.
    return (EmptyListViewBinding)bind(component, view, R.layout.empty_list_view);
  }
}
