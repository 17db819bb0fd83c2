/*
 * Abstract data-binding class for a layout holding a VideoView and a ProgressBar; the concrete
 * subclass fills the two fields. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout id, and both bind overloads go through ViewDataBinding's bind. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.common.R;

public abstract class BusinessVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final VideoView businessVideoView;

  @NonNull
  public final ProgressBar dialogProgressBar;

  protected BusinessVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoView businessVideoView, ProgressBar dialogProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.businessVideoView = businessVideoView;
    this.dialogProgressBar = dialogProgressBar;
  }

  @NonNull
  public static BusinessVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BusinessVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through to the library's inflation, so no manual addView is
    // needed here.
    return ViewDataBinding.<BusinessVideoLayoutBinding>inflateInternal(inflater, R.layout.business_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BusinessVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BusinessVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; this is the detached counterpart of the
    // overload above.
    return ViewDataBinding.<BusinessVideoLayoutBinding>inflateInternal(inflater, R.layout.business_video_layout, null, false, component);
  }

  public static BusinessVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BusinessVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a general ViewDataBinding for this layout id, so the result is
    // cast back to this type.
    return (BusinessVideoLayoutBinding)bind(component, view, R.layout.business_video_layout);
  }
}
