/*
 * Inflates or binds the toolbar_action_mode layout, a LinearLayout root holding one
 * MaterialToolbar that bind finds by ID and keeps in actionModeToolbar. Both inflate overloads
 * finish in bind, so a layout lacking that toolbar fails before any binding object exists, and a
 * caller holding an instance can rely on the field being set.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarActionModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar actionModeToolbar;

  private ToolbarActionModeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialToolbar actionModeToolbar) {
    this.rootView = rootView;
    this.actionModeToolbar = actionModeToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarActionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters without attaching it; attaching happens only
    // below and only when asked, so a true flag with a null parent is not allowed.
    View root = inflater.inflate(R.layout.toolbar_action_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActionModeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_mode_toolbar;
      // The search covers the views under the root; a null result means no view carries
      // action_mode_toolbar, and a view of another class with that ID throws ClassCastException on
      // assignment.
      MaterialToolbar actionModeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (actionModeToolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new ToolbarActionModeBinding((LinearLayout) rootView, actionModeToolbar);
    }
    // Reached only through the break above, with id still set to R.id.action_mode_toolbar, so the
    // message names that resource in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
