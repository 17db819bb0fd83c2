/*
 * Declares typed fields for three views of the autofill_tour_finished layout on top of
 * ViewDataBinding, and leaves the binding logic to a subclass. Every static factory passes the
 * layout id and a binding component to ViewDataBinding. The overloads without a component use
 * DataBindingUtil's default component. The overloads that take a component are marked deprecated.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public abstract class AutofillTourFinishedBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout autofillTourFinished;

  @NonNull
  public final Button autofillTourNext;

  @NonNull
  public final ImageView autofillWidgetNoRecord;

  /**
   * _localFieldCount tells the base class how many observable fields this binding watches. The
   * three views are filled in by the subclass.
   */
  protected AutofillTourFinishedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout autofillTourFinished, Button autofillTourNext, ImageView autofillWidgetNoRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autofillTourFinished = autofillTourFinished;
    this.autofillTourNext = autofillTourNext;
    this.autofillWidgetNoRecord = autofillWidgetNoRecord;
  }

  @NonNull
  public static AutofillTourFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component was set through DataBindingUtil. If none was set, that may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AutofillTourFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding created for it. The
    // type argument gives the static result type.
    return ViewDataBinding.<AutofillTourFinishedBinding>inflateInternal(inflater, R.layout.autofill_tour_finished, root, attachToRoot, component);
  }

  @NonNull
  public static AutofillTourFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AutofillTourFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with no parent and without attaching.
    return ViewDataBinding.<AutofillTourFinishedBinding>inflateInternal(inflater, R.layout.autofill_tour_finished, null, false, component);
  }

  @NonNull
  public static AutofillTourFinishedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AutofillTourFinishedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's protected static bind with this layout's id, then casts the
    // result to this type.
    return (AutofillTourFinishedBinding)bind(component, view, R.layout.autofill_tour_finished);
  }
}
