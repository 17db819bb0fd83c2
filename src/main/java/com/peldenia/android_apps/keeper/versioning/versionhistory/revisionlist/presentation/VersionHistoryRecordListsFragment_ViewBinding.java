/*
 * Finds five required views in a source view by id, casts each to its expected type and stores it
 * in a field of the fragment, then nulls those same fields again on unbind. The constructor must
 * run before unbind, and unbind works only once because it clears the stored target.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public final class VersionHistoryRecordListsFragment_ViewBinding implements Unbinder {
  private VersionHistoryRecordListsFragment target;

  public VersionHistoryRecordListsFragment_ViewBinding(VersionHistoryRecordListsFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field description names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.version_history_records_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.version_history_record_constraint_empty, "field 'constraintLayout'", ConstraintLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.version_history_record_header_id, "field 'headerLayout'", ConstraintLayout.class);
    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.version_history_record_tittle, "field 'recordTitle'", TextView.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.version_history_record_empty_icon, "field 'emptyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    VersionHistoryRecordListsFragment target = this.target;
    // A second unbind finds the target already nulled and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding stops holding the
    // fragment even though the views are released next.
    this.target = null;

    target.recyclerView = null;
    target.constraintLayout = null;
    target.headerLayout = null;
    target.recordTitle = null;
    target.emptyIcon = null;
  }
}
