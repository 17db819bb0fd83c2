/*
 * Holds typed references to the five children of the record_detail_view_edit_file layout, whose
 * root must be a RelativeLayout. Both inflate methods end in bind, which checks every id before
 * calling the private constructor and throws NullPointerException naming the first missing id, so
 * a returned binding always has all five views.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class RecordDetailViewEditFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fileDelete;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final EditText fileName;

  @NonNull
  public final ImageView fileThumb;

  private RecordDetailViewEditFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fileDelete, @NonNull ImageView fileIcon, @NonNull TextView fileInfo,
      @NonNull EditText fileName, @NonNull ImageView fileThumb) {
    this.rootView = rootView;
    this.fileDelete = fileDelete;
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
  public static RecordDetailViewEditFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDetailViewEditFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added separately below, so the
    // method returns the inflated row and not the parent.
    View root = inflater.inflate(R.layout.record_detail_view_edit_file, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDetailViewEditFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.file_delete;
      ImageView fileDelete = ViewBindings.findChildViewById(rootView, id);
      if (fileDelete == null) {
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
      // The view under file_name must be an EditText or a subclass of it; any other type throws
      // ClassCastException on this assignment.
      EditText fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_thumb;
      ImageView fileThumb = ViewBindings.findChildViewById(rootView, id);
      if (fileThumb == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A missing id is therefore reported
      // first, and a root that is not a RelativeLayout throws ClassCastException only when all
      // five ids were found.
      return new RecordDetailViewEditFileBinding((RelativeLayout) rootView, fileDelete, fileIcon,
          fileInfo, fileName, fileThumb);
    }
    // id holds the id whose lookup failed; for example, if only file_thumb is absent, the message
    // names file_thumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
