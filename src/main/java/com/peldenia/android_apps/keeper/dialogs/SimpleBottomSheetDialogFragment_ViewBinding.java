/*
 * Binds the sheet's RecyclerView and title view by id into SimpleBottomSheetDialogFragment and
 * nulls both fields again on unbind, which may run only once.
 */
package com.peldenia.android_apps.keeper.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yalantis.ucrop.R;

public class SimpleBottomSheetDialogFragment_ViewBinding implements Unbinder {
    private SimpleBottomSheetDialogFragment target;

    @UiThread
    public SimpleBottomSheetDialogFragment_ViewBinding(SimpleBottomSheetDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleBottomSheetDialogFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.titleView = null;
    }
}
