/*
 * Holds typed references to the views of the field_type_date layout and the one bindable variable,
 * dateData, that feeds them. The static inflate and bind methods create or attach an instance for
 * that layout. A concrete subclass pushes dateData into the views and pulls edits back out of
 * them. The views form two groups, an editable block with a delete control and a read-only block,
 * and both show the same DataDateType.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.TextInputEditTextDate;
import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The constructor only stores the views a subclass hands in, and the subclass decides which
 * inflated view goes into each field.
 */
public abstract class FieldTypeDateBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout dateFieldEditBlock;

  @NonNull
  public final TextInputLayout dateFieldEditLayout;

  @NonNull
  public final LinearLayout dateFieldType;

  @NonNull
  public final TextInputEditTextDate dateFieldTypeField;

  @NonNull
  public final TextView dateFormatHint;

  @NonNull
  public final LinearLayout deleteBlock;

  @NonNull
  public final ImageView fieldFieldDelete;

  @NonNull
  public final TextInputEditText roDateField;

  @NonNull
  public final LinearLayout roDateFieldBlock;

  @NonNull
  public final ErrorBubbleInputLayout roDateFieldLayout;

  /**
   * Holds the last value given to setDateData, which may be null. getDateData returns it, and the
   * subclass reads it when binding.
   */
  @Bindable
  protected DataDateType mDateData;

  /**
   * _localFieldCount is how many observable slots the base class reserves for watching variables.
   * Each view is stored once, and these final fields never change afterwards.
   */
  protected FieldTypeDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout dateFieldEditBlock, TextInputLayout dateFieldEditLayout,
      LinearLayout dateFieldType, TextInputEditTextDate dateFieldTypeField, TextView dateFormatHint,
      LinearLayout deleteBlock, ImageView fieldFieldDelete, TextInputEditText roDateField,
      LinearLayout roDateFieldBlock, ErrorBubbleInputLayout roDateFieldLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateFieldEditBlock = dateFieldEditBlock;
    this.dateFieldEditLayout = dateFieldEditLayout;
    this.dateFieldType = dateFieldType;
    this.dateFieldTypeField = dateFieldTypeField;
    this.dateFormatHint = dateFormatHint;
    this.deleteBlock = deleteBlock;
    this.fieldFieldDelete = fieldFieldDelete;
    this.roDateField = roDateField;
    this.roDateFieldBlock = roDateFieldBlock;
    this.roDateFieldLayout = roDateFieldLayout;
  }

  /**
   * An implementation must store the value, watch it for changes and request a rebind.
   */
  public abstract void setDateData(@Nullable DataDateType dateData);

  @Nullable
  public DataDateType getDateData() {
    return mDateData;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static FieldTypeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldTypeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the fixed layout field_type_date, so the view fields
    // always match that layout.
    return ViewDataBinding.<FieldTypeDateBinding>inflateInternal(inflater, R.layout.field_type_date, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is not attached to any view group.
   */
  @NonNull
  public static FieldTypeDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldTypeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypeDateBinding>inflateInternal(inflater, R.layout.field_type_date, null, false, component);
  }

  /**
   * Expects a view that was already inflated from field_type_date. The result is cast to this
   * type.
   */
  public static FieldTypeDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldTypeDateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FieldTypeDateBinding)bind(component, view, R.layout.field_type_date);
  }
}
