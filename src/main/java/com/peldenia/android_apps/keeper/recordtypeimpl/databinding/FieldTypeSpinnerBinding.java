/*
 * Holds typed references to the nine views of the field_type_spinner layout and one bindable
 * DataStringType. The static inflate and bind methods pass that layout ID to ViewDataBinding,
 * which returns the concrete binding for it. A subclass implements setSpinnerData and stores the
 * value in mSpinnerData, which getSpinnerData reads back. The value stays null until a setter
 * call.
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

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FieldTypeSpinnerBinding extends ViewDataBinding {
  @NonNull
  public final MaterialAutoCompleteTextView chooseSpinnerText;

  @NonNull
  public final LinearLayout deleteBlock;

  @NonNull
  public final AppCompatImageView fieldFieldDelete;

  @NonNull
  public final LinearLayout roSpinnerBlock;

  @NonNull
  public final TextInputLayout roSpinnerLayout;

  @NonNull
  public final TextInputEditText roSpinnerText;

  @NonNull
  public final RelativeLayout spinnerEditBlock;

  @NonNull
  public final LinearLayout spinnerFieldType;

  @NonNull
  public final TextInputLayout spinnerLayout;

  /**
   * Protected so the subclass setter can store it; getSpinnerData returns it unchanged.
   */
  @Bindable
  protected DataStringType mSpinnerData;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this binding.
   * Each view reference is assigned once here and is final afterwards.
   */
  protected FieldTypeSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialAutoCompleteTextView chooseSpinnerText, LinearLayout deleteBlock,
      AppCompatImageView fieldFieldDelete, LinearLayout roSpinnerBlock,
      TextInputLayout roSpinnerLayout, TextInputEditText roSpinnerText,
      RelativeLayout spinnerEditBlock, LinearLayout spinnerFieldType,
      TextInputLayout spinnerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseSpinnerText = chooseSpinnerText;
    this.deleteBlock = deleteBlock;
    this.fieldFieldDelete = fieldFieldDelete;
    this.roSpinnerBlock = roSpinnerBlock;
    this.roSpinnerLayout = roSpinnerLayout;
    this.roSpinnerText = roSpinnerText;
    this.spinnerEditBlock = spinnerEditBlock;
    this.spinnerFieldType = spinnerFieldType;
    this.spinnerLayout = spinnerLayout;
  }

  /**
   * An implementation must store the value, listen for its changes and schedule a rebind so the
   * views pick it up.
   */
  public abstract void setSpinnerData(@Nullable DataStringType spinnerData);

  @Nullable
  public DataStringType getSpinnerData() {
    return mSpinnerData;
  }

  @NonNull
  public static FieldTypeSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypeSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: root supplies layout params, and
    // attachToRoot adds the new view to it.
    return ViewDataBinding.<FieldTypeSpinnerBinding>inflateInternal(inflater, R.layout.field_type_spinner, root, attachToRoot, component);
  }

  @NonNull
  public static FieldTypeSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypeSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypeSpinnerBinding>inflateInternal(inflater, R.layout.field_type_spinner, null, false, component);
  }

  public static FieldTypeSpinnerBinding bind(@NonNull View view) {
    // The view must already have been inflated from field_type_spinner.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldTypeSpinnerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view carrying this layout's binding tags.
    return (FieldTypeSpinnerBinding)bind(component, view, R.layout.field_type_spinner);
  }
}
