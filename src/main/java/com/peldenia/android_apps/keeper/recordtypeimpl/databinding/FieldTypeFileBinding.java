/*
 * Declares the view fields and the bindable FileRecordUiData for the field_type_file layout, and
 * leaves setFileData to a subclass that performs the binding. Static inflate methods create a
 * binding by inflating that layout, and bind methods create one for a view already inflated from
 * it. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take one. Every view field is final and assigned once in the
 * constructor, so the binding holds direct references instead of looking views up by id.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FieldTypeFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fieldFieldDelete;

  @NonNull
  public final LinearLayout fieldFieldDeleteLayout;

  @NonNull
  public final TextInputEditText fileField;

  @NonNull
  public final RelativeLayout fileFieldEditBlock;

  @NonNull
  public final ErrorBubbleInputLayout fileFieldLayout;

  @NonNull
  public final ImageView fileFieldStartIcon;

  @NonNull
  public final LinearLayout fileFieldStartIconLayout;

  @NonNull
  public final LinearLayout fileFieldTextBlock;

  @NonNull
  public final TextView fileFiledInfo;

  @NonNull
  public final ImageView fileInCloud;

  @NonNull
  public final ProgressBar fileProgress;

  @NonNull
  public final TextInputEditText roFileField;

  @NonNull
  public final ErrorBubbleInputLayout roFileFieldLayout;

  @NonNull
  public final LinearLayout roFileFieldTextBlock;

  @NonNull
  public final TextView roFileFiledInfo;

  /**
   * Holds the last object given to setFileData; getFileData returns it unchanged, and it may be
   * null.
   */
  @Bindable
  protected FileRecordUiData mFileData;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass registers. The
   * view arguments arrive in the order the subclass casts them from its bindings array.
   */
  protected FieldTypeFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fieldFieldDelete, LinearLayout fieldFieldDeleteLayout,
      TextInputEditText fileField, RelativeLayout fileFieldEditBlock,
      ErrorBubbleInputLayout fileFieldLayout, ImageView fileFieldStartIcon,
      LinearLayout fileFieldStartIconLayout, LinearLayout fileFieldTextBlock,
      TextView fileFiledInfo, ImageView fileInCloud, ProgressBar fileProgress,
      TextInputEditText roFileField, ErrorBubbleInputLayout roFileFieldLayout,
      LinearLayout roFileFieldTextBlock, TextView roFileFiledInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fieldFieldDelete = fieldFieldDelete;
    this.fieldFieldDeleteLayout = fieldFieldDeleteLayout;
    this.fileField = fileField;
    this.fileFieldEditBlock = fileFieldEditBlock;
    this.fileFieldLayout = fileFieldLayout;
    this.fileFieldStartIcon = fileFieldStartIcon;
    this.fileFieldStartIconLayout = fileFieldStartIconLayout;
    this.fileFieldTextBlock = fileFieldTextBlock;
    this.fileFiledInfo = fileFiledInfo;
    this.fileInCloud = fileInCloud;
    this.fileProgress = fileProgress;
    this.roFileField = roFileField;
    this.roFileFieldLayout = roFileFieldLayout;
    this.roFileFieldTextBlock = roFileFieldTextBlock;
    this.roFileFiledInfo = roFileFiledInfo;
  }

  /**
   * The implementation in this package stores the value in mFileData, registers it for change
   * notifications and requests a rebind.
   */
  public abstract void setFileData(@Nullable FileRecordUiData fileData);

  @Nullable
  public FileRecordUiData getFileData() {
    return mFileData;
  }

  @NonNull
  public static FieldTypeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is false, root only supplies layout
    // parameters to the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link androidx.databinding.DataBindingUtil#inflate(LayoutInflater, int,
   * ViewGroup, boolean, DataBindingComponent)} instead
   */
  @Deprecated
  @NonNull
  public static FieldTypeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.field_type_file and returns the binding created for its
    // root view.
    return ViewDataBinding.<FieldTypeFileBinding>inflateInternal(inflater, R.layout.field_type_file, root, attachToRoot, component);
  }

  @NonNull
  public static FieldTypeFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link androidx.databinding.DataBindingUtil#inflate(LayoutInflater, int,
   * ViewGroup, boolean, DataBindingComponent)} instead
   */
  @Deprecated
  @NonNull
  public static FieldTypeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypeFileBinding>inflateInternal(inflater, R.layout.field_type_file, null, false, component);
  }

  @NonNull
  public static FieldTypeFileBinding bind(@NonNull View view) {
    // The view must be the root of a field_type_file layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link androidx.databinding.DataBindingUtil#bind(View,
   * DataBindingComponent)} instead
   */
  @Deprecated
  public static FieldTypeFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for field_type_file is of this type.
    return (FieldTypeFileBinding)bind(component, view, R.layout.field_type_file);
  }
}
