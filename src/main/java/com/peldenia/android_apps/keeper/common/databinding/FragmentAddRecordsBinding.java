/*
 * Gives typed access to the fragment_add_records layout: a title text and an embedded empty-list
 * view. The empty-list view is exposed as its own RecyclerViewEmptyBinding rather than as a bare
 * View. inflate delegates to bind. bind finds the title, then the embedded view, and throws a
 * NullPointerException naming the first missing id. The root must be a ConstraintLayout.
 */
package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

public final class FragmentAddRecordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recordsTitle;

  @NonNull
  public final RecyclerViewEmptyBinding recyclerEmptyView;

  private FragmentAddRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recordsTitle, @NonNull RecyclerViewEmptyBinding recyclerEmptyView) {
    this.rootView = rootView;
    this.recordsTitle = recordsTitle;
    this.recyclerEmptyView = recyclerEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below through addView. Pass a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRecordsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // If the title lookup fails, control breaks out before the second lookup runs, so the message
    // names recordsTitle.
    missingId: {
      id = R.id.recordsTitle;
      TextView recordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordsTitle == null) {
        break missingId;
      }

      id = R.id.recyclerEmptyView;
      // The lookup is typed as a plain View because the child's own class is not needed here; only
      // its subtree is handed on.
      View recyclerEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptyView == null) {
        break missingId;
      }
      // RecyclerViewEmptyBinding.bind runs outside the missingId block. The missing-view message
      // of this method therefore never names ids inside the nested layout.
      RecyclerViewEmptyBinding binding_recyclerEmptyView = RecyclerViewEmptyBinding.bind(recyclerEmptyView);

      return new FragmentAddRecordsBinding((ConstraintLayout) rootView, recordsTitle,
          binding_recyclerEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
