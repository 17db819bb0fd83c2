/*
 * Holds the icon and message views of the field_type_title_pam_info layout, with no bindable
 * variables. Its static factories inflate or bind that layout through ViewDataBinding.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public abstract class FieldTypeTitlePamInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pamInfoIcon;

  @NonNull
  public final TextView pamInfoMessage;

  /**
   * Both view references are fixed once the constructor runs.
   */
  protected FieldTypeTitlePamInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView pamInfoIcon, TextView pamInfoMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pamInfoIcon = pamInfoIcon;
    this.pamInfoMessage = pamInfoMessage;
  }

  @NonNull
  public static FieldTypeTitlePamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and follows LayoutInflater's root and attachToRoot rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypeTitlePamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FieldTypeTitlePamInfoBinding>inflateInternal(inflater, R.layout.field_type_title_pam_info, root, attachToRoot, component);
  }

  @NonNull
  public static FieldTypeTitlePamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypeTitlePamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypeTitlePamInfoBinding>inflateInternal(inflater, R.layout.field_type_title_pam_info, null, false, component);
  }

  /**
   * The view must come from field_type_title_pam_info.
   */
  public static FieldTypeTitlePamInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldTypeTitlePamInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view's binding tags matching this layout.
    return (FieldTypeTitlePamInfoBinding)bind(component, view, R.layout.field_type_title_pam_info);
  }
}
