/*
 * Declares the view fields of the local master password change layout on top of ViewDataBinding
 * and leaves the concrete binding to a subclass. Every inflate and bind overload ends in a
 * ViewDataBinding call with R.layout.change_local_master_password. The overloads that take no
 * component argument fetch DataBindingUtil.getDefaultComponent() and forward it to the deprecated
 * overloads that take one explicitly.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.common.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ChangeLocalMasterPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView assistanceTextView;

  @NonNull
  public final ImageView eyeballIcon;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final TextView wrongPasswordText;

  /**
   * Protected, so only a subclass can build an instance; the first three arguments go straight to
   * the ViewDataBinding constructor, and the rest fill the public view fields one to one.
   */
  protected ChangeLocalMasterPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView assistanceTextView, ImageView eyeballIcon, Button loginButton, ImageView logo,
      TextInputEditText passwordEditText, TextInputLayout passwordTextInputLayout,
      TextView wrongPasswordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assistanceTextView = assistanceTextView;
    this.eyeballIcon = eyeballIcon;
    this.loginButton = loginButton;
    this.logo = logo;
    this.passwordEditText = passwordEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.wrongPasswordText = wrongPasswordText;
  }

  @NonNull
  public static ChangeLocalMasterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeLocalMasterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands inflation of this fixed layout to ViewDataBinding.inflateInternal, passing root and
    // attachToRoot through unchanged.
    return ViewDataBinding.<ChangeLocalMasterPasswordBinding>inflateInternal(inflater, R.layout.change_local_master_password, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeLocalMasterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeLocalMasterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload, but with no parent and attachToRoot false, so the
    // returned root is not attached to anything.
    return ViewDataBinding.<ChangeLocalMasterPasswordBinding>inflateInternal(inflater, R.layout.change_local_master_password, null, false, component);
  }

  public static ChangeLocalMasterPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeLocalMasterPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout ID, and that cast is what gives
    // callers the specific binding type.
    return (ChangeLocalMasterPasswordBinding)bind(component, view, R.layout.change_local_master_password);
  }
}
