/*
 * Exposes the views of the fragment_admin_approval_pending layout, including a Lottie animation
 * view, as final fields. It carries two bindable variables: a screen-specific view model and a
 * DeviceApprovalSharedViewModel. inflate builds the layout and bind wraps an already inflated
 * view; the overloads without a component pass DataBindingUtil's default one to the deprecated
 * forms, which name the layout resource. Both setters are abstract so a subclass can store the
 * value, flag it dirty and request a rebind; the getters return whatever was last stored, or null.
 */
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

import com.airbnb.lottie.LottieAnimationView;
import com.peldenia.android_apps.keeper.deviceapproval.R;
import com.peldenia.android_apps.keeper.deviceapproval.admin.presentation.AdminApprovalPendingViewModel;
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentAdminApprovalPendingBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LottieAnimationView lottieProgressDots;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton useAnotherMethod;

  /**
   * Kept separate from mViewModel so the subclass can flag and rebind each variable on its own. A
   * null value is allowed here and is checked before use.
   */
  @Bindable
  protected DeviceApprovalSharedViewModel mSharedViewModel;

  @Bindable
  protected AdminApprovalPendingViewModel mViewModel;

  /**
   * _localFieldCount is passed through unchanged to ViewDataBinding; the six views are stored once
   * and never reassigned.
   */
  protected FragmentAdminApprovalPendingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView copyright, TextView description, ImageView logo,
      LottieAnimationView lottieProgressDots, TextView title, MaterialButton useAnotherMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyright = copyright;
    this.description = description;
    this.logo = logo;
    this.lottieProgressDots = lottieProgressDots;
    this.title = title;
    this.useAnotherMethod = useAnotherMethod;
  }

  public abstract void setSharedViewModel(@Nullable DeviceApprovalSharedViewModel sharedViewModel);

  @Nullable
  public DeviceApprovalSharedViewModel getSharedViewModel() {
    return mSharedViewModel;
  }

  public abstract void setViewModel(@Nullable AdminApprovalPendingViewModel viewModel);

  @Nullable
  public AdminApprovalPendingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAdminApprovalPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdminApprovalPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdminApprovalPendingBinding>inflateInternal(inflater, R.layout.fragment_admin_approval_pending, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdminApprovalPendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdminApprovalPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Used when there is no parent yet: the root is not attached, and the caller adds it to a
    // container itself.
    return ViewDataBinding.<FragmentAdminApprovalPendingBinding>inflateInternal(inflater, R.layout.fragment_admin_approval_pending, null, false, component);
  }

  public static FragmentAdminApprovalPendingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdminApprovalPendingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAdminApprovalPendingBinding)bind(component, view, R.layout.fragment_admin_approval_pending);
  }
}
