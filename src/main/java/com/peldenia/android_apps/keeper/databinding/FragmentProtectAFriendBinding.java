/*
 * Declares the view fields of the protect-a-friend layout and the static factories that produce a
 * binding for it through the data binding runtime. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_protect_a_friend, and every bind overload
 * ends in ViewDataBinding's bind with that same id. Each passes either the caller's component or
 * DataBindingUtil.getDefaultComponent(). The runtime maps the layout id to a concrete subclass
 * that fills the fields, which is why the factories return this abstract type.
 */
package com.peldenia.android_apps.keeper.databinding;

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

import com.peldenia.android_apps.keeper.R;

public abstract class FragmentProtectAFriendBinding extends ViewDataBinding {
  @NonNull
  public final Button copy;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button email;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button more;

  @NonNull
  public final Button text;

  @NonNull
  public final TextView title;

  /**
   * Hands the component, the root and the count of observed local fields to ViewDataBinding, then
   * stores view references the subclass has already cast.
   */
  protected FragmentProtectAFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button copy, TextView description, Button email, ImageView logo, Button more, Button text,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copy = copy;
    this.description = description;
    this.email = email;
    this.logo = logo;
    this.more = more;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public static FragmentProtectAFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the deprecated four-argument form, so both
    // overloads share one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProtectAFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches it when attachToRoot is true, and
    // binds the result; the type argument fixes the return type.
    return ViewDataBinding.<FragmentProtectAFriendBinding>inflateInternal(inflater, R.layout.fragment_protect_a_friend, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProtectAFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProtectAFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attach, so the result stands alone and its layout params are
    // not resolved against a container.
    return ViewDataBinding.<FragmentProtectAFriendBinding>inflateInternal(inflater, R.layout.fragment_protect_a_friend, null, false, component);
  }

  @NonNull
  public static FragmentProtectAFriendBinding bind(@NonNull View view) {
    // Same as the two-argument bind but with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProtectAFriendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id passed here is what selects this class's concrete
    // implementation.
    return (FragmentProtectAFriendBinding)bind(component, view, R.layout.fragment_protect_a_friend);
  }
}
