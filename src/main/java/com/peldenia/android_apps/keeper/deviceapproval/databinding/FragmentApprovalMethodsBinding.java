/*
 * Exposes the views of the fragment_approval_methods layout, two of them buttons, as final fields.
 * It carries two bindable variables, an ApprovalMethodsViewModel and a
 * DeviceApprovalSharedViewModel. inflate builds the layout, either under a given parent or
 * standalone, and bind wraps a view already inflated from it. Each overload without a component
 * passes DataBindingUtil's default component to a deprecated overload that names the layout
 * resource. Each variable is set through an abstract setter so a subclass can record it and
 * schedule a rebind; the getters return the stored value, which is null until set.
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

import com.peldenia.android_apps.keeper.deviceapproval.R;
import com.peldenia.android_apps.keeper.deviceapproval.methods.presentation.ApprovalMethodsViewModel;
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentApprovalMethodsBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialButton sendEmail;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton useAnotherMethod;

  /**
   * Both variables start null, and readers of these fields must handle that until the matching
   * setter runs.
   */
  @Bindable
  protected ApprovalMethodsViewModel mViewModel;

  @Bindable
  protected DeviceApprovalSharedViewModel mSharedViewModel;

  /**
   * The views arrive already cast and are stored once; the final fields keep referring to them for
   * the life of the binding.
   */
  protected FragmentApprovalMethodsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView copyright, TextView description, ImageView logo,
      MaterialButton sendEmail, TextView title, MaterialButton useAnotherMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyright = copyright;
    this.description = description;
    this.logo = logo;
    this.sendEmail = sendEmail;
    this.title = title;
    this.useAnotherMethod = useAnotherMethod;
  }

  public abstract void setViewModel(@Nullable ApprovalMethodsViewModel viewModel);

  @Nullable
  public ApprovalMethodsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setSharedViewModel(@Nullable DeviceApprovalSharedViewModel sharedViewModel);

  @Nullable
  public DeviceApprovalSharedViewModel getSharedViewModel() {
    return mSharedViewModel;
  }

  @NonNull
  public static FragmentApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot as true adds the new root to root at once; false uses root only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentApprovalMethodsBinding>inflateInternal(inflater, R.layout.fragment_approval_methods, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is neither attached nor given layout parameters derived from a
    // parent.
    return ViewDataBinding.<FragmentApprovalMethodsBinding>inflateInternal(inflater, R.layout.fragment_approval_methods, null, false, component);
  }

  public static FragmentApprovalMethodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentApprovalMethodsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentApprovalMethodsBinding)bind(component, view, R.layout.fragment_approval_methods);
  }
}
