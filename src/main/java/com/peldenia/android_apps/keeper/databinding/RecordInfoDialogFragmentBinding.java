/*
 * Binds the record_info_dialog_fragment layout, whose root is a ScrollView, to typed fields for a
 * RecyclerView, a button and a title. inflate passes the inflated root to bind, which checks three
 * child IDs in order and reuses the root itself as scrollView, throwing with the name of the first
 * missing ID if a lookup fails.
 */
package com.peldenia.android_apps.keeper.databinding;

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

import com.peldenia.android_apps.keeper.R;

public final class RecordInfoDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView recordInfoRecyclerView;

  @NonNull
  public final AppCompatButton recordInfoRestore;

  @NonNull
  public final TextView recordInfoTitle;

  /**
   * Same object as rootView, set by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so every instance comes from bind after each lookup has passed its null check.
   */
  private RecordInfoDialogFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView recordInfoRecyclerView, @NonNull AppCompatButton recordInfoRestore,
      @NonNull TextView recordInfoTitle, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.recordInfoRecyclerView = recordInfoRecyclerView;
    this.recordInfoRestore = recordInfoRestore;
    this.recordInfoTitle = recordInfoTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordInfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordInfoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind receives the inflated root rather than
    // the parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.record_info_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordInfoDialogFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      // Checks run in the order recycler view, restore button, title, and only the first absent ID
      // is reported.
      id = R.id.record_info_recycler_view;
      RecyclerView recordInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recordInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.record_info_restore;
      AppCompatButton recordInfoRestore = ViewBindings.findChildViewById(rootView, id);
      if (recordInfoRestore == null) {
        break missingId;
      }

      id = R.id.record_info_title;
      TextView recordInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordInfoTitle == null) {
        break missingId;
      }

      // Cast instead of looked up, because findChildViewById only searches below the root; a root
      // of another type throws ClassCastException here once the three lookups pass.
      ScrollView scrollView = (ScrollView) rootView;

      return new RecordInfoDialogFragmentBinding((ScrollView) rootView, recordInfoRecyclerView,
          recordInfoRestore, recordInfoTitle, scrollView);
    }
    // Reached only through a break, with id holding the ID that failed, which becomes its full
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
