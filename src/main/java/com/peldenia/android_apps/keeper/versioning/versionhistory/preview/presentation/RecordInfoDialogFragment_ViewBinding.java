/*
 * Looks up a recycler view and a button in the root view, assigns them to the dialog fragment's
 * fields, and nulls both again on unbind.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public final class RecordInfoDialogFragment_ViewBinding implements Unbinder {
    private RecordInfoDialogFragment target;

    public RecordInfoDialogFragment_ViewBinding(RecordInfoDialogFragment target, View source) {
        this.target = target;
        // Lookups fail with an exception naming the quoted field when the id is missing or the
        // type differs.
        target.infoRecyclerView = Utils.findRequiredViewAsType(source, R.id.record_info_recycler_view, "field 'infoRecyclerView'", RecyclerView.class);
        target.restoreButton = Utils.findRequiredViewAsType(source, R.id.record_info_restore, "field 'restoreButton'", Button.class);
    }

    @Override
    public void unbind() {
        RecordInfoDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first turns a second unbind into an exception.
        this.target = null;
        target.infoRecyclerView = null;
        target.restoreButton = null;
    }
}
