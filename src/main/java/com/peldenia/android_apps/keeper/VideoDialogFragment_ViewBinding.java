/*
 * Connects VideoDialogFragment's video view field to the inflated layout and clears it on unbind.
 */
package com.peldenia.android_apps.keeper;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoDialogFragment_ViewBinding implements Unbinder {
    private VideoDialogFragment target;

    public VideoDialogFragment_ViewBinding(VideoDialogFragment target, View source) {
        this.target = target;
        // Throws if the layout lacks businessVideoView or that view is not a VideoView.
        target.businessVideoView = Utils.findRequiredViewAsType(source, R.id.businessVideoView,
                "field 'businessVideoView'", VideoView.class);
    }

    @Override
    public void unbind() {
        VideoDialogFragment target = this.target;
        // target is cleared first, so a second unbind fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.businessVideoView = null;
    }
}
