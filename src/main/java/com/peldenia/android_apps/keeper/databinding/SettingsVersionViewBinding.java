/*
 * Binds the version settings view: a root LinearLayout, also exposed as settingsVersionLayout,
 * plus one required TextView, settingsVersionNumber. inflate creates and optionally attaches the
 * view, then bind looks up the text view and builds the binding only if it is present.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class SettingsVersionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingsVersionLayout;

  @NonNull
  public final TextView settingsVersionNumber;

  private SettingsVersionViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsVersionLayout, @NonNull TextView settingsVersionNumber) {
    this.rootView = rootView;
    this.settingsVersionLayout = settingsVersionLayout;
    this.settingsVersionNumber = settingsVersionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsVersionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsVersionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent given only for layout parameters; attachment follows below when requested.
    View root = inflater.inflate(R.layout.settings_version_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsVersionViewBinding bind(@NonNull View rootView) {
    // A missing required child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The root itself is the layout field, so it needs no lookup.
      LinearLayout settingsVersionLayout = (LinearLayout) rootView;

      // id is set before the lookup so the code after the block knows which view was missing.
      id = R.id.settingsVersionNumber;
      // ViewBindings.findChildViewById searches below the root and returns null when rootView is
      // not a ViewGroup, so the root itself can never satisfy it.
      TextView settingsVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (settingsVersionNumber == null) {
        break missingId;
      }

      return new SettingsVersionViewBinding((LinearLayout) rootView, settingsVersionLayout,
          settingsVersionNumber);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
