package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.deviceapproval.R;

/**
 * Binds fragment_denied to its DeniedViewModel, which supplies the copyright line.
 */
public abstract class FragmentDeniedBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyright;

  @Bindable
  protected com.peldenia.android_apps.keeper.deviceapproval.result.DeniedViewModel mViewModel;

  protected FragmentDeniedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView copyright) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyright = copyright;
  }

  public abstract void setViewModel(@Nullable com.peldenia.android_apps.keeper.deviceapproval.result.DeniedViewModel viewModel);

  @Nullable
  public com.peldenia.android_apps.keeper.deviceapproval.result.DeniedViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDeniedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentDeniedBinding>inflateInternal(inflater, R.layout.fragment_denied, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
