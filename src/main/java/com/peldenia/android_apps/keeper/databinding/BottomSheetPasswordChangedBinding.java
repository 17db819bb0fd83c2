/*
 * Wraps the password-changed bottom sheet layout, whose top view is a NestedScrollView, and
 * exposes its thirteen required child views as final fields. Callers get an instance either from
 * inflate, which builds the view tree and then delegates to bind, or from bind directly on a view
 * tree they already have. bind looks up each child by id in a fixed order and builds the object
 * only when all of them are found. If one is missing it throws, naming that view's resource id, so
 * a finished binding never holds a null field.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class BottomSheetPasswordChangedBinding implements ViewBinding {
  /**
   * The layout's top view, handed back by getRoot. bind casts the given view to NestedScrollView,
   * so a layout whose root is any other type fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutInterior;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView newPasswordCopyButton;

  @NonNull
  public final ImageView newPasswordEyeballButton;

  @NonNull
  public final TextView newPasswordLabelTextView;

  @NonNull
  public final TextView newPasswordTextView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageView oldPasswordCopyButton;

  @NonNull
  public final ImageView oldPasswordEyeballButton;

  @NonNull
  public final TextView oldPasswordLabelTextView;

  @NonNull
  public final TextView oldPasswordTextView;

  @NonNull
  public final Button recordHistoryButton;

  /**
   * Private, so bind is the only way to make an instance, and bind calls it only after every
   * lookup has returned a view.
   */
  private BottomSheetPasswordChangedBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayoutInterior, @NonNull LinearLayout linearLayout,
      @NonNull ImageView newPasswordCopyButton, @NonNull ImageView newPasswordEyeballButton,
      @NonNull TextView newPasswordLabelTextView, @NonNull TextView newPasswordTextView,
      @NonNull Button okButton, @NonNull ImageView oldPasswordCopyButton,
      @NonNull ImageView oldPasswordEyeballButton, @NonNull TextView oldPasswordLabelTextView,
      @NonNull TextView oldPasswordTextView, @NonNull Button recordHistoryButton) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayoutInterior = constraintLayoutInterior;
    this.linearLayout = linearLayout;
    this.newPasswordCopyButton = newPasswordCopyButton;
    this.newPasswordEyeballButton = newPasswordEyeballButton;
    this.newPasswordLabelTextView = newPasswordLabelTextView;
    this.newPasswordTextView = newPasswordTextView;
    this.okButton = okButton;
    this.oldPasswordCopyButton = oldPasswordCopyButton;
    this.oldPasswordEyeballButton = oldPasswordEyeballButton;
    this.oldPasswordLabelTextView = oldPasswordLabelTextView;
    this.oldPasswordTextView = oldPasswordTextView;
    this.recordHistoryButton = recordHistoryButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPasswordChangedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot resolve the root's layout_ attributes against a
    // container, so the caller must supply layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPasswordChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the layout's own root rather
    // than the parent, which bind needs for its cast. The parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_password_changed, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPasswordChangedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the return, and control falls through
    // to the throw below. Only the first missing view in the order is reported, even if several
    // are absent.
    missingId: {
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraint_layout_interior;
      ConstraintLayout constraintLayoutInterior = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutInterior == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.new_password_copy_button;
      ImageView newPasswordCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordCopyButton == null) {
        break missingId;
      }

      id = R.id.new_password_eyeball_button;
      ImageView newPasswordEyeballButton = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEyeballButton == null) {
        break missingId;
      }

      id = R.id.new_password_label_text_view;
      TextView newPasswordLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLabelTextView == null) {
        break missingId;
      }

      id = R.id.new_password_text_view;
      TextView newPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.old_password_copy_button;
      ImageView oldPasswordCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordCopyButton == null) {
        break missingId;
      }

      id = R.id.old_password_eyeball_button;
      ImageView oldPasswordEyeballButton = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEyeballButton == null) {
        break missingId;
      }

      id = R.id.old_password_label_text_view;
      TextView oldPasswordLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLabelTextView == null) {
        break missingId;
      }

      id = R.id.old_password_text_view;
      TextView oldPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordTextView == null) {
        break missingId;
      }

      id = R.id.record_history_button;
      Button recordHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (recordHistoryButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded.
      return new BottomSheetPasswordChangedBinding((NestedScrollView) rootView, constraintLayout,
          constraintLayoutInterior, linearLayout, newPasswordCopyButton, newPasswordEyeballButton,
          newPasswordLabelTextView, newPasswordTextView, okButton, oldPasswordCopyButton,
          oldPasswordEyeballButton, oldPasswordLabelTextView, oldPasswordTextView,
          recordHistoryButton);
    }
    // id still holds the last id that was tried. For example, if ok_button is absent, the message
    // ends with a name of the form "com.peldenia.android_apps.keeper:id/ok_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
