/*
 * Wraps a header row whose whole layout is a single TextView. bind performs no lookups: it casts
 * the given view and exposes it both as the root and as title.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class BottomSheetSelectionTitleRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private BottomSheetSelectionTitleRowBinding(@NonNull TextView rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectionTitleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectionTitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_selection_title_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectionTitleRowBinding bind(@NonNull View rootView) {
    // Guards the single cast below, since no id lookup exists that would catch a null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and getRoot() refer to the same TextView. A non-TextView root throws
    // ClassCastException.
    TextView title = (TextView) rootView;

    return new BottomSheetSelectionTitleRowBinding((TextView) rootView, title);
  }
}
