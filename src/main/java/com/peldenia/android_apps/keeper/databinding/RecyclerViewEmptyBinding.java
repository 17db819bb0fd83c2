/*
 * Binds the recycler_view_empty layout, whose RelativeLayout root also serves as contentWrapper.
 * bind takes the wrapper straight from the root and looks up two children: a list under the
 * platform id android.R.id.list, typed as the project's EmptyRecyclerView, and a progress bar. It
 * throws naming the first child it cannot find. inflate builds the tree unattached and adds it to
 * parent on request.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.view.EmptyRecyclerView;

public final class RecyclerViewEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentWrapper;

  @NonNull
  public final EmptyRecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  private RecyclerViewEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentWrapper, @NonNull EmptyRecyclerView list,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.list = list;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the RelativeLayout root; attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.recycler_view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // No lookup is made: the wrapper is the root itself, so it cannot be missing and is not
      // among the id checks. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout contentWrapper = (RelativeLayout) rootView;

      // This is the framework's id, not an app id; getResourceName still resolves it for the
      // message.
      id = android.R.id.list;
      EmptyRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Checked only after the list has been found.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView and contentWrapper are passed the same object.
      return new RecyclerViewEmptyBinding((RelativeLayout) rootView, contentWrapper, list,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
