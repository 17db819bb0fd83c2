/*
 * Abstract data-binding base exposing eight views of its layout: three images, three texts, a
 * button and a FrameLayout. Its static factories either inflate that layout or wrap a view already
 * inflated from it. They route through ViewDataBinding.inflateInternal or the protected bind with
 * the same layout id. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 * The concrete subclass finds the views and hands them to the constructor.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public abstract class KeeperfillTourFinishedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView keeperfillTourFinishedKeyboardIcon;

  @NonNull
  public final ImageView keeperfillTourFinishedKeyboardPicker;

  @NonNull
  public final ImageView keeperfillTourFinishedSamsungNotification;

  @NonNull
  public final TextView keeperfillTourFinishedText2;

  @NonNull
  public final Button keeperfillTourNext;

  @NonNull
  public final FrameLayout registrationHtcKeeperfillIntro;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView title;

  /**
   * Stores each view as passed, without null checks. The caller must supply every view in
   * declaration order, together with the observable-field count handed to ViewDataBinding.
   */
  protected KeeperfillTourFinishedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView keeperfillTourFinishedKeyboardIcon,
      ImageView keeperfillTourFinishedKeyboardPicker,
      ImageView keeperfillTourFinishedSamsungNotification, TextView keeperfillTourFinishedText2,
      Button keeperfillTourNext, FrameLayout registrationHtcKeeperfillIntro, TextView textView2,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keeperfillTourFinishedKeyboardIcon = keeperfillTourFinishedKeyboardIcon;
    this.keeperfillTourFinishedKeyboardPicker = keeperfillTourFinishedKeyboardPicker;
    this.keeperfillTourFinishedSamsungNotification = keeperfillTourFinishedSamsungNotification;
    this.keeperfillTourFinishedText2 = keeperfillTourFinishedText2;
    this.keeperfillTourNext = keeperfillTourNext;
    this.registrationHtcKeeperfillIntro = registrationHtcKeeperfillIntro;
    this.textView2 = textView2;
    this.title = title;
  }

  @NonNull
  public static KeeperfillTourFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root with attachToRoot false still lets the inflated root take
    // layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeeperfillTourFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this class's layout and returns the binding created for its root,
    // typed as this class.
    return ViewDataBinding.<KeeperfillTourFinishedBinding>inflateInternal(inflater, R.layout.keeperfill_tour_finished, root, attachToRoot, component);
  }

  @NonNull
  public static KeeperfillTourFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and its root layout attributes stay unresolved
    // until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeeperfillTourFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KeeperfillTourFinishedBinding>inflateInternal(inflater, R.layout.keeperfill_tour_finished, null, false, component);
  }

  public static KeeperfillTourFinishedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KeeperfillTourFinishedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the protected ViewDataBinding.bind returns the general binding
    // type.
    return (KeeperfillTourFinishedBinding)bind(component, view, R.layout.keeperfill_tour_finished);
  }
}
