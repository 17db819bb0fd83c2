/*
 * Binds the shared_folder_default_list_view layout, giving callers its EmptyRecyclerView list and
 * the wrapper layout around it. The inflate overloads inflate the layout and hand its root to
 * bind, which resolves the list and either returns an instance or throws when the list is absent.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.view.EmptyRecyclerView;

public final class SharedFolderDefaultListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyRecyclerView list;

  @NonNull
  public final LinearLayout listViewWrapper;

  private SharedFolderDefaultListViewBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyRecyclerView list, @NonNull LinearLayout listViewWrapper) {
    this.rootView = rootView;
    this.list = list;
    this.listViewWrapper = listViewWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedFolderDefaultListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedFolderDefaultListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the new root; when attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.shared_folder_default_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedFolderDefaultListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is found by the platform ID android.R.id.list rather than an app ID, so the
      // layout must declare it with that ID.
      id = android.R.id.list;
      EmptyRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The wrapper is the root itself, so listViewWrapper and getRoot return the same object, and
      // the root must be a LinearLayout or the cast throws.
      LinearLayout listViewWrapper = (LinearLayout) rootView;

      return new SharedFolderDefaultListViewBinding((LinearLayout) rootView, list, listViewWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
