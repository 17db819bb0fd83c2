/*
 * Declares the binding for version_history_record_header through the data binding library rather
 * than plain view binding. The class is abstract: its three view fields are filled through the
 * protected constructor, and every static factory hands off to ViewDataBinding, which inflates or
 * binds the layout and returns the matching binding instance. The non-deprecated overloads pass
 * DataBindingUtil's default component, and the deprecated ones accept an explicit component typed
 * as Object.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.R;

public abstract class VersionHistoryRecordHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView recordHistoryVersion;

  @NonNull
  public final ImageView versionHistoryRecordIcon;

  @NonNull
  public final TextView versionHistoryRecordTitle;

  /**
   * Passes the component, root and local field count on to ViewDataBinding, then stores the three
   * views exactly as given, with no lookup or null check.
   */
  protected VersionHistoryRecordHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView recordHistoryVersion, ImageView versionHistoryRecordIcon,
      TextView versionHistoryRecordTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordHistoryVersion = recordHistoryVersion;
    this.versionHistoryRecordIcon = versionHistoryRecordIcon;
    this.versionHistoryRecordTitle = versionHistoryRecordTitle;
  }

  @NonNull
  public static VersionHistoryRecordHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pulls in the default binding component so callers need not supply one, then defers to the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static VersionHistoryRecordHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout with the given root and attach flag, following
    // LayoutInflater's meaning for them, and returns the binding the library builds for it.
    return ViewDataBinding.<VersionHistoryRecordHeaderBinding>inflateInternal(inflater, R.layout.version_history_record_header, root, attachToRoot, component);
  }

  @NonNull
  public static VersionHistoryRecordHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as above with no parent: the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static VersionHistoryRecordHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Hardcodes a null root and false, so the inflated view stands alone until the caller adds it
    // somewhere.
    return ViewDataBinding.<VersionHistoryRecordHeaderBinding>inflateInternal(inflater, R.layout.version_history_record_header, null, false, component);
  }

  @NonNull
  public static VersionHistoryRecordHeaderBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static VersionHistoryRecordHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells the library which binding to build for the view; the result is then cast
    // to this abstract type.
    return (VersionHistoryRecordHeaderBinding)bind(component, view, R.layout.version_history_record_header);
  }
}
