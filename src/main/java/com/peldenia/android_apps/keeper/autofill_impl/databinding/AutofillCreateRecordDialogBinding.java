/*
 * Declares the data-bound view holder for the create-record dialog: one final field per view with
 * an id, plus a bindable CreateRecordDataModel variable. A subclass supplies setDataModel and
 * pushes model values into the views. Each inflate overload inflates the
 * autofill_create_record_dialog layout through ViewDataBinding, and bind wraps an existing view;
 * both resolve the concrete binding by layout id and view tag, as DataBinderMapperImpl does for
 * this layout.
 */
package com.peldenia.android_apps.keeper.autofill_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.autofill_impl.R;
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordDataModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Field names mirror the view ids of the layout, and the constructor takes the views in the same
 * alphabetical order as the fields.
 */
public abstract class AutofillCreateRecordDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ToggleButton capsToggleButton;

  @NonNull
  public final SeekBar characterCountSeekBar;

  @NonNull
  public final ImageView diceIcon;

  @NonNull
  public final ToggleButton digitsToggleButton;

  @NonNull
  public final ImageView eyeballIcon;

  @NonNull
  public final Button fillAndSaveButton;

  @NonNull
  public final TextView numOfCharactersTextView;

  @NonNull
  public final TextView numberOfCharactersLabel;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final ProgressBar passwordStrengthProgressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ToggleButton symbolsToggleButton;

  @NonNull
  public final TextInputEditText title;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextInputLayout titleInputLayout;

  @NonNull
  public final TextInputEditText username;

  @NonNull
  public final ImageView usernameIcon;

  @NonNull
  public final TextInputLayout usernameInputLayout;

  /**
   * Only the subclass's setDataModel writes this; getDataModel returns null until a model has been
   * set.
   */
  @Bindable
  protected CreateRecordDataModel mDataModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete binding
   * passes 0.
   */
  protected AutofillCreateRecordDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, ToggleButton capsToggleButton, SeekBar characterCountSeekBar,
      ImageView diceIcon, ToggleButton digitsToggleButton, ImageView eyeballIcon,
      Button fillAndSaveButton, TextView numOfCharactersTextView,
      TextView numberOfCharactersLabel, TextInputEditText password,
      TextInputLayout passwordInputLayout, ProgressBar passwordStrengthProgressBar,
      NestedScrollView scrollView, ToggleButton symbolsToggleButton, TextInputEditText title,
      ImageView titleIcon, TextInputLayout titleInputLayout, TextInputEditText username,
      ImageView usernameIcon, TextInputLayout usernameInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.capsToggleButton = capsToggleButton;
    this.characterCountSeekBar = characterCountSeekBar;
    this.diceIcon = diceIcon;
    this.digitsToggleButton = digitsToggleButton;
    this.eyeballIcon = eyeballIcon;
    this.fillAndSaveButton = fillAndSaveButton;
    this.numOfCharactersTextView = numOfCharactersTextView;
    this.numberOfCharactersLabel = numberOfCharactersLabel;
    this.password = password;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordStrengthProgressBar = passwordStrengthProgressBar;
    this.scrollView = scrollView;
    this.symbolsToggleButton = symbolsToggleButton;
    this.title = title;
    this.titleIcon = titleIcon;
    this.titleInputLayout = titleInputLayout;
    this.username = username;
    this.usernameIcon = usernameIcon;
    this.usernameInputLayout = usernameInputLayout;
  }

  /**
   * The implementation in AutofillCreateRecordDialogBindingImpl stores the model, marks it dirty
   * and requests a rebind; null is accepted.
   */
  public abstract void setDataModel(@Nullable CreateRecordDataModel dataModel);

  @Nullable
  public CreateRecordDataModel getDataModel() {
    return mDataModel;
  }

  @NonNull
  public static AutofillCreateRecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set on DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AutofillCreateRecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view joins root only when attachToRoot is true; the binding always wraps the
    // inflated layout, not root.
    return ViewDataBinding.<AutofillCreateRecordDialogBinding>inflateInternal(inflater, R.layout.autofill_create_record_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AutofillCreateRecordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters from the layout's root element are not
    // applied until the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AutofillCreateRecordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload with a parent, passing null and false, with the component handed
    // through unchanged.
    return ViewDataBinding.<AutofillCreateRecordDialogBinding>inflateInternal(inflater, R.layout.autofill_create_record_dialog, null, false, component);
  }

  @NonNull
  public static AutofillCreateRecordDialogBinding bind(@NonNull View view) {
    // Expects a view inflated from this layout; its tag must be
    // layout/autofill_create_record_dialog_0 or DataBinderMapperImpl throws an
    // IllegalArgumentException.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AutofillCreateRecordDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the mapper returns an AutofillCreateRecordDialogBindingImpl for this
    // layout id.
    return (AutofillCreateRecordDialogBinding)bind(component, view, R.layout.autofill_create_record_dialog);
  }
}
