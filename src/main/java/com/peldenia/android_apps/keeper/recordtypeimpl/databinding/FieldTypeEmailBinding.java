/*
 * Holds typed references to the views of the field_type_email layout and its one bindable
 * variable, data, a DataStringType. The static inflate and bind methods create an instance or
 * attach one to an existing view, always for that layout. A concrete subclass copies data into the
 * views and writes edits back. The views include an auto-complete edit field inside an edit block
 * with a delete control, and a separate read-only field block.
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The constructor only stores the views a subclass passes in. The subclass maps inflated views
 * onto these fields and implements setData.
 */
public abstract class FieldTypeEmailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deleteBlock;

  /**
   * This is the editable entry view, an auto-complete field rather than a plain edit text.
   */
  @NonNull
  public final MaterialAutoCompleteTextView emailField;

  @NonNull
  public final RelativeLayout emailFieldEditBlock;

  @NonNull
  public final ErrorBubbleInputLayout emailFieldEditLayout;

  @NonNull
  public final LinearLayout emailFieldTextBlock;

  @NonNull
  public final LinearLayout emailFieldType;

  @NonNull
  public final ImageView fieldFieldDelete;

  @NonNull
  public final TextInputEditText roEmailField;

  @NonNull
  public final LinearLayout roEmailFieldBlock;

  @NonNull
  public final ErrorBubbleInputLayout roEmailFieldLayout;

  /**
   * Holds the last value passed to setData, which may be null. getData returns it and the subclass
   * reads it when binding.
   */
  @Bindable
  protected DataStringType mData;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. Each view
   * reference is stored once and stays fixed.
   */
  protected FieldTypeEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout deleteBlock, MaterialAutoCompleteTextView emailField,
      RelativeLayout emailFieldEditBlock, ErrorBubbleInputLayout emailFieldEditLayout,
      LinearLayout emailFieldTextBlock, LinearLayout emailFieldType, ImageView fieldFieldDelete,
      TextInputEditText roEmailField, LinearLayout roEmailFieldBlock,
      ErrorBubbleInputLayout roEmailFieldLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBlock = deleteBlock;
    this.emailField = emailField;
    this.emailFieldEditBlock = emailFieldEditBlock;
    this.emailFieldEditLayout = emailFieldEditLayout;
    this.emailFieldTextBlock = emailFieldTextBlock;
    this.emailFieldType = emailFieldType;
    this.fieldFieldDelete = fieldFieldDelete;
    this.roEmailField = roEmailField;
    this.roEmailFieldBlock = roEmailFieldBlock;
    this.roEmailFieldLayout = roEmailFieldLayout;
  }

  /**
   * An implementation must store the value, register for its changes and request a rebind.
   */
  public abstract void setData(@Nullable DataStringType data);

  @Nullable
  public DataStringType getData() {
    return mData;
  }

  /**
   * Uses the default binding component. The root is only attached to when attachToRoot is true.
   */
  @NonNull
  public static FieldTypeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldTypeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads pass the fixed layout field_type_email, so the fields always
    // correspond to that layout.
    return ViewDataBinding.<FieldTypeEmailBinding>inflateInternal(inflater, R.layout.field_type_email, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view group, so the caller must add the root view itself.
   */
  @NonNull
  public static FieldTypeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldTypeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypeEmailBinding>inflateInternal(inflater, R.layout.field_type_email, null, false, component);
  }

  /**
   * Attaches to a view that was already inflated from field_type_email and casts the result to
   * this type.
   */
  public static FieldTypeEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldTypeEmailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FieldTypeEmailBinding)bind(component, view, R.layout.field_type_email);
  }
}
