/*
 * Gives typed access to the views of the row_vault_default layout: inflate builds the view tree
 * from that layout and hands its root to bind, which looks up five required children by ID and
 * stores them in final fields. The root itself is kept privately and returned by getRoot. The
 * nested selection area is wrapped in its own RowSelectionBinding rather than kept as a plain
 * view.
 */
package com.peldenia.android_apps.keeper.common.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.layout.databinding.RowSelectionBinding;

public final class RowVaultDefaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coloredFolderIndicator;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout iconParent;

  @NonNull
  public final RowSelectionBinding selectionLayout;

  @NonNull
  public final TextView title;

  private RowVaultDefaultBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView coloredFolderIndicator, @NonNull ImageView icon,
      @NonNull ConstraintLayout iconParent, @NonNull RowSelectionBinding selectionLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.coloredFolderIndicator = coloredFolderIndicator;
    this.icon = icon;
    this.iconParent = iconParent;
    this.selectionLayout = selectionLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVaultDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVaultDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand only when
    // attachToParent is true; in that case parent must be non-null, or addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_vault_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVaultDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break out of this labeled block leaves id naming
    // the first child that was not found.
    missingId: {
      id = R.id.colored_folder_indicator;
      ImageView coloredFolderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coloredFolderIndicator == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_parent;
      ConstraintLayout iconParent = ViewBindings.findChildViewById(rootView, id);
      if (iconParent == null) {
        break missingId;
      }

      id = R.id.selectionLayout;
      View selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }
      // The selection child is passed to RowSelectionBinding.bind, so its own views are reached
      // through selectionLayout instead of through this class.
      RowSelectionBinding binding_selectionLayout = RowSelectionBinding.bind(selectionLayout);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a FrameLayout; any other root type throws a
      // ClassCastException.
      return new RowVaultDefaultBinding((FrameLayout) rootView, coloredFolderIndicator, icon,
          iconParent, binding_selectionLayout, title);
    }
    // This is reached only after a break; the numeric ID is turned into its resource name so the
    // exception message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
