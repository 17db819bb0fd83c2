/*
 * Binds the fragment_folder_selector layout: a RelativeLayout root holding a bottom bar with
 * negative and positive buttons, a LinearProgressIndicator, an EmptyRecyclerView and an included
 * empty-list view wrapped in its own EmptyListViewBinding. bind resolves each child in a fixed
 * order and stops at the first missing one with a NullPointerException that names it.
 * contentWrapper is never looked up; it is the root view itself, so it and getRoot() return the
 * same object.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.layout.EmptyRecyclerView;
import com.peldenia.android_apps.keeper.layout.databinding.EmptyListViewBinding;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentFolderSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final RelativeLayout contentWrapper;

  /**
   * This is a nested binding built from the included view. Its children are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final EmptyListViewBinding emptyListView;

  @NonNull
  public final EmptyRecyclerView list;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final LinearProgressIndicator progressBar;

  private FragmentFolderSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomBar, @NonNull RelativeLayout contentWrapper,
      @NonNull EmptyListViewBinding emptyListView, @NonNull EmptyRecyclerView list,
      @NonNull Button negativeButton, @NonNull Button positiveButton,
      @NonNull LinearProgressIndicator progressBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.contentWrapper = contentWrapper;
    this.emptyListView = emptyListView;
    this.list = list;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFolderSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolderSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The inflater then returns the new
    // root rather than the parent, which bind requires, so attaching is done separately by addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_folder_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFolderSelectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottomBar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // There is no lookup here: the root itself serves as contentWrapper. This cast and the one
      // in the constructor call both require a RelativeLayout root.
      RelativeLayout contentWrapper = (RelativeLayout) rootView;

      id = R.id.emptyListView;
      View emptyListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListView == null) {
        break missingId;
      }
      // The included view is found as a plain View and wrapped in its own binding before the list
      // lookup runs.
      EmptyListViewBinding binding_emptyListView = EmptyListViewBinding.bind(emptyListView);

      // The list uses the platform ID android.R.id.list, not an app ID, so the layout must declare
      // it as @android:id/list.
      id = android.R.id.list;
      EmptyRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The XML ID is progress_bar while the field is progressBar. A missing view is reported
      // under the XML name.
      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as contentWrapper.
      return new FragmentFolderSelectorBinding((RelativeLayout) rootView, bottomBar, contentWrapper,
          binding_emptyListView, list, negativeButton, positiveButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
