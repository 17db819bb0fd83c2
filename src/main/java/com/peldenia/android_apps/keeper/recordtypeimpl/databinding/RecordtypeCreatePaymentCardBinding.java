/*
 * Declares the typed view holder for the create-payment-card screen: a title, a NestedScrollView
 * content wrapper around a fields LinearLayout, and cancel and save buttons. A subclass supplies
 * all five views through the protected constructor. The short inflate and bind forms add
 * DataBindingUtil's default component and forward to deprecated forms that take a component. Those
 * forms reach ViewDataBinding for R.layout.recordtype_create_payment_card.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public abstract class RecordtypeCreatePaymentCardBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final NestedScrollView contentWrapper;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  protected RecordtypeCreatePaymentCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, NestedScrollView contentWrapper,
      LinearLayout fieldsLayout, Button saveButton, TextView title) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.contentWrapper = contentWrapper;
    this.fieldsLayout = fieldsLayout;
    this.saveButton = saveButton;
    this.title = title;
  }

  @NonNull
  public static RecordtypeCreatePaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordtypeCreatePaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the payment-card layout into a binding; parent supplies layout
    // params, and the view is attached to it only when attachToParent is true.
    return ViewDataBinding.<RecordtypeCreatePaymentCardBinding>inflateInternal(inflater, R.layout.recordtype_create_payment_card, parent, attachToParent, component);
  }

  @NonNull
  public static RecordtypeCreatePaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordtypeCreatePaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false mean the root is inflated standalone, with no parent layout params and no
    // attachment.
    return ViewDataBinding.<RecordtypeCreatePaymentCardBinding>inflateInternal(inflater, R.layout.recordtype_create_payment_card, null, false, component);
  }

  @NonNull
  public static RecordtypeCreatePaymentCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordtypeCreatePaymentCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind resolves the binding for view under this layout id and casts it, so view should be the
    // root of the payment-card layout.
    return (RecordtypeCreatePaymentCardBinding)bind(component, view, R.layout.recordtype_create_payment_card);
  }
}
