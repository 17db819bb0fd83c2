package com.peldenia.android_apps.keeper.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scrim frame under the name that layouts and their bindings use; the drawing is
 * com.peldenia.android_apps.keeper.ScrimInsetsFrameLayout's.
 */
public class ScrimInsetsFrameLayout extends com.peldenia.android_apps.keeper.ScrimInsetsFrameLayout {

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
