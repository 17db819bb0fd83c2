/*
 * Declares the typed view fields of the two_factor_codes_item layout for the data binding
 * framework, leaving rebinding logic to a concrete subclass whose constructor supplies each view.
 * Every inflate and bind overload funnels into ViewDataBinding. The forms without a component
 * fetch the default one from DataBindingUtil and forward to the deprecated forms that take a
 * component explicitly. Those call inflateInternal or bind with this layout's ID and return the
 * result as this type. Because the class is abstract, instances only come from those calls, never
 * from direct construction.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public abstract class TwoFactorCodesItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView eyeballButton;

  @NonNull
  public final View homeMadeBarrier;

  @NonNull
  public final TextView recordTitle;

  @NonNull
  public final LinearLayout recordTitleAndUsernameLayout;

  @NonNull
  public final ProgressBar totpCircularProgressbar;

  @NonNull
  public final TextView totpField1;

  @NonNull
  public final TextView totpField2;

  @NonNull
  public final LinearLayout totpLayout;

  @NonNull
  public final TextView username;

  /**
   * _localFieldCount goes to the base class as the number of observable fields to track; the views
   * are stored exactly as the subclass passes them, so their argument order must match this
   * parameter list.
   */
  protected TwoFactorCodesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView copyButton, View divider, ImageView eyeballButton, View homeMadeBarrier,
      TextView recordTitle, LinearLayout recordTitleAndUsernameLayout,
      ProgressBar totpCircularProgressbar, TextView totpField1, TextView totpField2,
      LinearLayout totpLayout, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyButton = copyButton;
    this.divider = divider;
    this.eyeballButton = eyeballButton;
    this.homeMadeBarrier = homeMadeBarrier;
    this.recordTitle = recordTitle;
    this.recordTitleAndUsernameLayout = recordTitleAndUsernameLayout;
    this.totpCircularProgressbar = totpCircularProgressbar;
    this.totpField1 = totpField1;
    this.totpField2 = totpField2;
    this.totpLayout = totpLayout;
    this.username = username;
  }

  @NonNull
  public static TwoFactorCodesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any component set globally through DataBindingUtil applies
    // here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorCodesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID selects two_factor_codes_item; the type argument only fixes the static return
    // type.
    return ViewDataBinding.<TwoFactorCodesItemBinding>inflateInternal(inflater, R.layout.two_factor_codes_item, root, attachToRoot, component);
  }

  @NonNull
  public static TwoFactorCodesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload, which inflates with no parent and leaves the view
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorCodesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root gets no container layout parameters and is never attached.
    return ViewDataBinding.<TwoFactorCodesItemBinding>inflateInternal(inflater, R.layout.two_factor_codes_item, null, false, component);
  }

  public static TwoFactorCodesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TwoFactorCodesItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding for the given layout ID, and the cast narrows it to
    // this type.
    return (TwoFactorCodesItemBinding)bind(component, view, R.layout.two_factor_codes_item);
  }
}
