/*
 * View binding for a layout whose RelativeLayout root shows a security question text and an answer
 * field. bind finds editTxtSecurityQuestion and then txtSecurityQuestion by id under the root. It
 * builds the binding only when both are present.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

public final class DialogRecoverSecurityQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editTxtSecurityQuestion;

  @NonNull
  public final TextView txtSecurityQuestion;

  private DialogRecoverSecurityQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editTxtSecurityQuestion, @NonNull TextView txtSecurityQuestion) {
    this.rootView = rootView;
    this.editTxtSecurityQuestion = editTxtSecurityQuestion;
    this.txtSecurityQuestion = txtSecurityQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoverSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoverSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach is done by hand after inflating, not by the inflater. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_recover_security_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecoverSecurityQuestionBinding bind(@NonNull View rootView) {
    int id;
    // A missing view exits this block early with id set to that view's id, so the code after the
    // block always has the failing id.
    missingId: {
      id = R.id.editTxtSecurityQuestion;
      EditText editTxtSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (editTxtSecurityQuestion == null) {
        break missingId;
      }

      id = R.id.txtSecurityQuestion;
      TextView txtSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityQuestion == null) {
        break missingId;
      }

      return new DialogRecoverSecurityQuestionBinding((RelativeLayout) rootView,
          editTxtSecurityQuestion, txtSecurityQuestion);
    }
    // The message carries the resource name, not the bare int. For example, "Missing required view
    // with ID: " is followed by the package-qualified name of txtSecurityQuestion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
