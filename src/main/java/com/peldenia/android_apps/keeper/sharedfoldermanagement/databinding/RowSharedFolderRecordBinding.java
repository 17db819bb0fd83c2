package com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.sharedfoldermanagement.R;

/**
 * Binds row_shared_folder_record: one record of a shared folder.
 */
public final class RowSharedFolderRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additionalText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView permissionTextView;

  @NonNull
  public final TextView title;

  private RowSharedFolderRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView additionalText, @NonNull ImageView icon, @NonNull TextView permissionTextView, @NonNull TextView title) {
    this.rootView = rootView;
    this.additionalText = additionalText;
    this.icon = icon;
    this.permissionTextView = permissionTextView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSharedFolderRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_shared_folder_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSharedFolderRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.additional_text;
      TextView additionalText = ViewBindings.findChildViewById(rootView, id);
      if (additionalText == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.permission_text_view;
      TextView permissionTextView = ViewBindings.findChildViewById(rootView, id);
      if (permissionTextView == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new RowSharedFolderRecordBinding((LinearLayout) rootView, additionalText, icon, permissionTextView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
