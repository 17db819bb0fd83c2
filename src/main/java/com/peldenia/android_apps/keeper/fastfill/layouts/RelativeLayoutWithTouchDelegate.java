/*
 * A RelativeLayout subclass that adds no behavior; both constructors, including the XML-inflation
 * one, pass straight through.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutWithTouchDelegate extends RelativeLayout {
    public RelativeLayoutWithTouchDelegate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutWithTouchDelegate(Context context) {
        super(context);
    }
}
