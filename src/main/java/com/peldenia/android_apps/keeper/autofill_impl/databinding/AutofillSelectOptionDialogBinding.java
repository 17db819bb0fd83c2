/*
 * Gives typed access to the views of the autofill_select_option_dialog layout. inflate loads the
 * layout, then bind looks up the three required views by ID and stores them with the
 * ConstraintLayout root. If any view is absent, bind throws NullPointerException naming that
 * view's resource.
 */
package com.peldenia.android_apps.keeper.autofill_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.autofill_impl.R;

public final class AutofillSelectOptionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createRecordButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView searchButton;

  private AutofillSelectOptionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createRecordButton, @NonNull ImageView logo,
      @NonNull TextView searchButton) {
    this.rootView = rootView;
    this.createRecordButton = createRecordButton;
    this.logo = logo;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutofillSelectOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutofillSelectOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added afterwards, so the returned root is always the layout's
    // own root view, never the parent.
    View root = inflater.inflate(R.layout.autofill_select_option_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutofillSelectOptionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view,
    // which the error message then names.
    missingId: {
      id = R.id.createRecordButton;
      TextView createRecordButton = rootView.findViewById(id);
      if (createRecordButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.searchButton;
      TextView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      // Assumes the given view is a ConstraintLayout; any other root type causes a
      // ClassCastException here.
      return new AutofillSelectOptionDialogBinding((ConstraintLayout) rootView, createRecordButton,
          logo, searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
