/*
 * Inflates a fixed layout into itself and infers keyboard visibility from height changes seen
 * during measurement. The listener is the hosting Context, if that Context implements
 * RegistrationLayoutListener. Each time the height measure spec changes, the current height is
 * compared with the newly offered height, and shown or hidden is reported.
 */
package com.peldenia.android_apps.keeper.registration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class RegistrationLayout extends LinearLayout {

    public interface RegistrationLayoutListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private RegistrationLayoutListener listener;

    /**
     * Holds the raw heightMeasureSpec, with mode and size packed together, not a pixel height; it
     * starts at 0, so the first nonzero spec triggers a callback.
     */
    private int lastMeasuredHeight;

    public RegistrationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof RegistrationLayoutListener) {
            this.listener = (RegistrationLayoutListener) context;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2131624094, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (heightMeasureSpec != lastMeasuredHeight) {
            final int actualHeight = View.MeasureSpec.getSize(heightMeasureSpec);

            // For example, a current height of 1800 offered 1000 reports shown; an equal or larger
            // offer reports hidden, so the first pass, with height 0, reports hidden.
            if (this.getHeight() > actualHeight) {
                // Keyboard is shown
                if (listener != null) {
                    listener.onKeyboardShown();
                }
            } else {
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
            }
            this.lastMeasuredHeight = heightMeasureSpec;
        }


        // Still required on every pass, because super sets the measured dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
