/*
 * Gives typed access to the row_record_password_audit layout, whose LinearLayout root holds a
 * nested icon container, two images, a reuse text, a colour strip view and a title. inflate
 * creates the tree without attaching it, adds it to a parent when asked, and hands the root to
 * bind. bind resolves the six children once, in a fixed order, and fails fast with the first
 * missing ID. The resulting object only holds references. Setting text, images or visibility on
 * those views is left to the caller, and the views themselves carry that state.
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

import com.peldenia.android_apps.keeper.R;

public final class RowRecordPasswordAuditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A second LinearLayout, distinct from the root that getRoot returns; it is found by its own ID.
   */
  @NonNull
  public final LinearLayout containerRightIcons;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconReuse;

  @NonNull
  public final TextView reuseText;

  /**
   * Declared as a plain View, so any widget type with the row_color ID satisfies bind.
   */
  @NonNull
  public final View rowColor;

  @NonNull
  public final TextView title;

  private RowRecordPasswordAuditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerRightIcons, @NonNull ImageView icon,
      @NonNull ImageView iconReuse, @NonNull TextView reuseText, @NonNull View rowColor,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.containerRightIcons = containerRightIcons;
    this.icon = icon;
    this.iconReuse = iconReuse;
    this.reuseText = reuseText;
    this.rowColor = rowColor;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecordPasswordAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecordPasswordAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root the parent's layout params but keeps the
    // return value as the row's root, which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.row_record_password_audit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the one-argument overload avoids
      // this by passing null and false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecordPasswordAuditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the ID of the first missing one is reported.
    int id;
    // Lookups run in the order container_right_icons, icon, icon_reuse, reuse_text, row_color,
    // title; for example, if both icon_reuse and title are absent, the message names icon_reuse.
    missingId: {
      id = R.id.container_right_icons;
      // findViewById infers its return type from the assignment, so a view with this ID but a
      // different type fails here with ClassCastException, not with the missing-view message.
      LinearLayout containerRightIcons = rootView.findViewById(id);
      if (containerRightIcons == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_reuse;
      ImageView iconReuse = rootView.findViewById(id);
      if (iconReuse == null) {
        break missingId;
      }

      id = R.id.reuse_text;
      TextView reuseText = rootView.findViewById(id);
      if (reuseText == null) {
        break missingId;
      }

      id = R.id.row_color;
      View rowColor = rootView.findViewById(id);
      if (rowColor == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type fails here after all six lookups have
      // succeeded.
      return new RowRecordPasswordAuditBinding((LinearLayout) rootView, containerRightIcons, icon,
          iconReuse, reuseText, rowColor, title);
    }
    // The failing ID is reported in its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
