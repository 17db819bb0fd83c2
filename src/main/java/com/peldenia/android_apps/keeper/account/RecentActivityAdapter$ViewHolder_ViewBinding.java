/*
 * Links a RecentActivityAdapter.ViewHolder to its row views: the constructor fills the holder's
 * three TextView fields once from the given view, and unbind later releases them.
 */
package com.peldenia.android_apps.keeper.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class RecentActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecentActivityAdapter.ViewHolder target;

    public RecentActivityAdapter$ViewHolder_ViewBinding(RecentActivityAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails if source has no view with that id or the view is not a TextView; the
        // quoted field name is used in that error.
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.session_device_name, "field 'deviceName'", TextView.class);
        target.secondsAgo = Utils.findRequiredViewAsType(source, R.id.session_seconds_ago, "field 'secondsAgo'", TextView.class);
        target.ipAddress = Utils.findRequiredViewAsType(source, R.id.session_ip_address, "field 'ipAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        RecentActivityAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any second unbind call throw at the check above.
        this.target = null;

        target.deviceName = null;
        target.secondsAgo = null;
        target.ipAddress = null;
    }
}
