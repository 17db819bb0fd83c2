/*
 * Wraps the recent-activity layout, whose root element is itself a RecyclerView, so getRoot and
 * recyclerView return the same object. bind does no child lookup: it only checks for null and
 * casts the root. The inflate overloads build the layout and pass the root to bind.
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

public final class FragmentRecentActivityBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same instance as rootView, because the layout's root is the list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRecentActivityBinding(@NonNull RecyclerView rootView,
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
  public static FragmentRecentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, so bind receives the RecyclerView
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_recent_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentActivityBinding bind(@NonNull View rootView) {
    // Rejecting null here keeps null out of the @NonNull fields, since casting null would not
    // fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentRecentActivityBinding((RecyclerView) rootView, recyclerView);
  }
}
