/*
 * Holds typed references to the views of the shared_folder_view layout: a container, a floating
 * action button and a lockable view pager, all under a coordinator root. The inflate overloads
 * inflate the layout detached and pass the root to bind. bind resolves each child in order and
 * returns an instance, or throws naming the first ID it could not find.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.view.LockableViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class SharedFolderViewBinding implements ViewBinding {
  /**
   * The coordinator root; coordinatorLayoutSharedFolders refers to the same view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout containerSharedFolders;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutSharedFolders;

  @NonNull
  public final FloatingActionButton sharedFolderFab;

  @NonNull
  public final LockableViewPager tabPagerSharedFolders;

  private SharedFolderViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout containerSharedFolders,
      @NonNull CoordinatorLayout coordinatorLayoutSharedFolders,
      @NonNull FloatingActionButton sharedFolderFab,
      @NonNull LockableViewPager tabPagerSharedFolders) {
    this.rootView = rootView;
    this.containerSharedFolders = containerSharedFolders;
    this.coordinatorLayoutSharedFolders = coordinatorLayoutSharedFolders;
    this.sharedFolderFab = sharedFolderFab;
    this.tabPagerSharedFolders = tabPagerSharedFolders;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedFolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedFolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the new root rather than parent; attachment, when
    // requested, happens next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.shared_folder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedFolderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_shared_folders;
      LinearLayout containerSharedFolders = rootView.findViewById(id);
      if (containerSharedFolders == null) {
        break missingId;
      }

      // The coordinator field is the root itself rather than a child, so it has no ID to check,
      // and the root must be a CoordinatorLayout for this cast.
      CoordinatorLayout coordinatorLayoutSharedFolders = (CoordinatorLayout) rootView;

      id = R.id.shared_folder_fab;
      FloatingActionButton sharedFolderFab = rootView.findViewById(id);
      if (sharedFolderFab == null) {
        break missingId;
      }

      id = R.id.tab_pager_shared_folders;
      // findViewById infers its type from the assignment, so a view with this ID that is not a
      // LockableViewPager throws ClassCastException here instead of reaching the null check.
      LockableViewPager tabPagerSharedFolders = rootView.findViewById(id);
      if (tabPagerSharedFolders == null) {
        break missingId;
      }

      return new SharedFolderViewBinding((CoordinatorLayout) rootView, containerSharedFolders,
          coordinatorLayoutSharedFolders, sharedFolderFab, tabPagerSharedFolders);
    }
    // id still holds the ID of the lookup that failed, which the message reports by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
