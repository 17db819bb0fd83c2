/*
 * Wraps the password zoom bottom sheet layout, with a NestedScrollView root and four required
 * children. inflate builds the view tree and passes its root to bind. bind finds each child by id
 * and either returns a fully populated binding or throws, naming the first id it could not find.
 */
package com.peldenia.android_apps.keeper.databinding;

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

import com.peldenia.android_apps.keeper.R;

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

  @NonNull
  public static BottomSheetPasswordZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPasswordZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so that the returned view is the layout's own
    // root, which bind then casts to NestedScrollView.
    View root = inflater.inflate(R.layout.bottom_sheet_password_zoom, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPasswordZoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is constraint layout, copy, password, then title. A null at any step jumps
    // past the return to the error path.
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

      // The cast fails with ClassCastException if the bound view is not a NestedScrollView.
      return new BottomSheetPasswordZoomBinding((NestedScrollView) rootView, constraintLayout,
          copyTextView, passwordTextView, titleTextView);
    }
    // The resource name of the id that failed to resolve becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
