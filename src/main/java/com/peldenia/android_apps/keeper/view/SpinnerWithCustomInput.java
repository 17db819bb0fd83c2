/*
 * Auto-complete text field that acts like a spinner but also accepts typed text. Its drop-down
 * opens on click or focus change, closes as soon as the text is edited, and reopens when the field
 * is emptied while focused. Filtering is turned off, so the drop-down always lists the adapter's
 * full contents.
 */
package com.peldenia.android_apps.keeper.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class SpinnerWithCustomInput extends AppCompatAutoCompleteTextView {

    public SpinnerWithCustomInput(Context context) {
        super(context);
        init();
    }

    public SpinnerWithCustomInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpinnerWithCustomInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(v -> showDropDown());

        // hasFocus is not checked, so the drop-down is requested both on gaining and on losing
        // focus.
        setOnFocusChangeListener((v, hasFocus) -> showDropDown());

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                dismissDropDown(); // always hide dropdown when editing text
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() <= 0 && hasFocus()) {
                    showDropDown();
                }
            }
        });
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {

    }
}
