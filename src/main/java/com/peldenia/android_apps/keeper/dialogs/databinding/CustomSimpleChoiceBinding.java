package com.peldenia.android_apps.keeper.dialogs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.dialogs.R;

public final class CustomSimpleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup customGroup;

  private CustomSimpleChoiceBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup customGroup) {
    this.rootView = rootView;
    this.customGroup = customGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSimpleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSimpleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_simple_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSimpleChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_group;
      RadioGroup customGroup = rootView.findViewById(id);
      if (customGroup == null) {
        break missingId;
      }

      return new CustomSimpleChoiceBinding((LinearLayout) rootView, customGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
