package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.deviceapproval.R;
import com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_sso_approval_methods. It holds the view references; the subclass supplies
 * setViewModel and the binding logic.
 */
public abstract class FragmentSsoApprovalMethodsBinding extends ViewDataBinding {
  /**
   * Every view field is final and non-null and is assigned once, in the constructor.
   */
  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialButton requestAdminApproval;

  @NonNull
  public final MaterialButton sendKeeperPush;

  @NonNull
  public final TextView title;

  /**
   * Protected so the subclass can read it while binding. getViewModel returns the last value set,
   * possibly null.
   */
  @Bindable
  protected SsoApprovalMethodsViewModel mViewModel;

  protected FragmentSsoApprovalMethodsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView copyright, TextView description, ImageView logo,
      MaterialButton requestAdminApproval, MaterialButton sendKeeperPush, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyright = copyright;
    this.description = description;
    this.logo = logo;
    this.requestAdminApproval = requestAdminApproval;
    this.sendKeeperPush = sendKeeperPush;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable SsoApprovalMethodsViewModel viewModel);

  @Nullable
  public SsoApprovalMethodsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSsoApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The four-argument overload that takes a component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives a {@link androidx.databinding.DataBindingComponent} instance as the fourth param.
   * {@link DataBindingUtil#getDefaultComponent} could be passed as the fourth arg to get the default
   * {@link androidx.databinding.DataBindingComponent} instance.
   */
  @NonNull
  @Deprecated
  public static FragmentSsoApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSsoApprovalMethodsBinding>inflateInternal(inflater, R.layout.fragment_sso_approval_methods, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSsoApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters that a parent would supply are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives a {@link androidx.databinding.DataBindingComponent} instance as the second param.
   * {@link DataBindingUtil#getDefaultComponent} could be passed as the second arg to get the default
   * {@link androidx.databinding.DataBindingComponent} instance.
   */
  @NonNull
  @Deprecated
  public static FragmentSsoApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSsoApprovalMethodsBinding>inflateInternal(inflater, R.layout.fragment_sso_approval_methods, null, false, component);
  }

  /**
   * For a view already inflated from fragment_sso_approval_methods; the result is cast to this
   * type.
   */
  public static FragmentSsoApprovalMethodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives a {@link androidx.databinding.DataBindingComponent} instance as the second param.
   * {@link DataBindingUtil#getDefaultComponent} could be passed as the second arg to get the default
   * {@link androidx.databinding.DataBindingComponent} instance.
   */
  @Deprecated
  public static FragmentSsoApprovalMethodsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSsoApprovalMethodsBinding)bind(component, view, R.layout.fragment_sso_approval_methods);
  }
}
