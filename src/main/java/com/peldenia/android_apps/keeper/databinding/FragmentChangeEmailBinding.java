/*
 * Wraps the fragment_change_email layout, whose LinearLayout root holds buttonLogin and three
 * EditText fields, so callers reach them as typed final fields instead of repeated findViewById
 * calls. Both inflate overloads end in bind, which looks each view up once and then builds the
 * instance. If any view is absent, bind throws instead of returning a partial binding. The class
 * keeps references only and adds no listeners or state of its own.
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

public final class FragmentChangeEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final EditText confirmMasterPassword;

  @NonNull
  public final EditText editConfirmNewEmail;

  @NonNull
  public final EditText editNewEmail;

  private FragmentChangeEmailBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLogin,
      @NonNull EditText confirmMasterPassword, @NonNull EditText editConfirmNewEmail,
      @NonNull EditText editNewEmail) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.confirmMasterPassword = confirmMasterPassword;
    this.editConfirmNewEmail = editConfirmNewEmail;
    this.editNewEmail = editNewEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, even when a parent is given. The parent still supplies
    // layout params, but the inflater returns the new root rather than the parent, and bind needs
    // that root. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view.
    // The lookups run in the same order the fields are declared.
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.confirmMasterPassword;
      EditText confirmMasterPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmMasterPassword == null) {
        break missingId;
      }

      id = R.id.editConfirmNewEmail;
      EditText editConfirmNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmNewEmail == null) {
        break missingId;
      }

      id = R.id.editNewEmail;
      EditText editNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (editNewEmail == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails here with a
      // ClassCastException.
      return new FragmentChangeEmailBinding((LinearLayout) rootView, buttonLogin,
          confirmMasterPassword, editConfirmNewEmail, editNewEmail);
    }
    // getResourceName turns the int ID into its package:type/name string, so the message names the
    // view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
