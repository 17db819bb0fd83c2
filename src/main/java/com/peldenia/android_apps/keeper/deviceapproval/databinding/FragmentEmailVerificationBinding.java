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

import com.google.android.material.button.MaterialButton;
import com.peldenia.android_apps.keeper.deviceapproval.R;
import com.peldenia.android_apps.keeper.deviceapproval.email.presentation.EmailVerificationViewModel;
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel;

/**
 * Binds fragment_email_verification to an EmailVerificationViewModel for this screen and a
 * DeviceApprovalSharedViewModel.
 */
public abstract class FragmentEmailVerificationBinding extends ViewDataBinding {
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
  public final MaterialButton resendCode;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton useAnotherMethod;

  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final TextView verificationCodeLabel;

  @NonNull
  public final MaterialButton verify;

  @Bindable
  protected DeviceApprovalSharedViewModel mSharedViewModel;

  @Bindable
  protected EmailVerificationViewModel mViewModel;

  protected FragmentEmailVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView copyright, TextView description, ImageView logo, TextView needHelp, TextView needHelpDescription, MaterialButton resendCode, TextView title, MaterialButton useAnotherMethod, EditText verificationCode, TextView verificationCodeLabel, MaterialButton verify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyright = copyright;
    this.description = description;
    this.logo = logo;
    this.needHelp = needHelp;
    this.needHelpDescription = needHelpDescription;
    this.resendCode = resendCode;
    this.title = title;
    this.useAnotherMethod = useAnotherMethod;
    this.verificationCode = verificationCode;
    this.verificationCodeLabel = verificationCodeLabel;
    this.verify = verify;
  }

  public abstract void setSharedViewModel(@Nullable DeviceApprovalSharedViewModel sharedViewModel);

  @Nullable
  public DeviceApprovalSharedViewModel getSharedViewModel() {
    return mSharedViewModel;
  }

  public abstract void setViewModel(@Nullable EmailVerificationViewModel viewModel);

  @Nullable
  public EmailVerificationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentEmailVerificationBinding>inflateInternal(inflater, R.layout.fragment_email_verification, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEmailVerificationBinding bind(@NonNull View view) {
    return (FragmentEmailVerificationBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_email_verification);
  }
}
