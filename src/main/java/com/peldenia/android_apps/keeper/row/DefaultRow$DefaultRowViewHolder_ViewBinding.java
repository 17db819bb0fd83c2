/*
 * Binds and releases the four views of a DefaultRowViewHolder. The constructor finds each view by
 * id in the source view, casts it and stores it in the holder, and unbind nulls those fields once.
 */
package com.peldenia.android_apps.keeper.row;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DefaultRow$DefaultRowViewHolder_ViewBinding implements Unbinder {
    private DefaultRow.DefaultRowViewHolder target;

    public DefaultRow$DefaultRowViewHolder_ViewBinding(DefaultRow.DefaultRowViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted string names the
        // field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.selectedIconLayout = Utils.findRequiredViewAsType(source, 2131428292, "field 'selectedIconLayout'", ViewGroup.class);
        target.iconOverflow = Utils.findRequiredViewAsType(source, 2131427852, "field 'iconOverflow'", ImageView.class);
    }

    @Override
    public void unbind() {
        DefaultRow.DefaultRowViewHolder target = this.target;
        // A second unbind throws, because the target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.icon = null;
        target.selectedIconLayout = null;
        target.iconOverflow = null;
    }
}
