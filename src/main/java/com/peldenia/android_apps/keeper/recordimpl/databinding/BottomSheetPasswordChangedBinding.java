/*
 * Binds the views of the password-changed bottom sheet layout to typed fields, so callers reach
 * them without their own lookups. inflate builds the view tree from the layout and passes it to
 * bind. bind finds each of the thirteen required children by id in a fixed order and hands them,
 * with the root, to the private constructor. bind can also be called alone on a tree that was
 * inflated elsewhere, and the resulting binding holds only final references.
 */
package com.peldenia.android_apps.keeper.recordimpl.databinding;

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

import com.peldenia.android_apps.keeper.recordimpl.R;

/**
 * Implements ViewBinding so that generic code can reach the layout's root through getRoot.
 */
public final class BottomSheetPasswordChangedBinding implements ViewBinding {
  /**
   * The top of the layout is kept private and exposed only through getRoot, typed as
   * NestedScrollView rather than plain View.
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
   * Private so that every instance passes through bind, which only calls it once every field has
   * been found non-null.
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

  /**
   * Returns the same root object that bind received, narrowed to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because parent.addView is called on it
   * directly. With a null parent and false, the root is built without layout params from any
   * parent.
   */
  @NonNull
  public static BottomSheetPasswordChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to produce the root's layout params, while
    // the flag below alone decides whether the root is actually added.
    View root = inflater.inflate(R.layout.bottom_sheet_password_changed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Searches the whole subtree under rootView for each id. The root must be a NestedScrollView, or
   * the cast at the end throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static BottomSheetPasswordChangedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found.
    // For example, if the tree lacks ok_button, the first seven lookups succeed, id is left at
    // R.id.ok_button, and the message names that resource.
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

      // Reached only when all thirteen lookups found a view, so the constructor never receives a
      // null.
      return new BottomSheetPasswordChangedBinding((NestedScrollView) rootView, constraintLayout,
          constraintLayoutInterior, linearLayout, newPasswordCopyButton, newPasswordEyeballButton,
          newPasswordLabelTextView, newPasswordTextView, okButton, oldPasswordCopyButton,
          oldPasswordEyeballButton, oldPasswordLabelTextView, oldPasswordTextView,
          recordHistoryButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
