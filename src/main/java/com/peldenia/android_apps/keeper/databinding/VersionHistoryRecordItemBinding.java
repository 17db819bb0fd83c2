/*
 * Holds typed references to the version_history_record_item layout: three TextViews for the
 * version, the last-modified title and the time, under a ConstraintLayout root. Every inflate path
 * ends in bind, which resolves the three text views by id in that order. The first missing text
 * view aborts binding with a NullPointerException carrying its resource name.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class VersionHistoryRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recordHistoryVersion;

  @NonNull
  public final TextView recordLastModifiedTitle;

  @NonNull
  public final TextView versionHistoryRecordTime;

  private VersionHistoryRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recordHistoryVersion, @NonNull TextView recordLastModifiedTitle,
      @NonNull TextView versionHistoryRecordTime) {
    this.rootView = rootView;
    this.recordHistoryVersion = recordHistoryVersion;
    this.recordLastModifiedTitle = recordLastModifiedTitle;
    this.versionHistoryRecordTime = versionHistoryRecordTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionHistoryRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated with no parent to resolve its layout params
    // against, and it is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionHistoryRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the attachToParent flag is honoured by the explicit addView
    // instead. That makes a non-null parent required whenever the flag is true.
    View root = inflater.inflate(R.layout.version_history_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionHistoryRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the lookup that failed. A
    // success at every step reaches the return, so the error code after the block runs only on
    // failure.
    missingId: {
      id = R.id.record_history_version;
      TextView recordHistoryVersion = ViewBindings.findChildViewById(rootView, id);
      if (recordHistoryVersion == null) {
        break missingId;
      }

      id = R.id.record_last_modified_title;
      TextView recordLastModifiedTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordLastModifiedTitle == null) {
        break missingId;
      }

      id = R.id.version_history_record_time;
      TextView versionHistoryRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (versionHistoryRecordTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new VersionHistoryRecordItemBinding((ConstraintLayout) rootView, recordHistoryVersion,
          recordLastModifiedTitle, versionHistoryRecordTime);
    }
    // Converts the failing id to its resource name so the message identifies which of the three
    // text views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
