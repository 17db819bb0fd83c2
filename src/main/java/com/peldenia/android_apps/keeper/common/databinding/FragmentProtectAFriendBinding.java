/*
 * Declares the typed view fields of the fragment_protect_a_friend layout: four buttons, a
 * description, a logo and a title. Unlike the ViewBinding classes here, this one extends
 * ViewDataBinding and is abstract. Its static factories hand the layout id to ViewDataBinding,
 * which returns an object of a concrete subclass. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() and then call the deprecated overloads that take a
 * component.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.common.R;

public abstract class FragmentProtectAFriendBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton copy;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatButton email;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatButton more;

  @NonNull
  public final AppCompatButton text;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes straight to the ViewDataBinding constructor. The view arguments are
   * stored as given, with no lookups or null checks in this class.
   */
  protected FragmentProtectAFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton copy, TextView description, AppCompatButton email, ImageView logo,
      AppCompatButton more, AppCompatButton text, TextView title) {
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
    // This is the non-deprecated path. It supplies the process-wide default binding component, so
    // callers never pass one themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProtectAFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal both inflates R.layout.fragment_protect_a_friend and binds it. Attaching to
    // root is left to the inflater through attachToRoot.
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
    // There is no parent, so the root is inflated detached and without layout params from a
    // container.
    return ViewDataBinding.<FragmentProtectAFriendBinding>inflateInternal(inflater, R.layout.fragment_protect_a_friend, null, false, component);
  }

  public static FragmentProtectAFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProtectAFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general ViewDataBinding type for
    // the given layout id.
    return (FragmentProtectAFriendBinding)bind(component, view, R.layout.fragment_protect_a_friend);
  }
}
