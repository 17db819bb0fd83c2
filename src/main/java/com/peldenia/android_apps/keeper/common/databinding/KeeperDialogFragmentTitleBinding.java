/*
 * Wraps the title layout of a dialog fragment: it inflates or receives the root LinearLayout,
 * finds the icon ImageView and title TextView, and exposes them as fields next to the root. Both
 * inflate overloads end in bind, the one place views are looked up, so a binding object exists
 * only when every view was found.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.common.R;

public final class KeeperDialogFragmentTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  private KeeperDialogFragmentTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeeperDialogFragmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the parent only supplies layout
   * parameters; attachToParent true then adds the view by hand and needs a non-null parent.
   */
  @NonNull
  public static KeeperDialogFragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keeper_dialog_fragment_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeeperDialogFragmentTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so leaving the block reports the first view not found,
    // icon before title.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root itself serves as titleLayout, so both fields hold the same LinearLayout; a root
      // of another type fails this cast.
      LinearLayout titleLayout = (LinearLayout) rootView;

      return new KeeperDialogFragmentTitleBinding((LinearLayout) rootView, icon, title,
          titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
