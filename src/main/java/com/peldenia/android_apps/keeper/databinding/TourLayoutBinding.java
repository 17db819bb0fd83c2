/*
 * Declares the data-binding holder for tour_layout: intro containers, texts, logo, OK and skip
 * buttons, and the bindings of two included finished-tour layouts. Every static factory routes
 * into ViewDataBinding, inflate through inflateInternal and bind through the base bind, always
 * with R.layout.tour_layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The fields are assigned once by the protected constructor
 * and are final, so subclasses must resolve every view before calling it.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public abstract class TourLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout autofillContainerIntro;

  /**
   * This is the binding of an included layout, not a View; reach its views through its own fields
   * or getRoot().
   */
  @NonNull
  public final AutofillTourFinishedBinding autofillTourFinishedId;

  @NonNull
  public final RelativeLayout containerMain;

  @NonNull
  public final TextView fastfillDescription;

  @NonNull
  public final TextView fastfillWelcome;

  @NonNull
  public final RelativeLayout keeperfillContainerIntro;

  /**
   * Also an included layout's binding; a subclass keeps its pending state in step with this one.
   */
  @NonNull
  public final KeeperfillTourFinishedBinding keeperfillTourFinishedId;

  @NonNull
  public final ImageView logoName;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final LinearLayout tourManualAutofillInstructions;

  @NonNull
  public final RelativeLayout welcome;

  /**
   * _localFieldCount tells the base class how many observed local fields this binding tracks. The
   * remaining arguments are the already resolved views, in the order of the fields.
   */
  protected TourLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout autofillContainerIntro, AutofillTourFinishedBinding autofillTourFinishedId,
      RelativeLayout containerMain, TextView fastfillDescription, TextView fastfillWelcome,
      RelativeLayout keeperfillContainerIntro,
      KeeperfillTourFinishedBinding keeperfillTourFinishedId, ImageView logoName, Button okButton,
      Button skipButton, LinearLayout tourManualAutofillInstructions, RelativeLayout welcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autofillContainerIntro = autofillContainerIntro;
    this.autofillTourFinishedId = autofillTourFinishedId;
    this.containerMain = containerMain;
    this.fastfillDescription = fastfillDescription;
    this.fastfillWelcome = fastfillWelcome;
    this.keeperfillContainerIntro = keeperfillContainerIntro;
    this.keeperfillTourFinishedId = keeperfillTourFinishedId;
    this.logoName = logoName;
    this.okButton = okButton;
    this.skipButton = skipButton;
    this.tourManualAutofillInstructions = tourManualAutofillInstructions;
    this.welcome = welcome;
  }

  @NonNull
  public static TourLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point; it fills in the default component and defers to the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TourLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is inflated from tour_layout with the given root and attach flag; the binding type
    // is picked by the data binding machinery for that layout.
    return ViewDataBinding.<TourLayoutBinding>inflateInternal(inflater, R.layout.tour_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TourLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TourLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TourLayoutBinding>inflateInternal(inflater, R.layout.tour_layout, null, false, component);
  }

  public static TourLayoutBinding bind(@NonNull View view) {
    // The view must have been inflated from tour_layout, since the base bind is asked for that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general binding, so the result is cast to this type.
    return (TourLayoutBinding)bind(component, view, R.layout.tour_layout);
  }
}
