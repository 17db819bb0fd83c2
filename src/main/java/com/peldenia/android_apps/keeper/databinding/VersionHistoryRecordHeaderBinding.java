/*
 * Binds a version history record header layout: inflate builds the ConstraintLayout-rooted view
 * tree, and bind finds the version text, icon and title children by ID and stores them with the
 * root. bind throws, naming the first ID it cannot find, so a returned binding always has all
 * three fields set.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class VersionHistoryRecordHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recordHistoryVersion;

  @NonNull
  public final ImageView versionHistoryRecordIcon;

  @NonNull
  public final TextView versionHistoryRecordTitle;

  private VersionHistoryRecordHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recordHistoryVersion, @NonNull ImageView versionHistoryRecordIcon,
      @NonNull TextView versionHistoryRecordTitle) {
    this.rootView = rootView;
    this.recordHistoryVersion = recordHistoryVersion;
    this.versionHistoryRecordIcon = versionHistoryRecordIcon;
    this.versionHistoryRecordTitle = versionHistoryRecordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionHistoryRecordHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionHistoryRecordHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself; when attaching is
    // requested, the root is added to the parent afterwards, so bind always gets the header's own
    // root.
    View root = inflater.inflate(R.layout.version_history_record_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionHistoryRecordHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order (version, icon, title); the first null breaks out here with id
    // still set to that view's ID.
    missingId: {
      id = R.id.record_history_version;
      TextView recordHistoryVersion = rootView.findViewById(id);
      if (recordHistoryVersion == null) {
        break missingId;
      }

      id = R.id.version_history_record_icon;
      ImageView versionHistoryRecordIcon = rootView.findViewById(id);
      if (versionHistoryRecordIcon == null) {
        break missingId;
      }

      id = R.id.version_history_record_title;
      TextView versionHistoryRecordTitle = rootView.findViewById(id);
      if (versionHistoryRecordTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other type throws ClassCastException
      // even when all three children were found.
      return new VersionHistoryRecordHeaderBinding((ConstraintLayout) rootView,
          recordHistoryVersion, versionHistoryRecordIcon, versionHistoryRecordTitle);
    }
    // Example: a layout without version_history_record_title gives a message ending in
    // id/version_history_record_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
