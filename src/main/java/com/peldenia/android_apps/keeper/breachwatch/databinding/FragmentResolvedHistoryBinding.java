/*
 * Abstract data-binding type for the fragment_resolved_history layout, exposing one field: the
 * binding of its included recycler_view_empty layout. The static inflate and bind overloads hand
 * off to ViewDataBinding and DataBindingUtil. Those return the concrete binding the data-binding
 * library maps to this layout, using DataBindingUtil.getDefaultComponent() when no component is
 * given.
 */
package com.peldenia.android_apps.keeper.breachwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.breachwatch.R;
import com.peldenia.android_apps.keeper.common.databinding.RecyclerViewEmptyBinding;

public abstract class FragmentResolvedHistoryBinding extends ViewDataBinding {
  /**
   * A binding rather than a view; the list and its empty-state views are reached through it.
   */
  @NonNull
  public final RecyclerViewEmptyBinding resolvedHistory;

  /**
   * _localFieldCount is the number of observed local fields; the concrete class passes 1, for this
   * included binding.
   */
  protected FragmentResolvedHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewEmptyBinding resolvedHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resolvedHistory = resolvedHistory;
  }

  /**
   * Uses the default binding component; the four-argument form takes an explicit one.
   */
  @NonNull
  public static FragmentResolvedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResolvedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentResolvedHistoryBinding>inflateInternal(inflater, R.layout.fragment_resolved_history, parent, attachToParent, component);
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static FragmentResolvedHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResolvedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentResolvedHistoryBinding>inflateInternal(inflater, R.layout.fragment_resolved_history, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_resolved_history layout; the result is cast
   * to this type.
   */
  public static FragmentResolvedHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResolvedHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentResolvedHistoryBinding)bind(component, view, R.layout.fragment_resolved_history);
  }
}
