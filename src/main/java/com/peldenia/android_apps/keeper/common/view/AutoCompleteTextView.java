/*
 * Autocomplete field whose text holds a list of sharees, where only the last entry is the one
 * being typed and filtered. On regaining focus it refilters suggestions on that last entry and
 * puts the cursor at the end; when a suggestion is picked it replaces just that last entry and
 * rewrites the whole list through ContactsLoader.
 */
package com.peldenia.android_apps.keeper.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.peldenia.android_apps.keeper.common.sharing.ContactsLoader;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.List;

public class AutoCompleteTextView extends MaterialAutoCompleteTextView {

    private final static String TAG = "AutoCompleteTextView";

    public AutoCompleteTextView(Context context) {
        super(context);
    }

    public AutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getAdapter() != null) { // regained focus; need a new results list
            String lastFilter = "";
            // With no parsed entries the empty string is passed as the filter term.
            List<String> shareesIn = ContactsLoader.shareesIn(getText().toString().trim());
            if (shareesIn.size() > 0) {
                lastFilter = shareesIn.get(shareesIn.size() - 1);
            }
            this.performFiltering(lastFilter, 0);
            setSelection(getText().length());
        }
    }

    @Override
    protected void replaceText(CharSequence sequence) {
        List<String> existingEmails = ContactsLoader.shareesIn(getText());
        if (existingEmails.size() == 0) {
            super.replaceText(sequence);
        } else { // replace the filtering portion with the chosen value
            // The list from shareesIn must allow set; for text parsed as [a, b] and a chosen
            // suggestion c, the field becomes the list string built from [a, c].
            existingEmails.set(existingEmails.size() - 1, sequence.toString());
            setText(ContactsLoader.emailListToString(existingEmails));
        }
    }
}
