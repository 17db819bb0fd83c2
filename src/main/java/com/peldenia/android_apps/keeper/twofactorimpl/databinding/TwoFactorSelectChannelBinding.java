/*
 * Declares the views of the two-factor channel-selection screen, including the title,
 * instructions, logo, channel list and cancel text, plus a bindable view-model slot. The concrete
 * subclass implements setViewModel and fills the text bindings. The static methods create the
 * binding either by inflating two_factor_select_channel or by binding an existing view, optionally
 * with an explicit binding component.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.twofactorimpl.R;
import com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel.TwoFactorSelectChannelViewModel;

public abstract class TwoFactorSelectChannelBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView twoFactorChannelRecyclerView;

  @NonNull
  public final ScrollView twoFactorVerifyCode;

  @Bindable
  protected TwoFactorSelectChannelViewModel mViewModel;

  /**
   * The views passed in are fixed for the binding's life, while the view model can be swapped at
   * any time.
   */
  protected TwoFactorSelectChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, TextView copyrightText, TextView instructions,
      ImageView logo, ConstraintLayout mainView, TextView title,
      RecyclerView twoFactorChannelRecyclerView, ScrollView twoFactorVerifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.copyrightText = copyrightText;
    this.instructions = instructions;
    this.logo = logo;
    this.mainView = mainView;
    this.title = title;
    this.twoFactorChannelRecyclerView = twoFactorChannelRecyclerView;
    this.twoFactorVerifyCode = twoFactorVerifyCode;
  }

  /**
   * TwoFactorSelectChannelBindingImpl stores the model, sets its dirty bit and schedules a rebind;
   * null is accepted.
   */
  public abstract void setViewModel(@Nullable TwoFactorSelectChannelViewModel viewModel);

  @Nullable
  public TwoFactorSelectChannelViewModel getViewModel() {
    // Returns the field directly, so it is null before any model is set.
    return mViewModel;
  }

  @NonNull
  public static TwoFactorSelectChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorSelectChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to inflateInternal, which inflates and attaches in one step.
    return ViewDataBinding.<TwoFactorSelectChannelBinding>inflateInternal(inflater, R.layout.two_factor_select_channel, root, attachToRoot, component);
  }

  @NonNull
  public static TwoFactorSelectChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorSelectChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach leave the root detached, with no container layout params.
    return ViewDataBinding.<TwoFactorSelectChannelBinding>inflateInternal(inflater, R.layout.two_factor_select_channel, null, false, component);
  }

  @NonNull
  public static TwoFactorSelectChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoFactorSelectChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view belonging to two_factor_select_channel.
    return (TwoFactorSelectChannelBinding)bind(component, view, R.layout.two_factor_select_channel);
  }
}
