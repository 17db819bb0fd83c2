/*
 * Abstract data-binding class for the dialog_breach_watch_scanning layout. It exposes the layout's
 * logo, progress bar and text views. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with this layout id. bind goes through the inherited static bind
 * with the same layout id, which in this module leads to DataBinderMapperImpl.getDataBinder and so
 * to DialogBreachWatchScanningBindingImpl. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.peldenia.android_apps.keeper.breachwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.breachwatch.R;

public abstract class DialogBreachWatchScanningBinding extends ViewDataBinding {
  @NonNull
  public final ImageView breachWatchLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scanningText;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks.
   * DialogBreachWatchScanningBindingImpl passes 0.
   */
  protected DialogBreachWatchScanningBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView breachWatchLogo, ProgressBar progressBar,
      TextView scanningText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breachWatchLogo = breachWatchLogo;
    this.progressBar = progressBar;
    this.scanningText = scanningText;
  }

  @NonNull
  public static DialogBreachWatchScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBreachWatchScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments are passed through unchanged to the library's inflation.
    return ViewDataBinding.<DialogBreachWatchScanningBinding>inflateInternal(inflater, R.layout.dialog_breach_watch_scanning, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBreachWatchScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBreachWatchScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, as the one-argument overload does.
    return ViewDataBinding.<DialogBreachWatchScanningBinding>inflateInternal(inflater, R.layout.dialog_breach_watch_scanning, null, false, component);
  }

  public static DialogBreachWatchScanningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBreachWatchScanningBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the mapper returns DialogBreachWatchScanningBindingImpl for this
    // layout. If the view has no tag, or a different tag, the mapper throws instead.
    return (DialogBreachWatchScanningBinding)bind(component, view, R.layout.dialog_breach_watch_scanning);
  }
}
