/*
 * Declares the view fields of the field_type_host layout and two bindable DataStringType values,
 * mHostData and mPortData. Each value has an editable and a read-only text input. The setters are
 * abstract, and the getters return whatever was last stored. Static inflate methods create the
 * binding by inflating the layout, and bind methods create it for a view already inflated from it.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FieldTypeHostBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deleteBlock;

  @NonNull
  public final ImageView fieldFieldDelete;

  @NonNull
  public final TextInputEditText hostField;

  @NonNull
  public final RelativeLayout hostFieldEditBlock;

  @NonNull
  public final ErrorBubbleInputLayout hostFieldLayout;

  @NonNull
  public final LinearLayout hostFieldTextBlock;

  @NonNull
  public final LinearLayout hostFieldType;

  @NonNull
  public final TextInputEditText portField;

  @NonNull
  public final ErrorBubbleInputLayout portFieldLayout;

  @NonNull
  public final TextInputEditText roHostField;

  @NonNull
  public final LinearLayout roHostFieldBlock;

  @NonNull
  public final ErrorBubbleInputLayout roHostFieldLayout;

  @NonNull
  public final TextInputEditText roPortField;

  @NonNull
  public final ErrorBubbleInputLayout roPortFieldLayout;

  /**
   * Both data fields start null and change only through the subclass setters. The getters return
   * them unchanged, null included.
   */
  @Bindable
  protected DataStringType mHostData;

  @Bindable
  protected DataStringType mPortData;

  /**
   * The base class receives _localFieldCount as its number of observable slots. The remaining
   * arguments go into final fields, so the view references never change after construction.
   */
  protected FieldTypeHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout deleteBlock, ImageView fieldFieldDelete, TextInputEditText hostField,
      RelativeLayout hostFieldEditBlock, ErrorBubbleInputLayout hostFieldLayout,
      LinearLayout hostFieldTextBlock, LinearLayout hostFieldType,
      TextInputEditText portField, ErrorBubbleInputLayout portFieldLayout,
      TextInputEditText roHostField, LinearLayout roHostFieldBlock,
      ErrorBubbleInputLayout roHostFieldLayout, TextInputEditText roPortField,
      ErrorBubbleInputLayout roPortFieldLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBlock = deleteBlock;
    this.fieldFieldDelete = fieldFieldDelete;
    this.hostField = hostField;
    this.hostFieldEditBlock = hostFieldEditBlock;
    this.hostFieldLayout = hostFieldLayout;
    this.hostFieldTextBlock = hostFieldTextBlock;
    this.hostFieldType = hostFieldType;
    this.portField = portField;
    this.portFieldLayout = portFieldLayout;
    this.roHostField = roHostField;
    this.roHostFieldBlock = roHostFieldBlock;
    this.roHostFieldLayout = roHostFieldLayout;
    this.roPortField = roPortField;
    this.roPortFieldLayout = roPortFieldLayout;
  }

  /**
   * A subclass binds the host value here; getHostData then returns what it stored.
   */
  public abstract void setHostData(@Nullable DataStringType hostData);

  @Nullable
  public DataStringType getHostData() {
    return mHostData;
  }

  /**
   * A subclass binds the port value here; getPortData then returns what it stored.
   */
  public abstract void setPortData(@Nullable DataStringType portData);

  @Nullable
  public DataStringType getPortData() {
    return mPortData;
  }

  @NonNull
  public static FieldTypeHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, the parent only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link androidx.databinding.DataBindingUtil#inflate(LayoutInflater, int,
   * ViewGroup, boolean, DataBindingComponent)} instead
   */
  @Deprecated
  @NonNull
  public static FieldTypeHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.field_type_host and returns the binding made for its root, typed by the
    // explicit generic argument.
    return ViewDataBinding.<FieldTypeHostBinding>inflateInternal(inflater, R.layout.field_type_host, root, attachToRoot, component);
  }

  @NonNull
  public static FieldTypeHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link androidx.databinding.DataBindingUtil#inflate(LayoutInflater, int,
   * ViewGroup, boolean, DataBindingComponent)} instead
   */
  @Deprecated
  @NonNull
  public static FieldTypeHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypeHostBinding>inflateInternal(inflater, R.layout.field_type_host, null, false, component);
  }

  @NonNull
  public static FieldTypeHostBinding bind(@NonNull View view) {
    // The view must be the root of a field_type_host layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link androidx.databinding.DataBindingUtil#bind(View, DataBindingComponent)}
   * instead
   */
  @Deprecated
  public static FieldTypeHostBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for field_type_host is of this type.
    return (FieldTypeHostBinding)bind(component, view, R.layout.field_type_host);
  }
}
