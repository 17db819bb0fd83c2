/*
 * Binds the records fragment's empty-list text, mood image and progress bar by view id, and clears
 * them again on unbind.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class SharedFolderRecordsFragment_ViewBinding implements Unbinder {
    private SharedFolderRecordsFragment target;

    public SharedFolderRecordsFragment_ViewBinding(SharedFolderRecordsFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids fails at bind time rather
        // than later.
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.txtEmptyList, "field 'emptyText'", TextView.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.imgMood, "field 'emptyImage'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SharedFolderRecordsFragment target = this.target;
        // Unbinding twice throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyText = null;
        target.emptyImage = null;
        target.progressBar = null;
    }
}
