/*
 * Declares the binding for the push approval pending layout: it keeps final references to nine of
 * its views and two bindable view model slots, a shared one and a screen one, whose setters are
 * left to a subclass. The static inflate methods inflate
 * R.layout.fragment_keeper_push_approval_pending through ViewDataBinding.inflateInternal. The bind
 * methods attach to a view already inflated from that layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.peldenia.android_apps.keeper.deviceapproval.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.peldenia.android_apps.keeper.deviceapproval.R;
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel;
import com.peldenia.android_apps.keeper.deviceapproval.push.KeeperPushApprovalPendingViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentKeeperPushApprovalPendingBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LottieAnimationView lottieProgressDots;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final TextView needHelpDescription;

  @NonNull
  public final NestedScrollView scrollViewLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton useAnotherMethod;

  /**
   * Holds the shared model the subclass setter stores. It stays null until that setter runs, and
   * getSharedViewModel returns it as is.
   */
  @Bindable
  protected DeviceApprovalSharedViewModel mSharedViewModel;

  @Bindable
  protected KeeperPushApprovalPendingViewModel mViewModel;

  /**
   * The subclass supplies each view after mapping the layout, and _localFieldCount is passed
   * unchanged to the base class.
   */
  protected FragmentKeeperPushApprovalPendingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView copyright, TextView description, ImageView logo,
      LottieAnimationView lottieProgressDots, TextView needHelp, TextView needHelpDescription,
      NestedScrollView scrollViewLayout, TextView title, MaterialButton useAnotherMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyright = copyright;
    this.description = description;
    this.logo = logo;
    this.lottieProgressDots = lottieProgressDots;
    this.needHelp = needHelp;
    this.needHelpDescription = needHelpDescription;
    this.scrollViewLayout = scrollViewLayout;
    this.title = title;
    this.useAnotherMethod = useAnotherMethod;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is accepted.
   */
  public abstract void setSharedViewModel(@Nullable DeviceApprovalSharedViewModel sharedViewModel);

  @Nullable
  public DeviceApprovalSharedViewModel getSharedViewModel() {
    return mSharedViewModel;
  }

  /**
   * The same contract applies as for the shared model, but this model feeds displayed values
   * rather than click handling.
   */
  public abstract void setViewModel(@Nullable KeeperPushApprovalPendingViewModel viewModel);

  @Nullable
  public KeeperPushApprovalPendingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentKeeperPushApprovalPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so a component set through DataBindingUtil applies without being
    // passed here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives a {@link androidx.databinding.DataBindingComponent} instance as the fourth param.
   * {@link DataBindingUtil#getDefaultComponent} could be passed as the fourth arg to get the default
   * {@link androidx.databinding.DataBindingComponent} instance.
   */
  @NonNull
  @Deprecated
  public static FragmentKeeperPushApprovalPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot behaves as in LayoutInflater: when it is true, the inflated layout is added to
    // root.
    return ViewDataBinding.<FragmentKeeperPushApprovalPendingBinding>inflateInternal(inflater, R.layout.fragment_keeper_push_approval_pending, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKeeperPushApprovalPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and with attachToRoot false, so the returned root view is attached
    // nowhere and the caller must add it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives a {@link androidx.databinding.DataBindingComponent} instance as the second param.
   * {@link DataBindingUtil#getDefaultComponent} could be passed as the second arg to get the default
   * {@link androidx.databinding.DataBindingComponent} instance.
   */
  @NonNull
  @Deprecated
  public static FragmentKeeperPushApprovalPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentKeeperPushApprovalPendingBinding>inflateInternal(inflater, R.layout.fragment_keeper_push_approval_pending, null, false, component);
  }

  /**
   * For a view already inflated from this layout, using the default component.
   */
  public static FragmentKeeperPushApprovalPendingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives a {@link androidx.databinding.DataBindingComponent} instance as the second param.
   * {@link DataBindingUtil#getDefaultComponent} could be passed as the second arg to get the default
   * {@link androidx.databinding.DataBindingComponent} instance.
   */
  @Deprecated
  public static FragmentKeeperPushApprovalPendingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view comes from fragment_keeper_push_approval_pending, whose
    // binding is this type.
    return (FragmentKeeperPushApprovalPendingBinding)bind(component, view, R.layout.fragment_keeper_push_approval_pending);
  }
}
