/*
 * Gives typed access to the alert_theme_picker layout. It has one required GridView child, and its
 * root is an ActivityAwareRelativeLayout, which is returned by getRoot and also exposed as
 * mainlayout. Every inflate path ends in bind, which throws a NullPointerException naming
 * gridThemes if that child is missing.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityAwareRelativeLayout;

public final class AlertThemePickerBinding implements ViewBinding {
  @NonNull
  private final ActivityAwareRelativeLayout rootView;

  @NonNull
  public final GridView gridThemes;

  @NonNull
  public final ActivityAwareRelativeLayout mainlayout;

  private AlertThemePickerBinding(@NonNull ActivityAwareRelativeLayout rootView,
      @NonNull GridView gridThemes, @NonNull ActivityAwareRelativeLayout mainlayout) {
    this.rootView = rootView;
    this.gridThemes = gridThemes;
    this.mainlayout = mainlayout;
  }

  @Override
  @NonNull
  public ActivityAwareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertThemePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertThemePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.alert_theme_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertThemePickerBinding bind(@NonNull View rootView) {
    // There is only one child lookup, so the only id this can report is gridThemes.
    int id;
    missingId: {
      id = R.id.gridThemes;
      GridView gridThemes = ViewBindings.findChildViewById(rootView, id);
      if (gridThemes == null) {
        break missingId;
      }

      // The root doubles as mainlayout. A root of another type fails here with ClassCastException
      // once the grid has been found.
      ActivityAwareRelativeLayout mainlayout = (ActivityAwareRelativeLayout) rootView;

      return new AlertThemePickerBinding((ActivityAwareRelativeLayout) rootView, gridThemes,
          mainlayout);
    }
    // The numeric id becomes a readable resource name, so the error says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
