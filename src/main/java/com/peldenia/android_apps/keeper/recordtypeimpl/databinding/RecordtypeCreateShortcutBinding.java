/*
 * Binds the create-shortcut row and exposes its root RelativeLayout (also as createShortcut), a
 * start icon and a text label. The inflate overloads read the layout and pass the new view to
 * bind. bind looks up both children and is the sole caller of the private constructor, so a holder
 * exists only when every view was found. Otherwise bind throws, naming the first missing id.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public final class RecordtypeCreateShortcutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout createShortcut;

  @NonNull
  public final ImageView createShortcutStartIcon;

  @NonNull
  public final TextView createShortcutText;

  private RecordtypeCreateShortcutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout createShortcut, @NonNull ImageView createShortcutStartIcon,
      @NonNull TextView createShortcutText) {
    this.rootView = rootView;
    this.createShortcut = createShortcut;
    this.createShortcutStartIcon = createShortcutStartIcon;
    this.createShortcutText = createShortcutText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordtypeCreateShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordtypeCreateShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater lets it build root's layout params, while attach set to false
    // keeps root as the returned view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recordtype_create_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordtypeCreateShortcutBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with that view's id.
    int id;
    missingId: {
      // The cast reuses the root as createShortcut; a root of another view type fails here with
      // ClassCastException before any child lookup.
      RelativeLayout createShortcut = (RelativeLayout) rootView;

      // id is reassigned before each lookup, so when both children are absent the error names
      // createShortcutStartIcon, the first one checked.
      id = R.id.createShortcutStartIcon;
      ImageView createShortcutStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (createShortcutStartIcon == null) {
        break missingId;
      }

      id = R.id.createShortcutText;
      TextView createShortcutText = ViewBindings.findChildViewById(rootView, id);
      if (createShortcutText == null) {
        break missingId;
      }

      return new RecordtypeCreateShortcutBinding((RelativeLayout) rootView, createShortcut,
          createShortcutStartIcon, createShortcutText);
    }
    // Converts the int id to its package:type/entry resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
