/*
 * Fills CustomNav's view fields from a layout root and clears them again. The constructor throws,
 * citing the field, if a view is missing or is not of the expected class. unbind nulls every field
 * and may run only once per instance.
 */
package com.peldenia.android_apps.keeper.common.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.common.R;

public class CustomNav_ViewBinding implements Unbinder {
    private CustomNav target;

    @UiThread
    public CustomNav_ViewBinding(CustomNav target, View source) {
        this.target = target;

        target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
        target.encryptionOn = Utils.findRequiredViewAsType(source, R.id.nav_title_on_text, "field 'encryptionOn'", TextView.class);
        target.navTitleLayout = Utils.findRequiredViewAsType(source, R.id.nav_title_on, "field 'navTitleLayout'", RelativeLayout.class);
        target.navAlertLayout = Utils.findRequiredViewAsType(source, R.id.nav_title_off, "field 'navAlertLayout'", RelativeLayout.class);
        target.pendingShares = Utils.findRequiredViewAsType(source, R.id.share_pending_notification, "field 'pendingShares'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomNav target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of clearing the fields a
        // second time.
        this.target = null;

        // After this the CustomNav view fields are null, so none of its methods that use them may
        // run.
        target.navTitle = null;
        target.encryptionOn = null;
        target.navTitleLayout = null;
        target.navAlertLayout = null;
        target.pendingShares = null;
    }
}
