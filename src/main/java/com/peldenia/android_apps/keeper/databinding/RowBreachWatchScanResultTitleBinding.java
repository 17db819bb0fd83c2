/*
 * Binds row_breach_watch_scan_result_title, a ConstraintLayout row with an infoIcon image and
 * title and description TextViews. bind finds them in that order and either returns a filled
 * binding or throws, naming the first id it could not find. Both inflate overloads end in bind.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class RowBreachWatchScanResultTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  private RowBreachWatchScanResultTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView infoIcon, @NonNull TextView title, @NonNull TextView description) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBreachWatchScanResultTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBreachWatchScanResultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_breach_watch_scan_result_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBreachWatchScanResultTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.infoIcon;
      ImageView infoIcon = rootView.findViewById(id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // title and description share a type, so swapping them here would still compile. The cast
      // requires a ConstraintLayout root.
      return new RowBreachWatchScanResultTitleBinding((ConstraintLayout) rootView, infoIcon, title,
          description);
    }
    // For example, a root containing infoIcon but no title reports title, and description is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
