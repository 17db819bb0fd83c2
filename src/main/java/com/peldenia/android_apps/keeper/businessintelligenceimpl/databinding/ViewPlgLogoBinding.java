/*
 * Wraps the inflated view_plg_logo layout, exposing its root ConstraintLayout and its logo
 * ImageView; both inflate overloads build the view tree and hand it to bind, which looks up the
 * image child once and fails with an exception naming the missing ID if it is absent.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;

public final class ViewPlgLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewPlgLogoImage;

  private ViewPlgLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewPlgLogoImage) {
    this.rootView = rootView;
    this.viewPlgLogoImage = viewPlgLogoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_plg_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgLogoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the successful return and falls through to the
    // error path below.
    missingId: {
      id = R.id.view_plg_logo_image;
      ImageView viewPlgLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (viewPlgLogoImage == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout.
      return new ViewPlgLogoBinding((ConstraintLayout) rootView, viewPlgLogoImage);
    }
    // The resource name rather than the raw integer ID makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
