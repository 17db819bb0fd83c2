/*
 * Inflates or binds toolbar_action_mode_detail_pane, a LinearLayout root whose single required
 * child, a MaterialToolbar, is found by ID and stored in actionModeToolbarDetailPane. Both inflate
 * overloads pass through bind, which either returns a fully filled binding or throws naming the
 * missing view, so no instance is ever built with the toolbar absent.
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

public final class ToolbarActionModeDetailPaneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar actionModeToolbarDetailPane;

  /**
   * Private; instances come only from bind, after the toolbar lookup has succeeded.
   */
  private ToolbarActionModeDetailPaneBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialToolbar actionModeToolbarDetailPane) {
    this.rootView = rootView;
    this.actionModeToolbarDetailPane = actionModeToolbarDetailPane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionModeDetailPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarActionModeDetailPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater just for layout parameters, and attaching is left to
    // the step below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.toolbar_action_mode_detail_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActionModeDetailPaneBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_mode_toolbar_detail_pane;
      // Looks among the root's descendants for action_mode_toolbar_detail_pane and returns null if
      // none exists; a match that is not a MaterialToolbar throws ClassCastException when
      // assigned.
      MaterialToolbar actionModeToolbarDetailPane = ViewBindings.findChildViewById(rootView, id);
      if (actionModeToolbarDetailPane == null) {
        break missingId;
      }

      // The root is cast to LinearLayout rather than searched for, so a root of another type
      // throws ClassCastException.
      return new ToolbarActionModeDetailPaneBinding((LinearLayout) rootView,
          actionModeToolbarDetailPane);
    }
    // With only one lookup, id here is always R.id.action_mode_toolbar_detail_pane, and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
