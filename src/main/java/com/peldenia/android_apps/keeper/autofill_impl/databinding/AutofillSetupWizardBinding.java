/*
 * Declares the typed data-binding holder for the autofill setup wizard screen, exposing its
 * instructions, logo, OK button and title views as final fields. The concrete object is produced
 * by the data-binding library: the inflate overloads go through inflateInternal with the wizard
 * layout id, and bind maps an existing view. The overloads without a component argument pass
 * DataBindingUtil's default component to the overloads that take one.
 */
package com.peldenia.android_apps.keeper.autofill_impl.databinding;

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

import com.peldenia.android_apps.keeper.autofill_impl.R;

/**
 * Abstract because a subclass fills in the binding logic; callers use only these static methods
 * and the view fields.
 */
public abstract class AutofillSetupWizardBinding extends ViewDataBinding {
  @NonNull
  public final TextView instructions;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView title;

  /**
   * The data-binding base class receives the component, root and observable field count; this
   * class only stores the four views it is given.
   */
  protected AutofillSetupWizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView instructions, ImageView logo, Button okButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instructions = instructions;
    this.logo = logo;
    this.okButton = okButton;
    this.title = title;
  }

  @NonNull
  public static AutofillSetupWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes the app-wide default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static AutofillSetupWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the wizard layout and returns the binding type registered for it;
    // attachToRoot is honoured by the inflater, not here.
    return ViewDataBinding.<AutofillSetupWizardBinding>inflateInternal(inflater, R.layout.autofill_setup_wizard, root, attachToRoot, component);
  }

  @NonNull
  public static AutofillSetupWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static AutofillSetupWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AutofillSetupWizardBinding>inflateInternal(inflater, R.layout.autofill_setup_wizard, null, false, component);
  }

  public static AutofillSetupWizardBinding bind(@NonNull View view) {
    // Maps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static AutofillSetupWizardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the wizard layout id to build the concrete binding; its result is
    // typed as ViewDataBinding, so it is cast down here.
    return (AutofillSetupWizardBinding)bind(component, view, R.layout.autofill_setup_wizard);
  }
}
