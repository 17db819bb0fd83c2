/*
 * Binds the six child views of the record_detail_view_view_file layout, whose root must be a
 * RelativeLayout, to typed final fields. inflate passes the inflated root to bind, which checks
 * the IDs in order and either builds the binding or throws an exception naming the first ID it did
 * not find.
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

public final class RecordDetailViewViewFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fileCloud;

  @NonNull
  public final View fileDivider;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView fileThumb;

  /**
   * Private, so every instance comes from bind with all arguments already null-checked.
   */
  private RecordDetailViewViewFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fileCloud, @NonNull View fileDivider, @NonNull ImageView fileIcon,
      @NonNull TextView fileInfo, @NonNull TextView fileName, @NonNull ImageView fileThumb) {
    this.rootView = rootView;
    this.fileCloud = fileCloud;
    this.fileDivider = fileDivider;
    this.fileIcon = fileIcon;
    this.fileInfo = fileInfo;
    this.fileName = fileName;
    this.fileThumb = fileThumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDetailViewViewFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDetailViewViewFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's LayoutParams here; attaching is done separately so that bind
    // receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.record_detail_view_view_file, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDetailViewViewFileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      // Checks run from file_cloud to file_thumb; if file_icon and file_name are both absent, only
      // file_icon is named.
      id = R.id.file_cloud;
      ImageView fileCloud = ViewBindings.findChildViewById(rootView, id);
      if (fileCloud == null) {
        break missingId;
      }

      id = R.id.file_divider;
      // Plain View, so a view of any class under this ID is accepted.
      View fileDivider = ViewBindings.findChildViewById(rootView, id);
      if (fileDivider == null) {
        break missingId;
      }

      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_info;
      TextView fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_thumb;
      ImageView fileThumb = ViewBindings.findChildViewById(rootView, id);
      if (fileThumb == null) {
        break missingId;
      }

      // This RelativeLayout cast is the only type check on the root; a root of another type throws
      // ClassCastException here, after all six lookups succeed.
      return new RecordDetailViewViewFileBinding((RelativeLayout) rootView, fileCloud, fileDivider,
          fileIcon, fileInfo, fileName, fileThumb);
    }
    // id still holds the failing lookup's ID, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
