/*
 * Wraps a layout whose only view is a RecyclerView. Because that view is the root itself, bind
 * does no child lookups: it casts the given view and stores it twice, once as the root and once as
 * recyclerView.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class BottomSheetSelectionBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private BottomSheetSelectionBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectionBinding bind(@NonNull View rootView) {
    // The only null check in bind, since no id lookups happen that could fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list itself, so recyclerView and getRoot() refer to the same object. A root
    // of any other type throws ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new BottomSheetSelectionBinding((RecyclerView) rootView, recyclerView);
  }
}
