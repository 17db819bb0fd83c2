/*
 * Describes the bank account field layout as an abstract binding with 21 public final view
 * references, all passed in by a subclass constructor. It also holds four bindable DataStringType
 * values, each with an abstract setter and a plain getter. Static inflate and bind factories all
 * resolve to R.layout.field_type_bankaccount through ViewDataBinding. The overloads without a
 * component use DataBindingUtil's default component.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FieldTypeBankaccountBinding extends ViewDataBinding {
  @NonNull
  public final MaterialAutoCompleteTextView accountField;

  @NonNull
  public final ErrorBubbleInputLayout accountNumberLayout;

  @NonNull
  public final RelativeLayout bankAccountEditBlock;

  @NonNull
  public final LinearLayout bankAccountFieldType;

  @NonNull
  public final AutoCompleteTextView chooseAccountDropDown;

  @NonNull
  public final TextInputLayout chooseAccountDropDownLayout;

  @NonNull
  public final LinearLayout deleteBlock;

  @NonNull
  public final ImageView fieldFieldDelete;

  @NonNull
  public final MaterialAutoCompleteTextView otherType;

  @NonNull
  public final ErrorBubbleInputLayout otherTypeLayout;

  @NonNull
  public final TextInputEditText roAccountNumber;

  @NonNull
  public final ImageView roAccountNumberFieldVisibilityIcon;

  @NonNull
  public final ErrorBubbleInputLayout roAccountNumberLayout;

  @NonNull
  public final TextInputEditText roAccountType;

  @NonNull
  public final ErrorBubbleInputLayout roAccountTypeLayout;

  @NonNull
  public final ConstraintLayout roBankAccountBlock;

  @NonNull
  public final TextInputEditText roRoutingNumber;

  @NonNull
  public final ImageView roRoutingNumberFieldVisibilityIcon;

  @NonNull
  public final ErrorBubbleInputLayout roRoutingNumberLayout;

  @NonNull
  public final MaterialAutoCompleteTextView routingField;

  @NonNull
  public final ErrorBubbleInputLayout routingNumberLayout;

  /**
   * Marked bindable so each value gets a BR id. The subclass setters assign these fields, and the
   * getters below only read them.
   */
  @Bindable
  protected DataStringType mAccountTypeData;

  @Bindable
  protected DataStringType mOtherTypeData;

  @Bindable
  protected DataStringType mAccountData;

  @Bindable
  protected DataStringType mRoutingData;

  /**
   * Each view argument is stored unchanged, and _localFieldCount goes to ViewDataBinding as the
   * number of observed fields. A subclass must pass the views in exactly this parameter order.
   */
  protected FieldTypeBankaccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialAutoCompleteTextView accountField, ErrorBubbleInputLayout accountNumberLayout,
      RelativeLayout bankAccountEditBlock, LinearLayout bankAccountFieldType,
      AutoCompleteTextView chooseAccountDropDown, TextInputLayout chooseAccountDropDownLayout,
      LinearLayout deleteBlock, ImageView fieldFieldDelete,
      MaterialAutoCompleteTextView otherType, ErrorBubbleInputLayout otherTypeLayout,
      TextInputEditText roAccountNumber, ImageView roAccountNumberFieldVisibilityIcon,
      ErrorBubbleInputLayout roAccountNumberLayout, TextInputEditText roAccountType,
      ErrorBubbleInputLayout roAccountTypeLayout, ConstraintLayout roBankAccountBlock,
      TextInputEditText roRoutingNumber, ImageView roRoutingNumberFieldVisibilityIcon,
      ErrorBubbleInputLayout roRoutingNumberLayout, MaterialAutoCompleteTextView routingField,
      ErrorBubbleInputLayout routingNumberLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountField = accountField;
    this.accountNumberLayout = accountNumberLayout;
    this.bankAccountEditBlock = bankAccountEditBlock;
    this.bankAccountFieldType = bankAccountFieldType;
    this.chooseAccountDropDown = chooseAccountDropDown;
    this.chooseAccountDropDownLayout = chooseAccountDropDownLayout;
    this.deleteBlock = deleteBlock;
    this.fieldFieldDelete = fieldFieldDelete;
    this.otherType = otherType;
    this.otherTypeLayout = otherTypeLayout;
    this.roAccountNumber = roAccountNumber;
    this.roAccountNumberFieldVisibilityIcon = roAccountNumberFieldVisibilityIcon;
    this.roAccountNumberLayout = roAccountNumberLayout;
    this.roAccountType = roAccountType;
    this.roAccountTypeLayout = roAccountTypeLayout;
    this.roBankAccountBlock = roBankAccountBlock;
    this.roRoutingNumber = roRoutingNumber;
    this.roRoutingNumberFieldVisibilityIcon = roRoutingNumberFieldVisibilityIcon;
    this.roRoutingNumberLayout = roRoutingNumberLayout;
    this.routingField = routingField;
    this.routingNumberLayout = routingNumberLayout;
  }

  /**
   * Implemented by the concrete subclass, which decides how the value reaches the account type
   * views.
   */
  public abstract void setAccountTypeData(@Nullable DataStringType accountTypeData);

  @Nullable
  public DataStringType getAccountTypeData() {
    return mAccountTypeData;
  }

  public abstract void setOtherTypeData(@Nullable DataStringType otherTypeData);

  @Nullable
  public DataStringType getOtherTypeData() {
    return mOtherTypeData;
  }

  /**
   * Implemented by the concrete subclass, like the other three data setters.
   */
  public abstract void setAccountData(@Nullable DataStringType accountData);

  @Nullable
  public DataStringType getAccountData() {
    return mAccountData;
  }

  public abstract void setRoutingData(@Nullable DataStringType routingData);

  @Nullable
  public DataStringType getRoutingData() {
    return mRoutingData;
  }

  @NonNull
  public static FieldTypeBankaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the deprecated overload, which does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FieldTypeBankaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot have the same meaning as in LayoutInflater.inflate: with attachToRoot
    // false, root only supplies layout parameters.
    return ViewDataBinding.<FieldTypeBankaccountBinding>inflateInternal(inflater, R.layout.field_type_bankaccount, root, attachToRoot, component);
  }

  @NonNull
  public static FieldTypeBankaccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FieldTypeBankaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is left unattached and gets no parent
    // layout parameters.
    return ViewDataBinding.<FieldTypeBankaccountBinding>inflateInternal(inflater, R.layout.field_type_bankaccount, null, false, component);
  }

  @NonNull
  public static FieldTypeBankaccountBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FieldTypeBankaccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so ViewDataBinding can create the binding for this layout, and the
    // result is cast to this type.
    return (FieldTypeBankaccountBinding)bind(component, view, R.layout.field_type_bankaccount);
  }
}
