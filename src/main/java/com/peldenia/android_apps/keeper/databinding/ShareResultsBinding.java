/*
 * Gives typed access to the share_results table layout: its root table and five required children,
 * which hold the share count, invited count, already-shared count and the unknown entry with its
 * row. Both inflate overloads build the layout and pass its root to bind. bind can also wrap a
 * view inflated elsewhere; it resolves every child and only then calls the private constructor.
 * The root table is exposed twice, through getRoot and through shareResults, and both refer to one
 * object.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class ShareResultsBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableLayout shareResults;

  @NonNull
  public final TextView shareResultsAlreadySharedCount;

  @NonNull
  public final TextView shareResultsInvitedCount;

  @NonNull
  public final TextView shareResultsShareCount;

  @NonNull
  public final TextView shareResultsUnknown;

  @NonNull
  public final TableRow shareResultsUnknownRow;

  private ShareResultsBinding(@NonNull TableLayout rootView, @NonNull TableLayout shareResults,
      @NonNull TextView shareResultsAlreadySharedCount,
      @NonNull TextView shareResultsInvitedCount, @NonNull TextView shareResultsShareCount,
      @NonNull TextView shareResultsUnknown, @NonNull TableRow shareResultsUnknownRow) {
    this.rootView = rootView;
    this.shareResults = shareResults;
    this.shareResultsAlreadySharedCount = shareResultsAlreadySharedCount;
    this.shareResultsInvitedCount = shareResultsInvitedCount;
    this.shareResultsShareCount = shareResultsShareCount;
    this.shareResultsUnknown = shareResultsUnknown;
    this.shareResultsUnknownRow = shareResultsUnknownRow;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes from XML are not applied until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while a
    // given parent still supplies layout params. Attaching is then done by hand below, so bind
    // always receives the new root.
    View root = inflater.inflate(R.layout.share_results, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareResultsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The share_results ID belongs to the root itself, so the root is cast instead of searched
      // among its children. A root that is not a TableLayout fails here with ClassCastException
      // before any child is checked.
      TableLayout shareResults = (TableLayout) rootView;

      id = R.id.share_results_already_shared_count;
      TextView shareResultsAlreadySharedCount = ViewBindings.findChildViewById(rootView, id);
      if (shareResultsAlreadySharedCount == null) {
        break missingId;
      }

      id = R.id.share_results_invited_count;
      TextView shareResultsInvitedCount = ViewBindings.findChildViewById(rootView, id);
      if (shareResultsInvitedCount == null) {
        break missingId;
      }

      id = R.id.share_results_share_count;
      TextView shareResultsShareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareResultsShareCount == null) {
        break missingId;
      }

      id = R.id.share_results_unknown;
      TextView shareResultsUnknown = ViewBindings.findChildViewById(rootView, id);
      if (shareResultsUnknown == null) {
        break missingId;
      }

      id = R.id.share_results_unknown_row;
      TableRow shareResultsUnknownRow = ViewBindings.findChildViewById(rootView, id);
      if (shareResultsUnknownRow == null) {
        break missingId;
      }

      return new ShareResultsBinding((TableLayout) rootView, shareResults,
          shareResultsAlreadySharedCount, shareResultsInvitedCount, shareResultsShareCount,
          shareResultsUnknown, shareResultsUnknownRow);
    }
    // Example: if share_results_invited_count is absent, the first lookup succeeds and id is set
    // to the invited-count ID. Its null check breaks out, so the message names that resource, and
    // the three IDs after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
