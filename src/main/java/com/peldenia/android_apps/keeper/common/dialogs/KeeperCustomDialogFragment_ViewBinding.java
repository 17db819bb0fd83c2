/*
 * Connects KeeperCustomDialogFragment to its inflated layout. The constructor finds six views by
 * id in the given root and stores them in the fragment's fields, failing when one is missing or
 * has another type; unbind releases the fragment and clears those fields.
 */
package com.peldenia.android_apps.keeper.common.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.common.R;

public class KeeperCustomDialogFragment_ViewBinding implements Unbinder {
    private KeeperCustomDialogFragment target;

    public KeeperCustomDialogFragment_ViewBinding(KeeperCustomDialogFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", ViewGroup.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.positive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positive'", Button.class);
        target.negative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negative'", Button.class);
    }

    @Override
    public void unbind() {
        KeeperCustomDialogFragment target = this.target;
        // A second unbind finds target already null and throws, so the fields are cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.subtitle = null;
        target.messageLayout = null;
        target.message = null;
        target.positive = null;
        target.negative = null;
    }
}
