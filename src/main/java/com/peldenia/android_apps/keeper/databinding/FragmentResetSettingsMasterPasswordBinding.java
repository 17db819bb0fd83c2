/*
 * Holds typed references to the button and three password fields of the
 * fragment_reset_settings_master_password layout, whose root must be a LinearLayout. Both inflate
 * overloads inflate that layout and hand the root to bind. bind finds each child by id and builds
 * the binding, or throws NullPointerException naming the first id it could not find.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class FragmentResetSettingsMasterPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final EditText textConfirmPassword;

  @NonNull
  public final EditText textCurrentPassword;

  @NonNull
  public final EditText textNewPassword;

  private FragmentResetSettingsMasterPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonLogin, @NonNull EditText textConfirmPassword,
      @NonNull EditText textCurrentPassword, @NonNull EditText textNewPassword) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.textConfirmPassword = textConfirmPassword;
    this.textCurrentPassword = textCurrentPassword;
    this.textNewPassword = textNewPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetSettingsMasterPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetSettingsMasterPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. Attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reset_settings_master_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetSettingsMasterPasswordBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookup order is buttonLogin, textConfirmPassword, textCurrentPassword, textNewPassword. A
    // layout missing both textCurrentPassword and textNewPassword therefore reports
    // textCurrentPassword.
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.textConfirmPassword;
      EditText textConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmPassword == null) {
        break missingId;
      }

      id = R.id.textCurrentPassword;
      EditText textCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentPassword == null) {
        break missingId;
      }

      id = R.id.textNewPassword;
      EditText textNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textNewPassword == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a LinearLayout, and that check
      // happens only after all four children were found.
      return new FragmentResetSettingsMasterPasswordBinding((LinearLayout) rootView, buttonLogin,
          textConfirmPassword, textCurrentPassword, textNewPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
