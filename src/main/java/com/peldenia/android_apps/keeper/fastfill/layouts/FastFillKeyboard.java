/*
 * A fast-fill panel that only shows the custom keyboard. After inflation it sets up keyboards,
 * clears the current view and opens the keyboard with no target view. Hiding the keyboard clears
 * the session.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.FastFillAlert;

public class FastFillKeyboard extends FastFillBaseView {
    private static final String TAG = "FastFillKeyboard";

    public FastFillKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showError() {

    }

    @Override
    public void hideCustomKeyboard() {
        // Clears the session, so closing the keyboard ends the fill session rather than just
        // hiding it.
        clearSession();
    }

    @Override
    public void showAlert(FastFillAlert alert) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hasCachedFill();
    }

    private void hasCachedFill() {
        setupKeyboards(true);
        canFill();
        bindViews();
    }

    private void canFill() {
        setCurrentView(null);
    }

    private final void bindViews() {
        showCustomKeyboard(null);
    }

    @Override
    public void onRecordReady() {

    }
}
