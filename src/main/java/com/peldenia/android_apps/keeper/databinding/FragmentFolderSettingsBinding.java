/*
 * Binds the views of the fragment_folder_settings layout to typed fields, so callers reach the
 * folder name input and the four permission checkboxes with their labels without repeated lookups.
 * Callers get an instance from an inflate method, which always ends in bind, or by passing an
 * already inflated root to bind directly. bind resolves each required view by id in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. On success it casts the
 * root to ScrollView and hands every view to the private constructor, so every field of a returned
 * instance is non-null.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

/**
 * Instances hold only references: every field is final and set once by the private constructor,
 * which only bind calls, after all lookups have succeeded.
 */
public final class FragmentFolderSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ScrollView rather than
   * plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox canEditRecord;

  @NonNull
  public final TextView canEditRecordText;

  @NonNull
  public final CheckBox canManageRecords;

  @NonNull
  public final TextView canManageRecordsText;

  @NonNull
  public final CheckBox canManageUsers;

  @NonNull
  public final TextView canManageUsersText;

  @NonNull
  public final CheckBox canShareRecord;

  @NonNull
  public final TextView canShareRecordText;

  @NonNull
  public final TextView defaultFolderPermissionTitle;

  /**
   * A ConstraintLayout Group, a helper that applies visibility to the views it references; it is
   * looked up and required like any other view here.
   */
  @NonNull
  public final Group defaultFolderPermissionsGroup;

  @NonNull
  public final ImageView defaultFolderPermissionsIcon;

  @NonNull
  public final EditText folderNameInput;

  @NonNull
  public final TextView folderNameTitle;

  private FragmentFolderSettingsBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox canEditRecord, @NonNull TextView canEditRecordText,
      @NonNull CheckBox canManageRecords, @NonNull TextView canManageRecordsText,
      @NonNull CheckBox canManageUsers, @NonNull TextView canManageUsersText,
      @NonNull CheckBox canShareRecord, @NonNull TextView canShareRecordText,
      @NonNull TextView defaultFolderPermissionTitle, @NonNull Group defaultFolderPermissionsGroup,
      @NonNull ImageView defaultFolderPermissionsIcon, @NonNull EditText folderNameInput,
      @NonNull TextView folderNameTitle) {
    this.rootView = rootView;
    this.canEditRecord = canEditRecord;
    this.canEditRecordText = canEditRecordText;
    this.canManageRecords = canManageRecords;
    this.canManageRecordsText = canManageRecordsText;
    this.canManageUsers = canManageUsers;
    this.canManageUsersText = canManageUsersText;
    this.canShareRecord = canShareRecord;
    this.canShareRecordText = canShareRecordText;
    this.defaultFolderPermissionTitle = defaultFolderPermissionTitle;
    this.defaultFolderPermissionsGroup = defaultFolderPermissionsGroup;
    this.defaultFolderPermissionsIcon = defaultFolderPermissionsIcon;
    this.folderNameInput = folderNameInput;
    this.folderNameTitle = folderNameTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentFolderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of the
    // parent, which is the view bind expects; the parent, when given, still supplies layout params
    // for that root.
    View root = inflater.inflate(R.layout.fragment_folder_settings, parent, false);
    // Attaching is done by hand after inflation, so a caller passing attachToParent true must also
    // pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFolderSettingsBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so when a check breaks out of the block
    // the error below names exactly the view that was absent.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, falling through to
    // the exception; lookups stop at the first missing view, so later ones are never tried.
    missingId: {
      id = R.id.canEditRecord;
      // findViewById searches rootView and its descendants; its generic result is cast to CheckBox
      // on assignment, so a view of another class under this id raises ClassCastException here
      // instead of reaching the null check.
      CheckBox canEditRecord = rootView.findViewById(id);
      if (canEditRecord == null) {
        break missingId;
      }

      id = R.id.canEditRecordText;
      TextView canEditRecordText = rootView.findViewById(id);
      if (canEditRecordText == null) {
        break missingId;
      }

      id = R.id.canManageRecords;
      CheckBox canManageRecords = rootView.findViewById(id);
      if (canManageRecords == null) {
        break missingId;
      }

      id = R.id.canManageRecordsText;
      TextView canManageRecordsText = rootView.findViewById(id);
      if (canManageRecordsText == null) {
        break missingId;
      }

      id = R.id.canManageUsers;
      CheckBox canManageUsers = rootView.findViewById(id);
      if (canManageUsers == null) {
        break missingId;
      }

      id = R.id.canManageUsersText;
      TextView canManageUsersText = rootView.findViewById(id);
      if (canManageUsersText == null) {
        break missingId;
      }

      id = R.id.canShareRecord;
      CheckBox canShareRecord = rootView.findViewById(id);
      if (canShareRecord == null) {
        break missingId;
      }

      id = R.id.canShareRecordText;
      TextView canShareRecordText = rootView.findViewById(id);
      if (canShareRecordText == null) {
        break missingId;
      }

      id = R.id.defaultFolderPermissionTitle;
      TextView defaultFolderPermissionTitle = rootView.findViewById(id);
      if (defaultFolderPermissionTitle == null) {
        break missingId;
      }

      id = R.id.defaultFolderPermissionsGroup;
      Group defaultFolderPermissionsGroup = rootView.findViewById(id);
      if (defaultFolderPermissionsGroup == null) {
        break missingId;
      }

      id = R.id.defaultFolderPermissionsIcon;
      ImageView defaultFolderPermissionsIcon = rootView.findViewById(id);
      if (defaultFolderPermissionsIcon == null) {
        break missingId;
      }

      id = R.id.folderNameInput;
      EditText folderNameInput = rootView.findViewById(id);
      if (folderNameInput == null) {
        break missingId;
      }

      id = R.id.folderNameTitle;
      TextView folderNameTitle = rootView.findViewById(id);
      if (folderNameTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded; a root that is not a ScrollView raises
      // ClassCastException at this point.
      return new FragmentFolderSettingsBinding((ScrollView) rootView, canEditRecord,
          canEditRecordText, canManageRecords, canManageRecordsText, canManageUsers,
          canManageUsersText, canShareRecord, canShareRecordText, defaultFolderPermissionTitle,
          defaultFolderPermissionsGroup, defaultFolderPermissionsIcon, folderNameInput,
          folderNameTitle);
    }
    // getResourceName gives the full package:type/entry form, so a missing canManageUsers yields a
    // message ending in ":id/canManageUsers".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
