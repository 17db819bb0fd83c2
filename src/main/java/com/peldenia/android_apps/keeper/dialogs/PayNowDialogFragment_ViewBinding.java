/*
 * Binds the four views of PayNowDialogFragment by id into its fields and clears them again on
 * unbind, so the fragment holds no views after its view is destroyed.
 */
package com.peldenia.android_apps.keeper.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yalantis.ucrop.R;

public class PayNowDialogFragment_ViewBinding implements Unbinder {
    private PayNowDialogFragment target;

    @UiThread
    public PayNowDialogFragment_ViewBinding(PayNowDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.positive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positive'", Button.class);
        target.negative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negative'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayNowDialogFragment target = this.target;
        // Unbinding twice throws, because the first call clears target below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.message = null;
        target.positive = null;
        target.negative = null;
    }
}
