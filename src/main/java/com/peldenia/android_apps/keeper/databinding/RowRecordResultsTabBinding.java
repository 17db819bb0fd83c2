/*
 * Holds direct references to the views of the row_record_results_tab layout, so callers can reach
 * a record row's title, time label and status icons without repeated lookups. Callers either use
 * an inflate overload, which inflates the layout and passes its root to bind, or call bind on a
 * view already inflated from that layout. bind looks up each child by ID in a fixed order and
 * either returns a fully populated instance or throws, so no public field of a returned object is
 * null.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class RowRecordResultsTabBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to RelativeLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerRightIcons;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconAttachment;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final ImageView iconOverflow;

  @NonNull
  public final ImageView iconShared;

  @NonNull
  public final ImageView iconTotp;

  @NonNull
  public final TextView recordTimeAgo;

  @NonNull
  public final FrameLayout selectedIconLayout;

  @NonNull
  public final TextView title;

  private RowRecordResultsTabBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerRightIcons, @NonNull ImageView icon,
      @NonNull ImageView iconAttachment, @NonNull ImageView iconFavorite,
      @NonNull ImageView iconOverflow, @NonNull ImageView iconShared, @NonNull ImageView iconTotp,
      @NonNull TextView recordTimeAgo, @NonNull FrameLayout selectedIconLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.containerRightIcons = containerRightIcons;
    this.icon = icon;
    this.iconAttachment = iconAttachment;
    this.iconFavorite = iconFavorite;
    this.iconOverflow = iconOverflow;
    this.iconShared = iconShared;
    this.iconTotp = iconTotp;
    this.recordTimeAgo = recordTimeAgo;
    this.selectedIconLayout = selectedIconLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecordResultsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecordResultsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from parent,
    // while the call still returns the new root and not parent. The root is then added by hand
    // only when attachToParent is true, so parent must be non-null in that case or addView throws.
    View root = inflater.inflate(R.layout.row_record_results_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecordResultsTabBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before testing the result, so a break out of this block
    // leaves id naming the first missing view in the order listed. For example, if
    // container_right_icons and icon exist but icon_attachment does not, the exception names
    // icon_attachment and no later ID is checked.
    missingId: {
      id = R.id.container_right_icons;
      LinearLayout containerRightIcons = rootView.findViewById(id);
      if (containerRightIcons == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_attachment;
      ImageView iconAttachment = rootView.findViewById(id);
      if (iconAttachment == null) {
        break missingId;
      }

      id = R.id.icon_favorite;
      ImageView iconFavorite = rootView.findViewById(id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.icon_overflow;
      ImageView iconOverflow = rootView.findViewById(id);
      if (iconOverflow == null) {
        break missingId;
      }

      id = R.id.icon_shared;
      ImageView iconShared = rootView.findViewById(id);
      if (iconShared == null) {
        break missingId;
      }

      id = R.id.icon_totp;
      ImageView iconTotp = rootView.findViewById(id);
      if (iconTotp == null) {
        break missingId;
      }

      id = R.id.record_time_ago;
      TextView recordTimeAgo = rootView.findViewById(id);
      if (recordTimeAgo == null) {
        break missingId;
      }

      id = R.id.selected_icon_layout;
      FrameLayout selectedIconLayout = rootView.findViewById(id);
      if (selectedIconLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException even when
      // every child was found.
      return new RowRecordResultsTabBinding((RelativeLayout) rootView, containerRightIcons, icon,
          iconAttachment, iconFavorite, iconOverflow, iconShared, iconTotp, recordTimeAgo,
          selectedIconLayout, title);
    }
    // Reached only through a break; the ID is turned into its resource name so the message names
    // the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
