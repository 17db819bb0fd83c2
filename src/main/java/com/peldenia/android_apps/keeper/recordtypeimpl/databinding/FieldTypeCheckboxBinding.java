/*
 * Declares the typed handle for the field_type_checkbox layout. Each public final field holds one
 * view found in the inflated tree, and mBooleanData holds the single bound variable. The static
 * inflate and bind methods are the entry points, and each one resolves the concrete binding
 * through the data binding library using R.layout.field_type_checkbox. The abstract setBooleanData
 * is left to the subclass, which stores the value and schedules a rebind.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataBooleanType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public abstract class FieldTypeCheckboxBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final RelativeLayout checkboxEditBlock;

  @NonNull
  public final LinearLayout checkboxFieldType;

  @NonNull
  public final LinearLayout deleteBlock;

  @NonNull
  public final AppCompatImageView fieldFieldDelete;

  @NonNull
  public final MaterialTextView roCheckbox;

  @NonNull
  public final LinearLayout roCheckboxBlock;

  /**
   * Bound variable, written in the shown code only by the subclass setter, and read back both by
   * getBooleanData and by the binding pass.
   */
  @Bindable
  protected DataBooleanType mBooleanData;

  /**
   * Receives the views already located by the subclass, in the fixed order of its parameters.
   * _localFieldCount is the number of observable slots the base class reserves.
   */
  protected FieldTypeCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox checkbox, RelativeLayout checkboxEditBlock, LinearLayout checkboxFieldType,
      LinearLayout deleteBlock, AppCompatImageView fieldFieldDelete, MaterialTextView roCheckbox,
      LinearLayout roCheckboxBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.checkboxEditBlock = checkboxEditBlock;
    this.checkboxFieldType = checkboxFieldType;
    this.deleteBlock = deleteBlock;
    this.fieldFieldDelete = fieldFieldDelete;
    this.roCheckbox = roCheckbox;
    this.roCheckboxBlock = roCheckboxBlock;
  }

  /**
   * Implementations store the value in mBooleanData and refresh the checkbox from it. Null is
   * accepted.
   */
  public abstract void setBooleanData(@Nullable DataBooleanType booleanData);

  @Nullable
  public DataBooleanType getBooleanData() {
    return mBooleanData;
  }

  /**
   * Inflates a fresh view tree for this layout with the default component. The view is attached to
   * root only when attachToRoot is true.
   */
  @NonNull
  public static FieldTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FieldTypeCheckboxBinding>inflateInternal(inflater, R.layout.field_type_checkbox, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent supplies layout params to the root
   * view.
   */
  @NonNull
  public static FieldTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypeCheckboxBinding>inflateInternal(inflater, R.layout.field_type_checkbox, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from field_type_checkbox. The cast assumes the view
   * really came from that layout.
   */
  public static FieldTypeCheckboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldTypeCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
    return (FieldTypeCheckboxBinding)bind(component, view, R.layout.field_type_checkbox);
  }
}
