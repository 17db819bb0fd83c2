/*
 * A horizontal LinearLayout aligned to the top start, with a 10 pixel fading edge, that can only
 * be built from code.
 */
package com.peldenia.android_apps.keeper.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public class EmptyView extends LinearLayout{
    private final static String TAG = "EmptyView";

    public EmptyView(final Context context) {
        super(context);

        setFadingEdgeLength(10);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.START | Gravity.TOP);
    }
}
