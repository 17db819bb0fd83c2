/*
 * Binds the views of the version_history_records_fragment layout, whose root is a LinearLayout, to
 * typed fields. inflate builds the view tree from the layout resource and hands its root to bind.
 * bind looks up each required child by id, wraps the header child in its own
 * VersionHistoryRecordHeaderBinding, and throws as soon as any child is absent. Callers use
 * getRoot for the whole tree and the public fields for the children.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.layout.databinding.VersionHistoryRecordHeaderBinding;

public final class VersionHistoryRecordsFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to LinearLayout, so a layout with
   * another root type fails at that cast with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout versionHistoryRecordConstraintEmpty;

  @NonNull
  public final ImageView versionHistoryRecordEmptyIcon;

  /**
   * Held as a binding rather than a View, so the header's own child views are reachable through
   * it.
   */
  @NonNull
  public final VersionHistoryRecordHeaderBinding versionHistoryRecordHeaderId;

  @NonNull
  public final TextView versionHistoryRecordMessageEmpty;

  @NonNull
  public final RecyclerView versionHistoryRecordsRecyclerView;

  private VersionHistoryRecordsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout versionHistoryRecordConstraintEmpty,
      @NonNull ImageView versionHistoryRecordEmptyIcon,
      @NonNull VersionHistoryRecordHeaderBinding versionHistoryRecordHeaderId,
      @NonNull TextView versionHistoryRecordMessageEmpty,
      @NonNull RecyclerView versionHistoryRecordsRecyclerView) {
    this.rootView = rootView;
    this.versionHistoryRecordConstraintEmpty = versionHistoryRecordConstraintEmpty;
    this.versionHistoryRecordEmptyIcon = versionHistoryRecordEmptyIcon;
    this.versionHistoryRecordHeaderId = versionHistoryRecordHeaderId;
    this.versionHistoryRecordMessageEmpty = versionHistoryRecordMessageEmpty;
    this.versionHistoryRecordsRecyclerView = versionHistoryRecordsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from any container.
   */
  @NonNull
  public static VersionHistoryRecordsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionHistoryRecordsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added afterwards,
    // which needs a non-null parent, and bind still runs on the root alone.
    View root = inflater.inflate(R.layout.version_history_records_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionHistoryRecordsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view currently being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // one error path below serves all five lookups. The lookup order decides which missing id gets
    // reported when several are absent.
    missingId: {
      id = R.id.version_history_record_constraint_empty;
      ConstraintLayout versionHistoryRecordConstraintEmpty = ViewBindings.findChildViewById(rootView, id);
      if (versionHistoryRecordConstraintEmpty == null) {
        break missingId;
      }

      id = R.id.version_history_record_empty_icon;
      ImageView versionHistoryRecordEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (versionHistoryRecordEmptyIcon == null) {
        break missingId;
      }

      id = R.id.version_history_record_header_id;
      View versionHistoryRecordHeaderId = ViewBindings.findChildViewById(rootView, id);
      if (versionHistoryRecordHeaderId == null) {
        break missingId;
      }
      // The nested header binding is created only after its view is found, so it never receives
      // null.
      VersionHistoryRecordHeaderBinding binding_versionHistoryRecordHeaderId = VersionHistoryRecordHeaderBinding.bind(versionHistoryRecordHeaderId);

      id = R.id.version_history_record_message_empty;
      TextView versionHistoryRecordMessageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (versionHistoryRecordMessageEmpty == null) {
        break missingId;
      }

      id = R.id.version_history_records_recycler_view;
      RecyclerView versionHistoryRecordsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (versionHistoryRecordsRecyclerView == null) {
        break missingId;
      }

      return new VersionHistoryRecordsFragmentBinding((LinearLayout) rootView,
          versionHistoryRecordConstraintEmpty, versionHistoryRecordEmptyIcon,
          binding_versionHistoryRecordHeaderId, versionHistoryRecordMessageEmpty,
          versionHistoryRecordsRecyclerView);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
