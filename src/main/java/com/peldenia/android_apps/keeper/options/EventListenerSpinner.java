/*
 * A Spinner that tells a listener when its dropdown opens and closes. Opening is caught in
 * performClick. Closing is inferred when this view's window regains focus while the opened flag is
 * set.
 */
package com.peldenia.android_apps.keeper.options;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class EventListenerSpinner extends Spinner {
    public EventListenerSpinner(Context context) {
        super(context);
    }

    public EventListenerSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventListenerSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface SpinnerEventsListener {
        void onSpinnerOpened();
        void onSpinnerClosed();
    }

    private SpinnerEventsListener listener;
    /**
     * Guards onWindowFocusChanged so that a focus gain with no open dropdown does not report a
     * close.
     */
    private boolean opened = false;

    @Override
    public boolean performClick() {
        opened = true;

        if (listener != null) {
            listener.onSpinnerOpened();
        }

        return super.performClick();
    }

    public void setSpinnerEventsListener(
            SpinnerEventsListener onSpinnerEventsListener) {
        listener = onSpinnerEventsListener;
    }

    /**
     * Notifies the listener even if the flag was already false, so a direct call can report a
     * close more than once.
     */
    public void closeSpinner() {
        opened = false;

        if (listener != null) {
            listener.onSpinnerClosed();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (isOpened() && hasFocus) {
            closeSpinner();
        }
    }
}
