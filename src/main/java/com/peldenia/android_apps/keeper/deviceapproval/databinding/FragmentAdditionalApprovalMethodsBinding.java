/*
 * Exposes the views of the fragment_additional_approval_methods layout as final fields and holds
 * the bindable view model that drives them. Callers get an instance through inflate, which builds
 * the layout, or through bind, which wraps a view already inflated from it. The overloads without
 * a component pass DataBindingUtil's default component on to the deprecated overloads.
 * setViewModel is abstract so that a concrete subclass can record the model, mark bindings dirty
 * and schedule a rebind; getViewModel just returns the stored field.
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
import com.peldenia.android_apps.keeper.deviceapproval.methods.additional.AdditionalApprovalMethodsViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentAdditionalApprovalMethodsBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialButton sendKeeperPush;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton useTwoFactor;

  @Bindable
  protected AdditionalApprovalMethodsViewModel mViewModel;

  /**
   * Each view argument is stored once and never reassigned, so the fields point at the same
   * widgets for the life of the binding.
   */
  protected FragmentAdditionalApprovalMethodsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView copyright, TextView description, ImageView logo,
      MaterialButton sendKeeperPush, TextView title, MaterialButton useTwoFactor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyright = copyright;
    this.description = description;
    this.logo = logo;
    this.sendKeeperPush = sendKeeperPush;
    this.title = title;
    this.useTwoFactor = useTwoFactor;
  }

  public abstract void setViewModel(@Nullable AdditionalApprovalMethodsViewModel viewModel);

  @Nullable
  public AdditionalApprovalMethodsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAdditionalApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here with the layout resource id fixed, so this type always inflates
    // the same layout.
    return ViewDataBinding.<FragmentAdditionalApprovalMethodsBinding>inflateInternal(inflater, R.layout.fragment_additional_approval_methods, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdditionalApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdditionalApprovalMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<FragmentAdditionalApprovalMethodsBinding>inflateInternal(inflater, R.layout.fragment_additional_approval_methods, null, false, component);
  }

  public static FragmentAdditionalApprovalMethodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdditionalApprovalMethodsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAdditionalApprovalMethodsBinding)bind(component, view, R.layout.fragment_additional_approval_methods);
  }
}
