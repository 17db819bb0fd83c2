package com.peldenia.android_apps.keeper.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.List;

import unnamed.EmailSuggestionWatcher;

/**
 * AutoCompleteTextView will only activate the drop down when the amount of characters input into the view is above the
 * set threshold.  AutoCompleteTextView gives access to some stuff like {@link #enoughToFilter()} to override as well as
 * other bits like {@link #performFiltering(CharSequence, int)}.
 * <p>
 * InstantAutoCompleteTextView overrides a few AutoCompleteTextView members to have it show the drop down even when no
 * characters have been input.
 */
public class InstantAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Keeps the tag to the 23-character log tag limit. The class name has 27 characters, so this
     * never throws.
     */
    private static final String TAG = InstantAutoCompleteTextView.class.getSimpleName().substring(0, 23);
    private boolean skipNextFilter = false;

    public InstantAutoCompleteTextView(Context context) {
        super(context);
    }

    public InstantAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InstantAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFilterComplete(final int count) {
        super.onFilterComplete(count);
        // The skip flag covers exactly one filter result and is then cleared.
        if (skipNextFilter) {
            skipNextFilter = false;
        } else if (count > 0) {

            // posted so the drop down is shown later; an IllegalArgumentException from showing it is ignored
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        showDropDown();
                    } catch (IllegalArgumentException e) {
                    }
                }

            });
        }
    }

    /**
     * There is no minimum length required to start filtering.
     *
     * {@link android.widget.AutoCompleteTextView#performFiltering(CharSequence, int)}
     *
     * @return always true to make filtering available
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getAdapter() != null) {
            // Filters on the last address in the list, or on an empty string when there is none,
            // so suggestions cover the address being typed.
            List<String> emails = EmailSuggestionWatcher.parseEmailList(getText().toString().trim());
            performFiltering(emails.size() > 0 ? emails.get(emails.size() - 1) : "", 0);
            // Puts the cursor at the end of the text.
            setSelection(getText().length());
        }
    }

    @Override
    protected void replaceText(CharSequence text) {
        // With no addresses this behaves as the parent. Otherwise only the last address is
        // replaced by the chosen suggestion and earlier ones are kept.
        List<String> emails = EmailSuggestionWatcher.splitEmails(getText());
        if (emails.size() == 0) {
            super.replaceText(text);
        } else {
            emails.set(emails.size() - 1, text.toString());
            setText(EmailSuggestionWatcher.joinEmails(emails));
        }
    }

    /**
     * Suppresses the drop down for the next filter result only.
     */
    public void setSkipFilterComplete() {
        skipNextFilter = true;
    }
}
