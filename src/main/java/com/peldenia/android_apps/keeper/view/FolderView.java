/*
 * A RecordView whose constructor swaps in a different icon drawable and gives the empty title a
 * hint string.
 */
package com.peldenia.android_apps.keeper.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import unnamed.DrawableUtils;

public class FolderView extends RecordView {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public FolderView(Context context) {
        super(context);
        // Overwrites the drawable that RecordView's constructor has just set, so this must run
        // after super.
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, 2130837776));
        titleView.setHint(context.getString(2131165323));
    }
}
