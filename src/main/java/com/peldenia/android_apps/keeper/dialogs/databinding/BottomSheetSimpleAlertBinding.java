package com.peldenia.android_apps.keeper.dialogs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.dialogs.R;

public final class BottomSheetSimpleAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final FrameLayout customView;

  @NonNull
  public final Button negative;

  @NonNull
  public final Button positive;

  private BottomSheetSimpleAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView message, @NonNull FrameLayout customView, @NonNull Button negative, @NonNull Button positive) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.message = message;
    this.customView = customView;
    this.negative = negative;
    this.positive = positive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSimpleAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSimpleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_simple_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSimpleAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.custom_view;
      FrameLayout customView = rootView.findViewById(id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.negative;
      Button negative = rootView.findViewById(id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      Button positive = rootView.findViewById(id);
      if (positive == null) {
        break missingId;
      }

      return new BottomSheetSimpleAlertBinding((LinearLayout) rootView, icon, title, message, customView, negative, positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
