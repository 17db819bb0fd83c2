/*
 * Binds the row_record_vault layout, a FrameLayout root, to eleven child fields, one of them a
 * nested RowSelectionBinding. The inflate overloads inflate the layout and pass its root to bind.
 * bind resolves the children in a fixed order and wraps the selectionLayout child in its own
 * binding. It returns only when every lookup succeeds, and otherwise throws an exception naming
 * the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.layout.databinding.RowSelectionBinding;
import com.google.android.material.imageview.ShapeableImageView;

public final class RowRecordVaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView additionalText;

  /**
   * A Material ShapeableImageView, not a plain ImageView. bind's lookup fails with a
   * ClassCastException if the view with id icon has another class.
   */
  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final ImageView iconAttachment;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final ImageView iconShared;

  @NonNull
  public final ImageView iconTotp;

  @NonNull
  public final ImageView iconWatchFavorite;

  @NonNull
  public final TextView recordTimeAgo;

  @NonNull
  public final TextView rowNumber;

  /**
   * A nested binding, not a View. It is built from the child with id selectionLayout, and the
   * row's selection views are reached through its fields.
   */
  @NonNull
  public final RowSelectionBinding selectionLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so construction happens only in bind after every reference has been checked as
   * non-null.
   */
  private RowRecordVaultBinding(@NonNull FrameLayout rootView, @NonNull TextView additionalText,
      @NonNull ShapeableImageView icon, @NonNull ImageView iconAttachment,
      @NonNull ImageView iconFavorite, @NonNull ImageView iconShared, @NonNull ImageView iconTotp,
      @NonNull ImageView iconWatchFavorite, @NonNull TextView recordTimeAgo,
      @NonNull TextView rowNumber, @NonNull RowSelectionBinding selectionLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.additionalText = additionalText;
    this.icon = icon;
    this.iconAttachment = iconAttachment;
    this.iconFavorite = iconFavorite;
    this.iconShared = iconShared;
    this.iconTotp = iconTotp;
    this.iconWatchFavorite = iconWatchFavorite;
    this.recordTimeAgo = recordTimeAgo;
    this.rowNumber = rowNumber;
    this.selectionLayout = selectionLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecordVaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecordVaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while the parent still provides layout params. When
    // attachToParent is true, the root is added explicitly, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.row_record_vault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecordVaultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id at the view that was missing. For
    // example, if iconShared is absent, the exception names iconShared, and iconTotp onward are
    // skipped.
    missingId: {
      id = R.id.additionalText;
      // findChildViewById gives null when nothing with this id is found below rootView. A view
      // found with a different class fails with a ClassCastException at the assignment, not at the
      // null check.
      TextView additionalText = ViewBindings.findChildViewById(rootView, id);
      if (additionalText == null) {
        break missingId;
      }

      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconAttachment;
      ImageView iconAttachment = ViewBindings.findChildViewById(rootView, id);
      if (iconAttachment == null) {
        break missingId;
      }

      id = R.id.iconFavorite;
      ImageView iconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.iconShared;
      ImageView iconShared = ViewBindings.findChildViewById(rootView, id);
      if (iconShared == null) {
        break missingId;
      }

      id = R.id.iconTotp;
      ImageView iconTotp = ViewBindings.findChildViewById(rootView, id);
      if (iconTotp == null) {
        break missingId;
      }

      id = R.id.iconWatchFavorite;
      ImageView iconWatchFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconWatchFavorite == null) {
        break missingId;
      }

      id = R.id.recordTimeAgo;
      TextView recordTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeAgo == null) {
        break missingId;
      }

      id = R.id.rowNumber;
      TextView rowNumber = ViewBindings.findChildViewById(rootView, id);
      if (rowNumber == null) {
        break missingId;
      }

      id = R.id.selectionLayout;
      // Kept as a plain View because only the binding made from it is stored in the field.
      View selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }
      // The nested bind applies its own required-view checks. A failure there throws with its own
      // message before title is looked up.
      RowSelectionBinding binding_selectionLayout = RowSelectionBinding.bind(selectionLayout);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout, and throws a ClassCastException
      // otherwise.
      return new RowRecordVaultBinding((FrameLayout) rootView, additionalText, icon, iconAttachment,
          iconFavorite, iconShared, iconTotp, iconWatchFavorite, recordTimeAgo, rowNumber,
          binding_selectionLayout, title);
    }
    // getResourceName turns the leftover id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
