/*
 * Binds the welcome_progress_circles layout, a ConstraintLayout root with three ImageView children
 * exposed as progressCircle1 to progressCircle3. Both inflate methods inflate the layout and pass
 * the root to bind, which is also the entry point for a view inflated elsewhere. bind resolves the
 * three ids in turn and either builds the binding or throws, naming the first id it could not
 * find. The fields are final, so a binding keeps the views found at bind time.
 */
package com.peldenia.android_apps.keeper.registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.registration.R;

public final class WelcomeProgressCirclesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView progressCircle1;

  @NonNull
  public final ImageView progressCircle2;

  @NonNull
  public final ImageView progressCircle3;

  private WelcomeProgressCirclesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView progressCircle1, @NonNull ImageView progressCircle2,
      @NonNull ImageView progressCircle3) {
    this.rootView = rootView;
    this.progressCircle1 = progressCircle1;
    this.progressCircle2 = progressCircle2;
    this.progressCircle3 = progressCircle3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeProgressCirclesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeProgressCirclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the parent only supplies
    // layout params and addView below does the attaching.
    View root = inflater.inflate(R.layout.welcome_progress_circles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeProgressCirclesBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this block to the throw below. For example, if only
    // progressCircle2 is missing, id is left at R.id.progressCircle2 and that name is reported.
    missingId: {
      id = R.id.progressCircle1;
      ImageView progressCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle1 == null) {
        break missingId;
      }

      id = R.id.progressCircle2;
      ImageView progressCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle2 == null) {
        break missingId;
      }

      id = R.id.progressCircle3;
      ImageView progressCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle3 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new WelcomeProgressCirclesBinding((ConstraintLayout) rootView, progressCircle1,
          progressCircle2, progressCircle3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
