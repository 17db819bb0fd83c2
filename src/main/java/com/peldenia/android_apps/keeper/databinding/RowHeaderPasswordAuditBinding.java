/*
 * Gives typed access to the row_header_password_audit layout: a divider plus a title and
 * description on each of two sides, under a RelativeLayout root. The inflate overloads create the
 * tree detached, add it to a parent only on request, and then defer to bind. bind finds each child
 * by ID in a fixed order and builds the binding only when every one is present. Callers keep the
 * returned object, read its final fields, and use getRoot for the view to place in a list or
 * container.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class RowHeaderPasswordAuditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so whatever widget carries the divider ID is accepted; only View methods
   * are available through this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView leftDescription;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView rightDescription;

  @NonNull
  public final TextView rightTitle;

  private RowHeaderPasswordAuditBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView leftDescription, @NonNull TextView leftTitle,
      @NonNull TextView rightDescription, @NonNull TextView rightTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.leftDescription = leftDescription;
    this.leftTitle = leftTitle;
    this.rightDescription = rightDescription;
    this.rightTitle = rightTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHeaderPasswordAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderPasswordAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that the returned view is the header itself; if
    // the inflater attached it, the call would return parent instead and bind would search the
    // wrong tree.
    View root = inflater.inflate(R.layout.row_header_password_audit, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent; the single-argument
      // inflate passes null together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHeaderPasswordAuditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the ID of the first missing one is reported.
    int id;
    // The order is divider, left_description, left_title, right_description, right_title, and only
    // the first absence is reported. For example, a layout lacking both titles reports left_title.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_description;
      TextView leftDescription = rootView.findViewById(id);
      if (leftDescription == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = rootView.findViewById(id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.right_description;
      TextView rightDescription = rootView.findViewById(id);
      if (rightDescription == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = rootView.findViewById(id);
      if (rightTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check; a layout whose root has another type fails here
      // with a ClassCastException rather than the missing-view message.
      return new RowHeaderPasswordAuditBinding((RelativeLayout) rootView, divider, leftDescription,
          leftTitle, rightDescription, rightTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form, which makes the
    // exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
