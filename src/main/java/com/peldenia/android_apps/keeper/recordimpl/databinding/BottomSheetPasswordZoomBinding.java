/*
 * Gives typed access to the four required children of the password-zoom bottom sheet, whose root
 * is a NestedScrollView. Both inflate overloads build the tree from the layout and hand it to
 * bind. bind looks up each child by id in a fixed order and throws on the first one missing. The
 * one-argument inflate is the parent-less, unattached case of the three-argument one.
 */
package com.peldenia.android_apps.keeper.recordimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.recordimpl.R;

public final class BottomSheetPasswordZoomBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView copyTextView;

  @NonNull
  public final TextView passwordTextView;

  @NonNull
  public final TextView titleTextView;

  private BottomSheetPasswordZoomBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView copyTextView,
      @NonNull TextView passwordTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.copyTextView = copyTextView;
    this.passwordTextView = passwordTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent and no attach. The root therefore gets no
   * layout params from a parent, and the caller must add it to a hierarchy.
   */
  @NonNull
  public static BottomSheetPasswordZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPasswordZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the addView below is the only attach step and
    // happens at most once.
    View root = inflater.inflate(R.layout.bottom_sheet_password_zoom, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPasswordZoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // After a break, id names the lookup that failed. For example, a tree holding
    // constraint_layout and copy_text_view but no password_text_view exits with id at
    // R.id.password_text_view.
    missingId: {
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.copy_text_view;
      TextView copyTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyTextView == null) {
        break missingId;
      }

      id = R.id.password_text_view;
      TextView passwordTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the root is a NestedScrollView; any other root type throws
      // ClassCastException even after all four children were found.
      return new BottomSheetPasswordZoomBinding((NestedScrollView) rootView, constraintLayout,
          copyTextView, passwordTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
