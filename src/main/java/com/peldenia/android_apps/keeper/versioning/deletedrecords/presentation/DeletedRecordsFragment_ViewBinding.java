/*
 * Looks up a recycler view and a constraint layout in the root view, assigns them to the
 * fragment's fields, and nulls them again on unbind.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public final class DeletedRecordsFragment_ViewBinding implements Unbinder {
    private DeletedRecordsFragment target;

    public DeletedRecordsFragment_ViewBinding(DeletedRecordsFragment target, View source) {
        this.target = target;
        // A missing id or a view of another type raises an exception naming the quoted field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.deleted_records_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.deleted_record_constraint_empty, "field 'constraintLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        DeletedRecordsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind throw at the check above.
        this.target = null;
        target.recyclerView = null;
        target.constraintLayout = null;
    }
}
