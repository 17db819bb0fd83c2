package com.peldenia.android_apps.keeper.common.databinding;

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

import com.peldenia.android_apps.keeper.common.R;

/**
 * Holds the views of one row_record_types_header row: the record type, its count and the
 * expand/collapse arrow.
 */
public final class RowRecordTypesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dropIcon;

  @NonNull
  public final TextView recordCount;

  @NonNull
  public final TextView title;

  private RowRecordTypesHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView dropIcon,
      @NonNull TextView recordCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.dropIcon = dropIcon;
    this.recordCount = recordCount;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecordTypesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecordTypesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_record_types_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecordTypesHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drop_icon;
      ImageView dropIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropIcon == null) {
        break missingId;
      }

      id = R.id.record_count;
      TextView recordCount = ViewBindings.findChildViewById(rootView, id);
      if (recordCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowRecordTypesHeaderBinding((LinearLayout) rootView, dropIcon, recordCount, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
