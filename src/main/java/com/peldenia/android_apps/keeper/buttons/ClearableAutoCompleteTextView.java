/*
 * An autocomplete text field that shows a tinted clear icon as its right compound drawable
 * whenever it holds text. A text watcher shows or hides the icon on each change. A touch listener
 * clears the text when a finger lifts within the icon's width of the right padding edge. Every
 * constructor runs init, which does nothing in the layout editor.
 */
package com.peldenia.android_apps.keeper.buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.peldenia.android_apps.keeper.R;

import androidx.core.content.ContextCompat;

import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * Stays null in the layout editor, because init returns before creating it.
     */
    Drawable clearIcon;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);

        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    void init() {
        if (isInEditMode()) {
            return;
        }

        // 31 dp in pixels sets both the icon bounds and the width of the touch area that counts as
        // a tap on it.
        final int clearW = ResourceUtils.convertDp2Px(getContext(), 31);
        final int clearH = ResourceUtils.convertDp2Px(getContext(), 31);
        clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_cancel);
        ResourceUtils.tintDrawable(getContext(), clearIcon);
        clearIcon.setBounds(0, 0, clearW, clearH);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AutoCompleteTextView t = ClearableAutoCompleteTextView.this;
                // Index 2 is the right drawable; without it, touches are left to the view's normal
                // handling.
                if (t.getCompoundDrawables()[2] == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // Example: with width 500, right padding 20 and clearW 90 px, a lift past x 390
                // clears the field.
                if (event.getX() > t.getWidth() - t.getPaddingRight() - clearW) {
                    t.setText("");
                    hideClearIcon();
                }
                // Returns false even after clearing, so the view still handles the event as usual.
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                updateClearIcon();
            }
        });
        // The icon starts hidden, and the watcher shows it once text appears.
        hideClearIcon();
    }

    public void updateClearIcon() {
        if (getText().toString().equals("")) {
            hideClearIcon();
        } else {
            showClearIcon();
        }
    }

    void showClearIcon() {
        // Only the right slot changes; the left, top and bottom drawables are read back and kept.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
    }

    public void hideClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }
}
