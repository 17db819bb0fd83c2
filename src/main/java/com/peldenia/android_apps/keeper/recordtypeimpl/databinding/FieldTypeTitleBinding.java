/*
 * Declares the view handles and the bound TypedRecord for the field_type_title layout, plus static
 * factories that inflate that layout or attach to an already inflated view. Each factory without a
 * component argument passes DataBindingUtil's default component to its deprecated twin, which
 * hands the layout id to ViewDataBinding's inflate or bind. The concrete subclass selected there
 * supplies setData and the rebinding logic. The final view fields are set once in the constructor
 * and cover a read-only title block and an editable block, and the subclass shows the record title
 * in both of them.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord;
import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FieldTypeTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText roTitleField;

  @NonNull
  public final LinearLayout roTitleFieldBlock;

  @NonNull
  public final ErrorBubbleInputLayout roTitleFieldLayout;

  @NonNull
  public final LinearLayout titleFieldEditBlock;

  @NonNull
  public final ErrorBubbleInputLayout titleFieldEditLayout;

  @NonNull
  public final LinearLayout titleFieldType;

  @NonNull
  public final MaterialAutoCompleteTextView titleFieldTypeField;

  @Bindable
  protected TypedRecord mData;

  /**
   * _localFieldCount tells the base class how many observable objects this binding may track; the
   * view arguments arrive already found and are stored unchanged.
   */
  protected FieldTypeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText roTitleField, LinearLayout roTitleFieldBlock,
      ErrorBubbleInputLayout roTitleFieldLayout, LinearLayout titleFieldEditBlock,
      ErrorBubbleInputLayout titleFieldEditLayout, LinearLayout titleFieldType,
      MaterialAutoCompleteTextView titleFieldTypeField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roTitleField = roTitleField;
    this.roTitleFieldBlock = roTitleFieldBlock;
    this.roTitleFieldLayout = roTitleFieldLayout;
    this.titleFieldEditBlock = titleFieldEditBlock;
    this.titleFieldEditLayout = titleFieldEditLayout;
    this.titleFieldType = titleFieldType;
    this.titleFieldTypeField = titleFieldTypeField;
  }

  /**
   * Implementations accept null, store the record, mark it dirty and schedule a rebind of the
   * views.
   */
  public abstract void setData(@Nullable TypedRecord data);

  @Nullable
  public TypedRecord getData() {
    return mData;
  }

  @NonNull
  public static FieldTypeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default binding component; when attachToRoot is true
    // the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.field_type_title and returns the binding tied to that
    // layout, cast to this type.
    return ViewDataBinding.<FieldTypeTitleBinding>inflateInternal(inflater, R.layout.field_type_title, root, attachToRoot, component);
  }

  @NonNull
  public static FieldTypeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no parent layout parameters apply and the inflated view stays
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldTypeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypeTitleBinding>inflateInternal(inflater, R.layout.field_type_title, null, false, component);
  }

  public static FieldTypeTitleBinding bind(@NonNull View view) {
    // The view must come from field_type_title, since the layout id passed on decides which
    // binding is created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldTypeTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view and the layout id belonging together.
    return (FieldTypeTitleBinding)bind(component, view, R.layout.field_type_title);
  }
}
