/*
 * Declares the view handles and the bound DataStringType for the field_type_url layout, plus
 * static factories that inflate that layout or attach to an already inflated view. The shorter
 * factories fill in DataBindingUtil's default component and forward to the deprecated forms, which
 * pass the layout id to ViewDataBinding. The subclass resolved there implements setData and keeps
 * the views current. The view fields, set once in the constructor, cover an editable URL block
 * with a delete control and a read-only block with an icon, and the subclass shows the first
 * string of the bound value in both.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FieldTypeUrlBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deleteBlock;

  @NonNull
  public final ImageView fieldFieldDelete;

  @NonNull
  public final TextInputEditText roUrlField;

  @NonNull
  public final ConstraintLayout roUrlFieldBlock;

  @NonNull
  public final ShapeableImageView roUrlFieldIcon;

  @NonNull
  public final ErrorBubbleInputLayout roUrlFieldLayout;

  @NonNull
  public final MaterialAutoCompleteTextView urlField;

  @NonNull
  public final RelativeLayout urlFieldEditBlock;

  @NonNull
  public final ErrorBubbleInputLayout urlFieldEditLayout;

  @NonNull
  public final LinearLayout urlFieldTextBlock;

  @NonNull
  public final LinearLayout urlFieldType;

  @Bindable
  protected DataStringType mData;

  /**
   * Stores each found view unchanged; _localFieldCount goes to the base class as the number of
   * observable objects it may track.
   */
  protected FieldTypeUrlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout deleteBlock, ImageView fieldFieldDelete, TextInputEditText roUrlField,
      ConstraintLayout roUrlFieldBlock, ShapeableImageView roUrlFieldIcon,
      ErrorBubbleInputLayout roUrlFieldLayout, MaterialAutoCompleteTextView urlField,
      RelativeLayout urlFieldEditBlock, ErrorBubbleInputLayout urlFieldEditLayout,
      LinearLayout urlFieldTextBlock, LinearLayout urlFieldType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteBlock = deleteBlock;
    this.fieldFieldDelete = fieldFieldDelete;
    this.roUrlField = roUrlField;
    this.roUrlFieldBlock = roUrlFieldBlock;
    this.roUrlFieldIcon = roUrlFieldIcon;
    this.roUrlFieldLayout = roUrlFieldLayout;
    this.urlField = urlField;
    this.urlFieldEditBlock = urlFieldEditBlock;
    this.urlFieldEditLayout = urlFieldEditLayout;
    this.urlFieldTextBlock = urlFieldTextBlock;
    this.urlFieldType = urlFieldType;
  }

  /**
   * Implementations accept null, record the value, flag it dirty and request a rebind.
   */
  public abstract void setData(@Nullable DataStringType data);

  @Nullable
  public DataStringType getData() {
    return mData;
  }

  @NonNull
  public static FieldTypeUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on; when attachToRoot is true the inflated tree is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypeUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.field_type_url and returns the binding tied to that layout, cast to this
    // type.
    return ViewDataBinding.<FieldTypeUrlBinding>inflateInternal(inflater, R.layout.field_type_url, root, attachToRoot, component);
  }

  @NonNull
  public static FieldTypeUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so parent layout parameters are not applied and the view is left
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypeUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypeUrlBinding>inflateInternal(inflater, R.layout.field_type_url, null, false, component);
  }

  public static FieldTypeUrlBinding bind(@NonNull View view) {
    // For a view already inflated from field_type_url; the layout id handed on decides which
    // binding is created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldTypeUrlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view and the layout id belonging together.
    return (FieldTypeUrlBinding)bind(component, view, R.layout.field_type_url);
  }
}
