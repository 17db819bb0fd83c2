/*
 * Binds a RecentActivityFragment's recyclerView field to the RecyclerView found in the given view,
 * and clears it again on a single allowed unbind.
 */
package com.peldenia.android_apps.keeper.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class RecentActivityFragment_ViewBinding implements Unbinder {
    private RecentActivityFragment target;

    public RecentActivityFragment_ViewBinding(RecentActivityFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recent_activity_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecentActivityFragment target = this.target;
        // Because target is cleared here, calling unbind twice throws instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
