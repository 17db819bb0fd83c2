/*
 * Abstract data-binding base for the recordtype_payment_item layout. It exposes every view that
 * has an ID as a public final field and holds seven String variables in protected @Bindable
 * fields. Their setters are abstract: a subclass stores the value, marks it dirty and schedules a
 * rebind, while the getters here only read the field back. The static inflate and bind factories
 * pass this layout's resource ID to ViewDataBinding. The non-deprecated overloads fill in
 * DataBindingUtil's default component, and the deprecated ones take an explicit component.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from the static factories or a subclass, since the constructor is protected
 * and the setters are abstract.
 */
public abstract class RecordtypePaymentItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout deleteBlock;

  @NonNull
  public final TextInputEditText editCardField;

  @NonNull
  public final TextInputLayout editPaymentLayout;

  @NonNull
  public final ImageView fieldFieldDelete;

  /**
   * Separate containers for the edit form and the read-only card; the binding only holds them, and
   * the bound expressions never change their visibility.
   */
  @NonNull
  public final ConstraintLayout paymentCardEditBlock;

  @NonNull
  public final ConstraintLayout paymentCardReadOnlyBlock;

  @NonNull
  public final TextInputEditText roCardField;

  @NonNull
  public final TextInputLayout roCardFieldLayout;

  @NonNull
  public final ImageView roCardFieldVisibilityIcon;

  @NonNull
  public final ImageView roCardTypeIcon;

  @NonNull
  public final TextInputLayout roCvvFieldLayout;

  @NonNull
  public final TextInputEditText roCvvFieldTypeField;

  @NonNull
  public final ImageView roCvvFieldVisibilityIcon;

  @NonNull
  public final TextInputLayout roExpFieldLayout;

  @NonNull
  public final TextInputEditText roExpFieldTypeField;

  @NonNull
  public final TextInputEditText roNameOnCardField;

  @NonNull
  public final TextInputLayout roNameOnCardFieldLayout;

  @NonNull
  public final TextInputEditText roPinField;

  @NonNull
  public final TextInputLayout roPinFieldLayout;

  @NonNull
  public final ImageView roPinFieldVisibilityIcon;

  /**
   * Backing fields for the bindable variables are protected so the subclass setters can assign
   * them; each stays null until its setter runs.
   */
  @Bindable
  protected String mCardTitle;

  @Bindable
  protected String mCardholderNameData;

  @Bindable
  protected String mPinData;

  @Bindable
  protected String mCardNumberForEdit;

  @Bindable
  protected String mCvvData;

  @Bindable
  protected String mDateData;

  @Bindable
  protected String mCardNumberData;

  /**
   * `_localFieldCount` is the number of observable fields the binding tracks; the subclass passes
   * 0 because all variables are plain Strings. View arguments are taken positionally, so their
   * order must match the subclass call exactly.
   */
  protected RecordtypePaymentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout deleteBlock, TextInputEditText editCardField,
      TextInputLayout editPaymentLayout, ImageView fieldFieldDelete,
      ConstraintLayout paymentCardEditBlock, ConstraintLayout paymentCardReadOnlyBlock,
      TextInputEditText roCardField, TextInputLayout roCardFieldLayout,
      ImageView roCardFieldVisibilityIcon, ImageView roCardTypeIcon,
      TextInputLayout roCvvFieldLayout, TextInputEditText roCvvFieldTypeField,
      ImageView roCvvFieldVisibilityIcon, TextInputLayout roExpFieldLayout,
      TextInputEditText roExpFieldTypeField, TextInputEditText roNameOnCardField,
      TextInputLayout roNameOnCardFieldLayout, TextInputEditText roPinField,
      TextInputLayout roPinFieldLayout, ImageView roPinFieldVisibilityIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBlock = deleteBlock;
    this.editCardField = editCardField;
    this.editPaymentLayout = editPaymentLayout;
    this.fieldFieldDelete = fieldFieldDelete;
    this.paymentCardEditBlock = paymentCardEditBlock;
    this.paymentCardReadOnlyBlock = paymentCardReadOnlyBlock;
    this.roCardField = roCardField;
    this.roCardFieldLayout = roCardFieldLayout;
    this.roCardFieldVisibilityIcon = roCardFieldVisibilityIcon;
    this.roCardTypeIcon = roCardTypeIcon;
    this.roCvvFieldLayout = roCvvFieldLayout;
    this.roCvvFieldTypeField = roCvvFieldTypeField;
    this.roCvvFieldVisibilityIcon = roCvvFieldVisibilityIcon;
    this.roExpFieldLayout = roExpFieldLayout;
    this.roExpFieldTypeField = roExpFieldTypeField;
    this.roNameOnCardField = roNameOnCardField;
    this.roNameOnCardFieldLayout = roNameOnCardFieldLayout;
    this.roPinField = roPinField;
    this.roPinFieldLayout = roPinFieldLayout;
    this.roPinFieldVisibilityIcon = roPinFieldVisibilityIcon;
  }

  /**
   * Setter contract: store the value, then trigger a UI update; the matching getter returns
   * whatever was last stored, including null.
   */
  public abstract void setCardTitle(@Nullable String cardTitle);

  @Nullable
  public String getCardTitle() {
    return mCardTitle;
  }

  /**
   * Same contract as the other setters; the value lands in mCardholderNameData and is read back
   * unchanged by the getter below.
   */
  public abstract void setCardholderNameData(@Nullable String cardholderNameData);

  @Nullable
  public String getCardholderNameData() {
    return mCardholderNameData;
  }

  public abstract void setPinData(@Nullable String pinData);

  @Nullable
  public String getPinData() {
    return mPinData;
  }

  /**
   * Card number variable for the edit form, kept apart from mCardNumberData, which feeds the
   * read-only views.
   */
  public abstract void setCardNumberForEdit(@Nullable String cardNumberForEdit);

  @Nullable
  public String getCardNumberForEdit() {
    return mCardNumberForEdit;
  }

  public abstract void setCvvData(@Nullable String cvvData);

  @Nullable
  public String getCvvData() {
    return mCvvData;
  }

  public abstract void setDateData(@Nullable String dateData);

  @Nullable
  public String getDateData() {
    return mDateData;
  }

  /**
   * Card number variable for the read-only views.
   */
  public abstract void setCardNumberData(@Nullable String cardNumberData);

  @Nullable
  public String getCardNumberData() {
    return mCardNumberData;
  }

  @NonNull
  public static RecordtypePaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null when none is registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordtypePaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates recordtype_payment_item into `root` (attaching it when attachToRoot
    // is true) and returns the binding created for that layout.
    return ViewDataBinding.<RecordtypePaymentItemBinding>inflateInternal(inflater, R.layout.recordtype_payment_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecordtypePaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordtypePaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the view is returned unattached.
    return ViewDataBinding.<RecordtypePaymentItemBinding>inflateInternal(inflater, R.layout.recordtype_payment_item, null, false, component);
  }

  @NonNull
  public static RecordtypePaymentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordtypePaymentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's static bind maps the view to a binding for recordtype_payment_item; the cast
    // assumes the binding produced is this type.
    return (RecordtypePaymentItemBinding)bind(component, view, R.layout.recordtype_payment_item);
  }
}
