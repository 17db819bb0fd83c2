package com.peldenia.android_apps.keeper.dialogs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.peldenia.android_apps.keeper.dialogs.R;

public final class BottomSheetExtendedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addLayout;

  @NonNull
  public final TextView addText;

  @NonNull
  public final TextInputEditText titleField;

  @NonNull
  public final RecyclerView recyclerView;

  private BottomSheetExtendedListBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout addLayout, @NonNull TextView addText, @NonNull TextInputEditText titleField, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.addText = addText;
    this.titleField = titleField;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetExtendedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetExtendedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_extended_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetExtendedListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_layout;
      RelativeLayout addLayout = rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.add_text;
      TextView addText = rootView.findViewById(id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.title_field;
      TextInputEditText titleField = rootView.findViewById(id);
      if (titleField == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new BottomSheetExtendedListBinding((LinearLayout) rootView, addLayout, addText, titleField, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
