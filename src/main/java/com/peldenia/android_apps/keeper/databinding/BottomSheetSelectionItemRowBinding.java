/*
 * Wraps one selectable row of the bottom sheet list, made of a LinearLayout root holding an icon
 * and a title. inflate builds the row, optionally adds it to the given parent, and hands the root
 * to bind. bind looks up the two children by id and returns the binding only if both exist,
 * otherwise it throws.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class BottomSheetSelectionItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private BottomSheetSelectionItemRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectionItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectionItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When this is called from a list adapter, the list is passed as parent with attachToParent
    // false, so the row gets its layout params without being added twice.
    View root = inflater.inflate(R.layout.bottom_sheet_selection_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectionItemRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The icon is looked up first, so a row missing both views reports only the icon id.
    missingId: {
      id = R.id.icon;
      // findChildViewById searches the root's descendants, not the root itself.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new BottomSheetSelectionItemRowBinding((LinearLayout) rootView, icon, title);
    }
    // For example, if title is absent, id is R.id.title, and its resource name ends in
    // ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
