/*
 * Abstract data-binding class for the base_radio_button layout, exposing the AppCompatRadioButton
 * as item. Each inflate and bind overload routes to ViewDataBinding with
 * R.layout.base_radio_button. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). BaseRadioButtonBindingImpl extends this class and
 * supplies item from its mapped views.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.R;

public abstract class BaseRadioButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton item;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks;
   * BaseRadioButtonBindingImpl passes 0.
   */
  protected BaseRadioButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
  }

  @NonNull
  public static BaseRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attaching is left to inflateInternal, which receives
    // attachToRoot and root unchanged.
    return ViewDataBinding.<BaseRadioButtonBinding>inflateInternal(inflater, R.layout.base_radio_button, root, attachToRoot, component);
  }

  @NonNull
  public static BaseRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload passes no parent and never attaches.
    return ViewDataBinding.<BaseRadioButtonBinding>inflateInternal(inflater, R.layout.base_radio_button, null, false, component);
  }

  public static BaseRadioButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseRadioButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static ViewDataBinding.bind with the layout id and casts the result to
    // this type.
    return (BaseRadioButtonBinding)bind(component, view, R.layout.base_radio_button);
  }
}
