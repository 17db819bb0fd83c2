/*
 * Holds typed references to the views of the fragment_folder_settings layout on top of the data
 * binding library's ViewDataBinding. Every static inflate or bind method ends in a ViewDataBinding
 * call with that layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass FragmentFolderSettingsBindingImpl
 * finds the views by id and passes them to the protected constructor, which stores each one once
 * in a final field.
 */
package com.peldenia.android_apps.keeper.foldersettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.foldersettings.R;

public abstract class FragmentFolderSettingsBinding extends ViewDataBinding {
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

  /**
   * Seven palette swatch images, numbered 1 to 7 in their names; the seventh is named as the
   * default white one.
   */
  @NonNull
  public final ImageView circle1Red;

  @NonNull
  public final ImageView circle2Green;

  @NonNull
  public final ImageView circle3Blue;

  @NonNull
  public final ImageView circle4Gold;

  @NonNull
  public final ImageView circle5Yellow;

  @NonNull
  public final ImageView circle6Gray;

  @NonNull
  public final ImageView circle7DefaultWhite;

  @NonNull
  public final TextView defaultFolderPermissionTitle;

  /**
   * A ConstraintLayout Group, so setting its visibility applies at once to every view it
   * references in the layout.
   */
  @NonNull
  public final Group defaultFolderPermissionsGroup;

  @NonNull
  public final ImageView defaultFolderPermissionsIcon;

  @NonNull
  public final TextView folderColor;

  @NonNull
  public final EditText folderNameInput;

  @NonNull
  public final TextView folderNameTitle;

  @NonNull
  public final ConstraintLayout palette;

  @NonNull
  public final ConstraintLayout paletteParent;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the subclass
   * passes 0. Arguments must arrive in field order, and swapping two of the same type, such as two
   * CheckBoxes, would compile yet bind the wrong view.
   */
  protected FragmentFolderSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox canEditRecord, TextView canEditRecordText, CheckBox canManageRecords,
      TextView canManageRecordsText, CheckBox canManageUsers, TextView canManageUsersText,
      CheckBox canShareRecord, TextView canShareRecordText, ImageView circle1Red,
      ImageView circle2Green, ImageView circle3Blue, ImageView circle4Gold,
      ImageView circle5Yellow, ImageView circle6Gray, ImageView circle7DefaultWhite,
      TextView defaultFolderPermissionTitle, Group defaultFolderPermissionsGroup,
      ImageView defaultFolderPermissionsIcon, TextView folderColor, EditText folderNameInput,
      TextView folderNameTitle, ConstraintLayout palette, ConstraintLayout paletteParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.canEditRecord = canEditRecord;
    this.canEditRecordText = canEditRecordText;
    this.canManageRecords = canManageRecords;
    this.canManageRecordsText = canManageRecordsText;
    this.canManageUsers = canManageUsers;
    this.canManageUsersText = canManageUsersText;
    this.canShareRecord = canShareRecord;
    this.canShareRecordText = canShareRecordText;
    this.circle1Red = circle1Red;
    this.circle2Green = circle2Green;
    this.circle3Blue = circle3Blue;
    this.circle4Gold = circle4Gold;
    this.circle5Yellow = circle5Yellow;
    this.circle6Gray = circle6Gray;
    this.circle7DefaultWhite = circle7DefaultWhite;
    this.defaultFolderPermissionTitle = defaultFolderPermissionTitle;
    this.defaultFolderPermissionsGroup = defaultFolderPermissionsGroup;
    this.defaultFolderPermissionsIcon = defaultFolderPermissionsIcon;
    this.folderColor = folderColor;
    this.folderNameInput = folderNameInput;
    this.folderNameTitle = folderNameTitle;
    this.palette = palette;
    this.paletteParent = paletteParent;
  }

  /**
   * Uses the app-wide default binding component; attachToRoot is passed through unchanged to the
   * four-argument overload.
   */
  @NonNull
  public static FragmentFolderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.fragment_folder_settings and wraps the result in the
   * matching binding, with component handed on for use by that binding.
   */
  @NonNull
  @Deprecated
  public static FragmentFolderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFolderSettingsBinding>inflateInternal(inflater, R.layout.fragment_folder_settings, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout is inflated detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentFolderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFolderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFolderSettingsBinding>inflateInternal(inflater, R.layout.fragment_folder_settings, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree.
   */
  public static FragmentFolderSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFolderSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build; the cast relies on view coming
    // from fragment_folder_settings.
    return (FragmentFolderSettingsBinding)bind(component, view, R.layout.fragment_folder_settings);
  }
}
