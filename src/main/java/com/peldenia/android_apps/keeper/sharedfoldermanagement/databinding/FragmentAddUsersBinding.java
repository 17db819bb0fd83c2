/*
 * Declares the typed binding for the add-users fragment layout. Final fields expose the progress
 * bar, the search field, the chip group and its scroll container, and the users list. A protected
 * mViewModel holds the bound AddUsersViewModel. Every static inflate and bind method resolves to
 * the fragment_add_users layout, so callers get the concrete binding without naming it; the
 * non-deprecated overloads fill in DataBindingUtil's default component.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.common.view.KeeperChipGroup;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation.AddUsersViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentAddUsersBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and read back by getViewModel, which returns null until
   * a model is set.
   */
  @Bindable
  protected AddUsersViewModel mViewModel;

  public final ProgressBar progressBar;

  public final TextInputLayout search;

  public final TextInputEditText searchEditText;

  public final KeeperChipGroup userChips;

  public final ScrollView userChipsContainer;

  public final RecyclerView usersRecyclerView;

  protected FragmentAddUsersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextInputLayout search, TextInputEditText searchEditText,
      KeeperChipGroup userChips, ScrollView userChipsContainer, RecyclerView usersRecyclerView) {
    // The base constructor receives the number of observable local fields the binding tracks; the
    // view fields set after it stay fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.search = search;
    this.searchEditText = searchEditText;
    this.userChips = userChips;
    this.userChipsContainer = userChipsContainer;
    this.usersRecyclerView = usersRecyclerView;
  }

  public abstract void setViewModel(@Nullable AddUsersViewModel viewModel);

  @Nullable
  public AddUsersViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAddUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when true the inflated layout is added to root,
    // and when false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddUsersBinding>inflateInternal(inflater, R.layout.fragment_add_users, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false inflates a detached view tree, so no parent layout parameters are
    // applied.
    return ViewDataBinding.<FragmentAddUsersBinding>inflateInternal(inflater, R.layout.fragment_add_users, null, false, component);
  }

  @NonNull
  public static FragmentAddUsersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddUsersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns FragmentAddUsersBindingImpl for this layout, or
    // throws if the view's tag does not match.
    return (FragmentAddUsersBinding)bind(component, view, R.layout.fragment_add_users);
  }
}
