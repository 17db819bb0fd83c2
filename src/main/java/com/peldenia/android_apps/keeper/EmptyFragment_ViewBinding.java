/*
 * Connects EmptyFragment's image and text fields to the matching views of an inflated layout and
 * clears them again on unbind.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EmptyFragment_ViewBinding implements Unbinder {
    private EmptyFragment target;

    public EmptyFragment_ViewBinding(EmptyFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view has another type, so the
        // layout must contain both views.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.emptyViewImage,
                "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.emptyViewText,
                "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        EmptyFragment target = this.target;
        // target is cleared first, so a second unbind fails instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
    }
}
