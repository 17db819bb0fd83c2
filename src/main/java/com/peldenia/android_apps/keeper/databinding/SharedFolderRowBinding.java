/*
 * Holds typed references to the views of the shared_folder_row layout: a user label, a read-only
 * label, permission and record icons, an overflow icon and a selection frame. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves each child by ID and
 * returns an instance only when all of them exist; otherwise it throws naming the first missing
 * one. The root doubles as the user-row container, so two fields refer to one view.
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

public final class SharedFolderRowBinding implements ViewBinding {
  /**
   * Same object as containerUserRow; both come from the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerStatusIcons;

  @NonNull
  public final RelativeLayout containerUserRow;

  @NonNull
  public final ImageView iconOverflow;

  @NonNull
  public final ImageView imageCanManageRecords;

  @NonNull
  public final ImageView imageCanManageUsers;

  @NonNull
  public final ImageView imageRecordIcon;

  @NonNull
  public final TextView readOnly;

  @NonNull
  public final FrameLayout selectedIconLayout;

  @NonNull
  public final TextView textUserLabel;

  private SharedFolderRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerStatusIcons, @NonNull RelativeLayout containerUserRow,
      @NonNull ImageView iconOverflow, @NonNull ImageView imageCanManageRecords,
      @NonNull ImageView imageCanManageUsers, @NonNull ImageView imageRecordIcon,
      @NonNull TextView readOnly, @NonNull FrameLayout selectedIconLayout,
      @NonNull TextView textUserLabel) {
    this.rootView = rootView;
    this.containerStatusIcons = containerStatusIcons;
    this.containerUserRow = containerUserRow;
    this.iconOverflow = iconOverflow;
    this.imageCanManageRecords = imageCanManageRecords;
    this.imageCanManageUsers = imageCanManageUsers;
    this.imageRecordIcon = imageRecordIcon;
    this.readOnly = readOnly;
    this.selectedIconLayout = selectedIconLayout;
    this.textUserLabel = textUserLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedFolderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedFolderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the root parent's layout parameters while
    // still returning the root itself. The manual addView runs only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.shared_folder_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedFolderRowBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out leaves it on the view that was not found.
    // For example, if image_can_manage_users is missing, the message names it, and the checks for
    // image_record_icon and the rest never run.
    missingId: {
      id = R.id.container_status_icons;
      LinearLayout containerStatusIcons = rootView.findViewById(id);
      if (containerStatusIcons == null) {
        break missingId;
      }

      // The user-row container is the root itself and needs no lookup, so no ID check happens for
      // it. The root must be a RelativeLayout or this cast throws.
      RelativeLayout containerUserRow = (RelativeLayout) rootView;

      // This ID and selectedIconLayout use camelCase while the others use underscores, so each
      // must match the layout's declaration exactly.
      id = R.id.iconOverflow;
      ImageView iconOverflow = rootView.findViewById(id);
      if (iconOverflow == null) {
        break missingId;
      }

      id = R.id.image_can_manage_records;
      ImageView imageCanManageRecords = rootView.findViewById(id);
      if (imageCanManageRecords == null) {
        break missingId;
      }

      id = R.id.image_can_manage_users;
      ImageView imageCanManageUsers = rootView.findViewById(id);
      if (imageCanManageUsers == null) {
        break missingId;
      }

      id = R.id.image_record_icon;
      ImageView imageRecordIcon = rootView.findViewById(id);
      if (imageRecordIcon == null) {
        break missingId;
      }

      id = R.id.read_only;
      TextView readOnly = rootView.findViewById(id);
      if (readOnly == null) {
        break missingId;
      }

      id = R.id.selectedIconLayout;
      FrameLayout selectedIconLayout = rootView.findViewById(id);
      if (selectedIconLayout == null) {
        break missingId;
      }

      id = R.id.text_user_label;
      TextView textUserLabel = rootView.findViewById(id);
      if (textUserLabel == null) {
        break missingId;
      }

      return new SharedFolderRowBinding((RelativeLayout) rootView, containerStatusIcons,
          containerUserRow, iconOverflow, imageCanManageRecords, imageCanManageUsers,
          imageRecordIcon, readOnly, selectedIconLayout, textUserLabel);
    }
    // Only reached by a break; the resource name makes the message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
