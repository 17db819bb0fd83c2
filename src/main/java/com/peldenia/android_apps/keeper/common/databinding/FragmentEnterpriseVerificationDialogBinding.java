/*
 * Gives typed access to the one verification-code EditText in the
 * fragment_enterprise_verification_dialog layout, whose root must be a LinearLayout. Since there
 * is only one child to find, bind does a single lookup and throws at once if it fails, with no
 * labelled block. Both inflate overloads end in that bind.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

public final class FragmentEnterpriseVerificationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTxtVerificationCode;

  private FragmentEnterpriseVerificationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTxtVerificationCode) {
    this.rootView = rootView;
    this.editTxtVerificationCode = editTxtVerificationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterpriseVerificationDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterpriseVerificationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflated root. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_enterprise_verification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterpriseVerificationDialogBinding bind(@NonNull View rootView) {
    // The id is kept in a local so the same value serves both the lookup and the error message
    // below.
    int id = R.id.editTxtVerificationCode;
    EditText editTxtVerificationCode = ViewBindings.findChildViewById(rootView, id);
    if (editTxtVerificationCode == null) {
      // getResourceName turns the int id into its full resource name, so the exception names the
      // missing view.
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    // The cast to LinearLayout fails with ClassCastException if the layout's root is of another
    // type.
    return new FragmentEnterpriseVerificationDialogBinding((LinearLayout) rootView,
        editTxtVerificationCode);
  }
}
