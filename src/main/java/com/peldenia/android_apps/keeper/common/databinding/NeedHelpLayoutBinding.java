/*
 * Gives typed access to the three text views of the need_help_layout layout: forgotten master
 * password, need help, and support. The root must be a ConstraintLayout. Both inflate overloads
 * end in bind. bind looks up the three texts in a fixed order and throws a NullPointerException
 * naming the first missing id, building the object only when all three exist.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

public final class NeedHelpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forgotMasterPasswordText;

  @NonNull
  public final TextView needHelpText;

  @NonNull
  public final TextView supportText;

  private NeedHelpLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forgotMasterPasswordText, @NonNull TextView needHelpText,
      @NonNull TextView supportText) {
    this.rootView = rootView;
    this.forgotMasterPasswordText = forgotMasterPasswordText;
    this.needHelpText = needHelpText;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeedHelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeedHelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView below. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.need_help_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeedHelpLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // Every failed lookup breaks to the shared throw after this block. The local id holds
    // whichever lookup failed, so only the first missing view is reported.
    missingId: {
      id = R.id.forgotMasterPasswordText;
      TextView forgotMasterPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotMasterPasswordText == null) {
        break missingId;
      }

      id = R.id.needHelpText;
      TextView needHelpText = ViewBindings.findChildViewById(rootView, id);
      if (needHelpText == null) {
        break missingId;
      }

      id = R.id.supportText;
      TextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // This is reached only after all three texts are found. The cast requires the layout root to
      // be a ConstraintLayout.
      return new NeedHelpLayoutBinding((ConstraintLayout) rootView, forgotMasterPasswordText,
          needHelpText, supportText);
    }
    // getResourceName turns the stored id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
