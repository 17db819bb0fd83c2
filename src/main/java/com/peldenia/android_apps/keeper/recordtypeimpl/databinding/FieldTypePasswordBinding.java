/*
 * Declares the typed view holder for the password field layout: one final public field for each
 * view with an id, plus the bindable data value that a subclass fills in. The protected
 * constructor only stores the views it is given, in a fixed order. The static inflate and bind
 * methods create a binding for the field_type_password layout or attach one to an existing view.
 * The variants without a component argument pass the library's default component.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.layout.view.ErrorBubbleInputLayout;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeimpl.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Abstract because setData, which must register the value and schedule a rebind, is left to the
 * subclass.
 */
public abstract class FieldTypePasswordBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once by the constructor, so none can be swapped after
   * binding.
   */
  @NonNull
  public final CheckBox capsButton;

  @NonNull
  public final TextView charCountLabel;

  @NonNull
  public final Slider charCountSeek;

  @NonNull
  public final LinearLayout deleteBlock;

  @NonNull
  public final CheckBox digitsButton;

  @NonNull
  public final LinearLayout dummyViewForFocus;

  @NonNull
  public final ImageView editDiceIcon;

  @NonNull
  public final ImageView editVisibilityIcon;

  @NonNull
  public final LinearLayout emailFieldTextBlock;

  @NonNull
  public final ImageView fieldFieldDelete;

  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final RelativeLayout passwordFieldEditBlock;

  @NonNull
  public final LinearLayout passwordFieldRoBlock;

  @NonNull
  public final LinearLayout passwordFieldType;

  @NonNull
  public final ErrorBubbleInputLayout passwordFieldTypeLayout;

  /**
   * Two strength indicators and two descriptions exist, one pair for the editing block and one for
   * the read-only detail block.
   */
  @NonNull
  public final LinearProgressIndicator passwordStrengthIndicatorDetail;

  @NonNull
  public final LinearProgressIndicator passwordStrengthIndicatorEdit;

  @NonNull
  public final RelativeLayout passwordTunerLayout;

  @NonNull
  public final TextView pbPasswordStrengthDescription;

  @NonNull
  public final TextView pbPasswordStrengthDescriptionDetail;

  @NonNull
  public final RelativeLayout relativeLayoutParent;

  @NonNull
  public final TextInputEditText roPasswordField;

  @NonNull
  public final ErrorBubbleInputLayout roPasswordFieldLayout;

  @NonNull
  public final CheckBox symbolsButton;

  @Bindable
  protected DataStringType mData;

  /**
   * _localFieldCount is passed straight to the base class and must equal the number of
   * registration slots the subclass uses.
   */
  protected FieldTypePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox capsButton, TextView charCountLabel, Slider charCountSeek, LinearLayout deleteBlock,
      CheckBox digitsButton, LinearLayout dummyViewForFocus, ImageView editDiceIcon,
      ImageView editVisibilityIcon, LinearLayout emailFieldTextBlock, ImageView fieldFieldDelete,
      TextInputEditText passwordField, RelativeLayout passwordFieldEditBlock,
      LinearLayout passwordFieldRoBlock, LinearLayout passwordFieldType,
      ErrorBubbleInputLayout passwordFieldTypeLayout,
      LinearProgressIndicator passwordStrengthIndicatorDetail,
      LinearProgressIndicator passwordStrengthIndicatorEdit, RelativeLayout passwordTunerLayout,
      TextView pbPasswordStrengthDescription, TextView pbPasswordStrengthDescriptionDetail,
      RelativeLayout relativeLayoutParent, TextInputEditText roPasswordField,
      ErrorBubbleInputLayout roPasswordFieldLayout, CheckBox symbolsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.capsButton = capsButton;
    this.charCountLabel = charCountLabel;
    this.charCountSeek = charCountSeek;
    this.deleteBlock = deleteBlock;
    this.digitsButton = digitsButton;
    this.dummyViewForFocus = dummyViewForFocus;
    this.editDiceIcon = editDiceIcon;
    this.editVisibilityIcon = editVisibilityIcon;
    this.emailFieldTextBlock = emailFieldTextBlock;
    this.fieldFieldDelete = fieldFieldDelete;
    this.passwordField = passwordField;
    this.passwordFieldEditBlock = passwordFieldEditBlock;
    this.passwordFieldRoBlock = passwordFieldRoBlock;
    this.passwordFieldType = passwordFieldType;
    this.passwordFieldTypeLayout = passwordFieldTypeLayout;
    this.passwordStrengthIndicatorDetail = passwordStrengthIndicatorDetail;
    this.passwordStrengthIndicatorEdit = passwordStrengthIndicatorEdit;
    this.passwordTunerLayout = passwordTunerLayout;
    this.pbPasswordStrengthDescription = pbPasswordStrengthDescription;
    this.pbPasswordStrengthDescriptionDetail = pbPasswordStrengthDescriptionDetail;
    this.relativeLayoutParent = relativeLayoutParent;
    this.roPasswordField = roPasswordField;
    this.roPasswordFieldLayout = roPasswordFieldLayout;
    this.symbolsButton = symbolsButton;
  }

  /**
   * The implementation stores the value, observes it and schedules a binding pass.
   */
  public abstract void setData(@Nullable DataStringType data);

  @Nullable
  public DataStringType getData() {
    return mData;
  }

  @NonNull
  public static FieldTypePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, the root only supplies layout
    // parameters and the view is not added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldTypePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed password layout id, so the result is always a binding for that layout.
    return ViewDataBinding.<FieldTypePasswordBinding>inflateInternal(inflater, R.layout.field_type_password, root, attachToRoot, component);
  }

  @NonNull
  public static FieldTypePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned binding's root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldTypePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FieldTypePasswordBinding>inflateInternal(inflater, R.layout.field_type_password, null, false, component);
  }

  /**
   * Attaches a binding to an already inflated view using the default component.
   */
  public static FieldTypePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldTypePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the password layout id so the binding is built for that layout, then casts the result
    // to this type.
    return (FieldTypePasswordBinding)bind(component, view, R.layout.field_type_password);
  }
}
