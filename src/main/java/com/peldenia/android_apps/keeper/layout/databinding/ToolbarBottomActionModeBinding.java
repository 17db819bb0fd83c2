/*
 * Binds the toolbar_bottom_action_mode layout, whose root is a ConstraintLayout, and exposes its
 * title TextView. inflate creates the tree detached, adds it to the parent when asked, then binds
 * it. bind throws a NullPointerException naming the title id if that view is missing.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;

public final class ToolbarBottomActionModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbarInnerLayout;

  private ToolbarBottomActionModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull ConstraintLayout toolbarInnerLayout) {
    this.rootView = rootView;
    this.title = title;
    this.toolbarInnerLayout = toolbarInnerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBottomActionModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to inflate lets parent supply only layout params; the view is added afterwards,
   * and only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ToolbarBottomActionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_bottom_action_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBottomActionModeBinding bind(@NonNull View rootView) {
    int id;
    // title is the only child looked up; if findChildViewById returns null, the block is left with
    // id still set to R.id.title for the error message.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root view itself is the inner toolbar layout.
      ConstraintLayout toolbarInnerLayout = (ConstraintLayout) rootView;

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ToolbarBottomActionModeBinding((ConstraintLayout) rootView, title,
          toolbarInnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
