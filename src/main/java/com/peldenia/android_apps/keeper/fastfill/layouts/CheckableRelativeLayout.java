/*
 * Row container that reports Checkable state by delegating to a CheckBox child, so a list that
 * checks its rows can drive the box. With no CheckBox child, it reads as unchecked and ignores
 * changes.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private CheckBox checkBox;

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return (checkBox != null) && checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        if (checkBox != null) {
            checkBox.toggle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are scanned, and if several are CheckBoxes the last one wins; this
        // runs once after inflation, so a box added later is not picked up.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v instanceof CheckBox) {
                checkBox = (CheckBox) v;
            }
        }
    }

}
