/*
 * Declares the data-binding view holder for a deleted-record list row, with two images and three
 * text views exposed as final fields. The class is abstract, so instances come from the
 * data-binding library: inflate goes through ViewDataBinding.inflateInternal, and bind goes
 * through ViewDataBinding.bind with this row's layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), while the deprecated overloads let the caller pass one
 * in.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;

public abstract class DeletedRecordItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deletedRecordRowIcon;

  @NonNull
  public final ImageView deletedRecordRowRestoreIcon;

  @NonNull
  public final TextView deletedRecordTime;

  @NonNull
  public final TextView deletedRecordTitle;

  @NonNull
  public final TextView deletedRecordUsername;

  /**
   * Called by a concrete subclass. The first three arguments go to ViewDataBinding, and the five
   * views are stored as the public fields.
   */
  protected DeletedRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deletedRecordRowIcon, ImageView deletedRecordRowRestoreIcon,
      TextView deletedRecordTime, TextView deletedRecordTitle, TextView deletedRecordUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deletedRecordRowIcon = deletedRecordRowIcon;
    this.deletedRecordRowRestoreIcon = deletedRecordRowRestoreIcon;
    this.deletedRecordTime = deletedRecordTime;
    this.deletedRecordTitle = deletedRecordTitle;
    this.deletedRecordUsername = deletedRecordUsername;
  }

  @NonNull
  public static DeletedRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The attach flag is passed on unchanged, so LayoutInflater's own rule applies: when it is
    // true, the parent must be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeletedRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.deleted_record_item and returns the binding that the
    // library creates for that layout.
    return ViewDataBinding.<DeletedRecordItemBinding>inflateInternal(inflater, R.layout.deleted_record_item, root, attachToRoot, component);
  }

  @NonNull
  public static DeletedRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeletedRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with no attach, so the row's layout params are not resolved against any
    // container.
    return ViewDataBinding.<DeletedRecordItemBinding>inflateInternal(inflater, R.layout.deleted_record_item, null, false, component);
  }

  @NonNull
  public static DeletedRecordItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeletedRecordItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast relies on the view having been
    // inflated from deleted_record_item.
    return (DeletedRecordItemBinding)bind(component, view, R.layout.deleted_record_item);
  }
}
