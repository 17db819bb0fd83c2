/*
 * Gives typed access to the views of the record-info dialog layout, whose root is a ScrollView.
 * inflate builds the tree and passes it to bind, which looks up the recycler view, restore button
 * and title by id and stops at the first one missing. The scrollView field is not looked up at
 * all: it is the root itself, so scrollView and getRoot return the same object.
 */
package com.peldenia.android_apps.keeper.recordimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.recordimpl.R;

public final class RecordInfoDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView recordInfoRecyclerView;

  /**
   * Typed as AppCompatButton, so the view with id record_info_restore must be that type or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton recordInfoRestoreButton;

  @NonNull
  public final TextView recordInfoTitle;

  /**
   * Holds the same object as rootView, because no separate child fills this role.
   */
  @NonNull
  public final ScrollView scrollView;

  private RecordInfoDialogFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView recordInfoRecyclerView,
      @NonNull AppCompatButton recordInfoRestoreButton, @NonNull TextView recordInfoTitle,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.recordInfoRecyclerView = recordInfoRecyclerView;
    this.recordInfoRestoreButton = recordInfoRestoreButton;
    this.recordInfoTitle = recordInfoTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordInfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets parent supply layout params while the flag alone decides whether
    // addView runs. parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.record_info_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordInfoDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // id is updated before each lookup, so after a break it names the view that failed. For
    // example, if only record_info_title is missing, the first two lookups pass and the message
    // names that id.
    missingId: {
      id = R.id.record_info_recycler_view;
      RecyclerView recordInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recordInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.record_info_restore;
      AppCompatButton recordInfoRestoreButton = ViewBindings.findChildViewById(rootView, id);
      if (recordInfoRestoreButton == null) {
        break missingId;
      }

      id = R.id.record_info_title;
      TextView recordInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordInfoTitle == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so this view can never be missing and the
      // error path never names it.
      ScrollView scrollView = (ScrollView) rootView;

      // Both casts of rootView yield one object, which serves as the private root and as the
      // public scrollView field.
      return new RecordInfoDialogFragmentBinding((ScrollView) rootView, recordInfoRecyclerView,
          recordInfoRestoreButton, recordInfoTitle, scrollView);
    }
    // Resolves the numeric id to its resource name so the exception message shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
