package com.peldenia.android_apps.keeper.dialogs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.dialogs.R;

public final class BottomSheetExtendedListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chooseRecordType;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleField;

  @NonNull
  public final ImageView endIcon;

  private BottomSheetExtendedListRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chooseRecordType, @NonNull ImageView startIcon, @NonNull TextView title, @NonNull TextView titleField, @NonNull ImageView endIcon) {
    this.rootView = rootView;
    this.chooseRecordType = chooseRecordType;
    this.startIcon = startIcon;
    this.title = title;
    this.titleField = titleField;
    this.endIcon = endIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetExtendedListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetExtendedListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_extended_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetExtendedListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choose_record_type;
      LinearLayout chooseRecordType = rootView.findViewById(id);
      if (chooseRecordType == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = rootView.findViewById(id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_field;
      TextView titleField = rootView.findViewById(id);
      if (titleField == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = rootView.findViewById(id);
      if (endIcon == null) {
        break missingId;
      }

      return new BottomSheetExtendedListRowBinding((LinearLayout) rootView, chooseRecordType, startIcon, title, titleField, endIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
