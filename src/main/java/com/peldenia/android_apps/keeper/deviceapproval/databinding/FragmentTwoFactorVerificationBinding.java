/*
 * Declares the typed view holder for the two-factor verification screen, built on the Android data
 * binding library. Each view of the layout is exposed as a non-null field, and the class holds the
 * two view models the layout reads from. A concrete subclass does the binding work behind the
 * abstract setters. The static inflate and bind methods are the entry points: they either inflate
 * fragment_two_factor_verification or wrap a view tree that is already inflated, and return the
 * concrete binding through the library.
 */
package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.deviceapproval.R;
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel;
import com.peldenia.android_apps.keeper.deviceapproval.twofactor.presentation.TwoFactorVerificationViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentTwoFactorVerificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final TextView needHelpDescription;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final MaterialButton resendCode;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton useAnotherMethod;

  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final TextView verificationCodeLabel;

  /**
   * The concrete subclass reads this only when a click arrives, so changing it updates no view.
   */
  @Bindable
  protected DeviceApprovalSharedViewModel mSharedViewModel;

  @Bindable
  protected TwoFactorVerificationViewModel mViewModel;

  /**
   * Receives views the subclass has already looked up; the local field count is the number of
   * observable fields the subclass watches, passed straight to the base class.
   */
  protected FragmentTwoFactorVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView copyright, TextView description, ImageView logo,
      TextView needHelp, TextView needHelpDescription, MaterialButton next,
      MaterialButton resendCode, TextView title, MaterialButton useAnotherMethod,
      EditText verificationCode, TextView verificationCodeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyright = copyright;
    this.description = description;
    this.logo = logo;
    this.needHelp = needHelp;
    this.needHelpDescription = needHelpDescription;
    this.next = next;
    this.resendCode = resendCode;
    this.title = title;
    this.useAnotherMethod = useAnotherMethod;
    this.verificationCode = verificationCode;
    this.verificationCodeLabel = verificationCodeLabel;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind instead of touching views
   * at once.
   */
  public abstract void setSharedViewModel(
      @Nullable DeviceApprovalSharedViewModel sharedViewModel);

  @Nullable
  public TwoFactorVerificationViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable TwoFactorVerificationViewModel viewModel);

  @Nullable
  public DeviceApprovalSharedViewModel getSharedViewModel() {
    return mSharedViewModel;
  }

  /**
   * Uses the process-wide default binding component; with attachToRoot true the inflated tree is
   * also added to root.
   */
  @NonNull
  public static FragmentTwoFactorVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTwoFactorVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTwoFactorVerificationBinding>inflateInternal(inflater, R.layout.fragment_two_factor_verification, root, attachToRoot, component);
  }

  /**
   * With no parent, layout parameters declared on the layout's root element are not turned into
   * LayoutParams, so whoever adds the view must supply them.
   */
  @NonNull
  public static FragmentTwoFactorVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTwoFactorVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTwoFactorVerificationBinding>inflateInternal(inflater, R.layout.fragment_two_factor_verification, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_two_factor_verification, because
   * that layout id selects this binding type.
   */
  public static FragmentTwoFactorVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTwoFactorVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast is needed because the base bind method returns a general ViewDataBinding.
    return (FragmentTwoFactorVerificationBinding)bind(component, view, R.layout.fragment_two_factor_verification);
  }
}
