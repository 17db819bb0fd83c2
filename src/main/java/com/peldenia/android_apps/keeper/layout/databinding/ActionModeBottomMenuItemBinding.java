/*
 * Declares the typed binding for the action_mode_bottom_menu_item layout. It holds the icon, item
 * container and title views plus a nullable enabled variable, and leaves setEnabled to a subclass
 * that applies the value to those views. All the static inflate methods end in
 * ViewDataBinding.inflateInternal with that layout. The bind methods cast the binding found for an
 * already inflated view, so callers get an instance without constructing one.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.R;

public abstract class ActionModeBottomMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView title;

  /**
   * Nullable backing value for the enabled variable; getEnabled returns it unchanged, so it stays
   * null until setEnabled is called.
   */
  @Bindable
  protected Boolean mEnabled;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * fields the binding tracks.
   */
  protected ActionModeBottomMenuItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, LinearLayout itemContainer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.itemContainer = itemContainer;
    this.title = title;
  }

  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false the inflated view is returned
   * without being added to root.
   */
  @NonNull
  public static ActionModeBottomMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionModeBottomMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionModeBottomMenuItemBinding>inflateInternal(inflater, R.layout.action_mode_bottom_menu_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActionModeBottomMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionModeBottomMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActionModeBottomMenuItemBinding>inflateInternal(inflater, R.layout.action_mode_bottom_menu_item, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes the view came from
   * action_mode_bottom_menu_item.
   */
  @NonNull
  public static ActionModeBottomMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionModeBottomMenuItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActionModeBottomMenuItemBinding)bind(component, view, R.layout.action_mode_bottom_menu_item);
  }
}
