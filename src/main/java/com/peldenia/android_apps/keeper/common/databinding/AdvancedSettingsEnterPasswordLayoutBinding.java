/*
 * View binding for a password-entry layout whose ConstraintLayout root holds a password field, a
 * title, and OK and Cancel buttons. Both inflate overloads end in bind. bind looks up each child
 * by id and fails fast, reporting the resource name of the first child that is absent.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

public final class AdvancedSettingsEnterPasswordLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText advancedSettingsMasterPassword;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView titleText;

  private AdvancedSettingsEnterPasswordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText advancedSettingsMasterPassword, @NonNull Button cancelButton,
      @NonNull Button okButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.advancedSettingsMasterPassword = advancedSettingsMasterPassword;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedSettingsEnterPasswordLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedSettingsEnterPasswordLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the view by hand. When attachToParent
    // is true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.advanced_settings_enter_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvancedSettingsEnterPasswordLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id naming the view
    // that was not found. Children after that one are not searched.
    missingId: {
      id = R.id.advancedSettingsMasterPassword;
      EditText advancedSettingsMasterPassword = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsMasterPassword == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AdvancedSettingsEnterPasswordLayoutBinding((ConstraintLayout) rootView,
          advancedSettingsMasterPassword, cancelButton, okButton, titleText);
    }
    // getResourceName turns the int id into a package-qualified name, such as the one for
    // cancelButton, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
