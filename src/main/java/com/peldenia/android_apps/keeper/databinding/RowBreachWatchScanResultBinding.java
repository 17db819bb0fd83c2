/*
 * Binds row_breach_watch_scan_result, a ConstraintLayout row holding title and description
 * TextViews, an icon, a FrameLayout selectedIconLayout, and the selectedIcon and unselectedIcon
 * images. inflate builds the row and passes it to bind. bind resolves the six views by id in a
 * fixed order and returns a binding only when all of them are found. The instance keeps only
 * references to views of one inflated tree.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class RowBreachWatchScanResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout selectedIconLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final ImageView unselectedIcon;

  private RowBreachWatchScanResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView icon,
      @NonNull FrameLayout selectedIconLayout, @NonNull TextView title,
      @NonNull ImageView selectedIcon, @NonNull ImageView unselectedIcon) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.selectedIconLayout = selectedIconLayout;
    this.title = title;
    this.selectedIcon = selectedIcon;
    this.unselectedIcon = unselectedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBreachWatchScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBreachWatchScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_breach_watch_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBreachWatchScanResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups start with description, not with title as in the field list, and this order decides
    // reporting. If icon and unselectedIcon are both absent, only icon is named, because the
    // search stops there.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.selectedIconLayout;
      FrameLayout selectedIconLayout = rootView.findViewById(id);
      if (selectedIconLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.selectedIcon;
      ImageView selectedIcon = rootView.findViewById(id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.unselectedIcon;
      ImageView unselectedIcon = rootView.findViewById(id);
      if (unselectedIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException. Arguments
      // follow the constructor's order, and its three ImageViews and two TextViews would still
      // compile if swapped.
      return new RowBreachWatchScanResultBinding((ConstraintLayout) rootView, description, icon,
          selectedIconLayout, title, selectedIcon, unselectedIcon);
    }
    // For instance, a row missing only selectedIcon reaches here with id equal to
    // R.id.selectedIcon, and the message gives its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
