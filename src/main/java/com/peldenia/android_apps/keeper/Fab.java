/*
 * Makes a FloatingActionButton satisfy FabAnimatable by switching visibility at once. showButton
 * goes through show(float, float), which ignores both translation values.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FabAnimatable;

/**
 * The {@link Fab} implementation of {@code FloatingActionButton}.
 */
public class Fab extends FloatingActionButton implements FabAnimatable {

    public Fab(Context context) {
        super(context);
    }

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void showButton() {
        show(0, 0);
    }

    public void show(float translationX, float translationY) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hideButton() {
        // INVISIBLE rather than GONE, so the hidden button keeps its layout space.
        setVisibility(View.INVISIBLE);
    }
}
