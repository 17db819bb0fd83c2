/*
 * Wraps the appbar_no_fits_system_window layout, whose root is itself the Toolbar, in a binding
 * with typed access. inflate builds the view and passes it to bind. bind needs no child lookups:
 * it casts the root to Toolbar and exposes it through getRoot() and as the appbar field.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class AppbarNoFitsSystemWindowBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar appbar;

  private AppbarNoFitsSystemWindowBinding(@NonNull Toolbar rootView, @NonNull Toolbar appbar) {
    this.rootView = rootView;
    this.appbar = appbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarNoFitsSystemWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarNoFitsSystemWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens in the addView call
    // below.
    View root = inflater.inflate(R.layout.appbar_no_fits_system_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarNoFitsSystemWindowBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and be stored, so the failure is
    // raised here with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Toolbar fails here with ClassCastException.
    Toolbar appbar = (Toolbar) rootView;

    return new AppbarNoFitsSystemWindowBinding((Toolbar) rootView, appbar);
  }
}
