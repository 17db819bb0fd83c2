/*
 * Gives typed access to the shared_with_row_view layout, a RelativeLayout row showing an icon, an
 * email text and a permissions label. bind finds the three children by ID and passes the root
 * twice, as the private root and as the public sharedWithRow field. Callers can therefore reach
 * the row container through either getRoot or that field.
 */
package com.peldenia.android_apps.keeper.databinding;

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

import com.peldenia.android_apps.keeper.R;

public final class SharedWithRowViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sharedWithEmail;

  @NonNull
  public final ImageView sharedWithIcon;

  @NonNull
  public final TextView sharedWithPermissionsLabel;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout sharedWithRow;

  private SharedWithRowViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView sharedWithEmail, @NonNull ImageView sharedWithIcon,
      @NonNull TextView sharedWithPermissionsLabel, @NonNull RelativeLayout sharedWithRow) {
    this.rootView = rootView;
    this.sharedWithEmail = sharedWithEmail;
    this.sharedWithIcon = sharedWithIcon;
    this.sharedWithPermissionsLabel = sharedWithPermissionsLabel;
    this.sharedWithRow = sharedWithRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedWithRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedWithRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row, not parent, is returned and bound. Attaching happens
    // below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shared_with_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedWithRowViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.shared_with_email;
      TextView sharedWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (sharedWithEmail == null) {
        break missingId;
      }

      id = R.id.shared_with_icon;
      ImageView sharedWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharedWithIcon == null) {
        break missingId;
      }

      id = R.id.shared_with_permissions_label;
      TextView sharedWithPermissionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (sharedWithPermissionsLabel == null) {
        break missingId;
      }

      // The shared_with_row ID belongs to the root, so the root is reused here instead of searched
      // among its children. This cast only runs after the three lookups pass.
      RelativeLayout sharedWithRow = (RelativeLayout) rootView;

      return new SharedWithRowViewBinding((RelativeLayout) rootView, sharedWithEmail, sharedWithIcon,
          sharedWithPermissionsLabel, sharedWithRow);
    }
    // Example: if shared_with_permissions_label is absent, the email and icon lookups succeed and
    // id ends on the label's ID. The message therefore names the permissions label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
