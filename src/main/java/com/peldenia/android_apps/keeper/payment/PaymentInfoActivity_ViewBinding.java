/*
 * Attaches the activity's floating action button to its fab field and clears it again on unbind().
 */
package com.peldenia.android_apps.keeper.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PaymentInfoActivity_ViewBinding implements Unbinder {
    private PaymentInfoActivity target;

    /**
     * Uses the window's decor view as the search root, so the whole activity layout is searched.
     */
    public PaymentInfoActivity_ViewBinding(PaymentInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaymentInfoActivity_ViewBinding(PaymentInfoActivity target, View source) {
        this.target = target;

        // This is an optional lookup, so fab is null when the layout has no R.id.fab and users of
        // it must allow for that.
        target.fab = Utils.findOptionalViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        PaymentInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fab = null;
    }
}
