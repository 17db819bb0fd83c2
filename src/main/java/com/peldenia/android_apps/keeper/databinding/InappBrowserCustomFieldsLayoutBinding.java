/*
 * Declares the data-binding class for the inapp_browser_custom_fields_layout layout, exposing a
 * RecyclerView, a title, a nested TOTP binding and a TOTP container. The class is abstract, so it
 * is never constructed here. The static inflate and bind methods pass the layout id to
 * ViewDataBinding, and the data-binding library supplies the concrete instance.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;

public abstract class InappBrowserCustomFieldsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView customFieldsRecyclerView;

  @NonNull
  public final TextView customFieldsTitle;

  @NonNull
  public final InappBrowserTotpBinding includedTotpLayout;

  @NonNull
  public final LinearLayout totpLayout;

  /**
   * Subclasses pass the component, root view and local field count unchanged to ViewDataBinding.
   * The four view fields are final and fixed for the binding's lifetime.
   */
  protected InappBrowserCustomFieldsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView customFieldsRecyclerView, TextView customFieldsTitle,
      InappBrowserTotpBinding includedTotpLayout, LinearLayout totpLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customFieldsRecyclerView = customFieldsRecyclerView;
    this.customFieldsTitle = customFieldsTitle;
    this.includedTotpLayout = includedTotpLayout;
    this.totpLayout = totpLayout;
  }

  @NonNull
  public static InappBrowserCustomFieldsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in DataBindingUtil.getDefaultComponent() and forward to
    // their counterparts that take a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InappBrowserCustomFieldsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InappBrowserCustomFieldsLayoutBinding>inflateInternal(inflater, R.layout.inapp_browser_custom_fields_layout, root, attachToRoot, component);
  }

  @NonNull
  public static InappBrowserCustomFieldsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InappBrowserCustomFieldsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the three-argument form with no parent and no attaching.
    return ViewDataBinding.<InappBrowserCustomFieldsLayoutBinding>inflateInternal(inflater, R.layout.inapp_browser_custom_fields_layout, null, false, component);
  }

  @NonNull
  public static InappBrowserCustomFieldsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InappBrowserCustomFieldsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind helper returns the general ViewDataBinding type, hence the
    // cast to this class.
    return (InappBrowserCustomFieldsLayoutBinding)bind(component, view, R.layout.inapp_browser_custom_fields_layout);
  }
}
