/*
 * Holds typed references to the views of the field_type_exp_cvv layout, which pairs an exp field
 * and a cvv field. The views form an editable block and a read-only block, each with an exp and a
 * cvv input layout and text field. Two bindable variables feed them: dateData, a DataDateType for
 * exp, and cvvData, a DataNumericType for cvv. A subclass implements both setters and the binding
 * between the variables and the views. The static inflate and bind methods create or attach an
 * instance for this layout.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataNumericType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The constructor only stores the views a subclass supplies. Both setters are abstract, so all
 * binding logic is left to the subclass.
 */
public abstract class FieldTypeExpCvvBinding extends ViewDataBinding {
  @NonNull
  public final ErrorBubbleInputLayout cvvFieldEditLayout;

  @NonNull
  public final TextInputEditText cvvFieldTypeField;

  @NonNull
  public final LinearLayout expCvvFieldEditBlock;

  @NonNull
  public final LinearLayout expCvvFieldType;

  @NonNull
  public final ErrorBubbleInputLayout expFieldEditLayout;

  @NonNull
  public final TextInputEditText expFieldTypeField;

  @NonNull
  public final ErrorBubbleInputLayout roCvvFieldEditLayout;

  @NonNull
  public final TextInputEditText roCvvFieldTypeField;

  @NonNull
  public final LinearLayout roExpCvvFieldLayout;

  @NonNull
  public final ErrorBubbleInputLayout roExpFieldLayout;

  @NonNull
  public final TextInputEditText roExpFieldTypeField;

  /**
   * Holds the value last passed to setDateData, which may be null. getDateData returns it
   * unchanged.
   */
  @Bindable
  protected DataDateType mDateData;

  /**
   * Holds the value last passed to setCvvData, which may be null. It is set independently of
   * mDateData, so either one can be null while the other is bound.
   */
  @Bindable
  protected DataNumericType mCvvData;

  /**
   * _localFieldCount sets how many observable slots the base class reserves. The eleven view
   * references are stored once and never reassigned.
   */
  protected FieldTypeExpCvvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorBubbleInputLayout cvvFieldEditLayout, TextInputEditText cvvFieldTypeField,
      LinearLayout expCvvFieldEditBlock, LinearLayout expCvvFieldType,
      ErrorBubbleInputLayout expFieldEditLayout, TextInputEditText expFieldTypeField,
      ErrorBubbleInputLayout roCvvFieldEditLayout, TextInputEditText roCvvFieldTypeField,
      LinearLayout roExpCvvFieldLayout, ErrorBubbleInputLayout roExpFieldLayout,
      TextInputEditText roExpFieldTypeField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvvFieldEditLayout = cvvFieldEditLayout;
    this.cvvFieldTypeField = cvvFieldTypeField;
    this.expCvvFieldEditBlock = expCvvFieldEditBlock;
    this.expCvvFieldType = expCvvFieldType;
    this.expFieldEditLayout = expFieldEditLayout;
    this.expFieldTypeField = expFieldTypeField;
    this.roCvvFieldEditLayout = roCvvFieldEditLayout;
    this.roCvvFieldTypeField = roCvvFieldTypeField;
    this.roExpCvvFieldLayout = roExpCvvFieldLayout;
    this.roExpFieldLayout = roExpFieldLayout;
    this.roExpFieldTypeField = roExpFieldTypeField;
  }

  /**
   * An implementation must store the exp value, watch it and request a rebind.
   */
  public abstract void setDateData(@Nullable DataDateType dateData);

  @Nullable
  public DataDateType getDateData() {
    return mDateData;
  }

  /**
   * An implementation must store the cvv value, watch it and request a rebind.
   */
  public abstract void setCvvData(@Nullable DataNumericType cvvData);

  @Nullable
  public DataNumericType getCvvData() {
    return mCvvData;
  }

  /**
   * Delegates with the default binding component. The root is attached to only when attachToRoot
   * is true.
   */
  @NonNull
  public static FieldTypeExpCvvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldTypeExpCvvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload uses the fixed layout field_type_exp_cvv, which keeps the view fields
    // and the layout matched.
    return ViewDataBinding.<FieldTypeExpCvvBinding>inflateInternal(inflater, R.layout.field_type_exp_cvv, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is not attached to any view group.
   */
  @NonNull
  public static FieldTypeExpCvvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldTypeExpCvvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypeExpCvvBinding>inflateInternal(inflater, R.layout.field_type_exp_cvv, null, false, component);
  }

  /**
   * Expects a view that was already inflated from field_type_exp_cvv and casts the result to this
   * type.
   */
  public static FieldTypeExpCvvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldTypeExpCvvBinding bind(@NonNull View view, @Nullable Object component) {
    return (FieldTypeExpCvvBinding)bind(component, view, R.layout.field_type_exp_cvv);
  }
}
