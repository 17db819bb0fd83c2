/*
 * Declares the typed holder for the inapp_browser_totp layout: six final view fields, filled once
 * through the protected constructor, plus static inflate and bind factories that get the concrete
 * binding through ViewDataBinding. The non-deprecated factories pass DataBindingUtil's default
 * component to their deprecated overloads, which take an explicit component.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public abstract class InappBrowserTotpBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout fields;

  @NonNull
  public final ProgressBar totpCircularProgressbar;

  @NonNull
  public final TextView totpField1;

  @NonNull
  public final TextView totpField2;

  @NonNull
  public final LinearLayout totpFieldsLayout;

  @NonNull
  public final TextView totpLabel;

  /**
   * _localFieldCount is the number of observable slots the concrete binding tracks; subclasses
   * pass in the views already cast from their binding slots.
   */
  protected InappBrowserTotpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout fields, ProgressBar totpCircularProgressbar, TextView totpField1,
      TextView totpField2, LinearLayout totpFieldsLayout, TextView totpLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fields = fields;
    this.totpCircularProgressbar = totpCircularProgressbar;
    this.totpField1 = totpField1;
    this.totpField2 = totpField2;
    this.totpFieldsLayout = totpFieldsLayout;
    this.totpLabel = totpLabel;
  }

  @NonNull
  public static InappBrowserTotpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InappBrowserTotpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by the layout id and returns whatever binding the component's
    // mapper builds for that layout.
    return ViewDataBinding.<InappBrowserTotpBinding>inflateInternal(inflater, R.layout.inapp_browser_totp, root, attachToRoot, component);
  }

  @NonNull
  public static InappBrowserTotpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InappBrowserTotpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attach, so the caller must add getRoot() to a view hierarchy.
    return ViewDataBinding.<InappBrowserTotpBinding>inflateInternal(inflater, R.layout.inapp_browser_totp, null, false, component);
  }

  public static InappBrowserTotpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InappBrowserTotpBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views already inflated from inapp_browser_totp; the cast assumes view is the root of
    // that layout.
    return (InappBrowserTotpBinding)bind(component, view, R.layout.inapp_browser_totp);
  }
}
