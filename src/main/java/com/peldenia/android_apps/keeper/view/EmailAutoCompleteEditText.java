/*
 * Email-address text field that offers completions as the user types. On each text change it
 * splits the text at the first '@' into a local part and a domain part. When the domain part is
 * not blank, it pairs the local part with entries from a string-array resource, using a prefix
 * test on the typed domain, and collects the results as suggestions. It then installs a new
 * dropdown adapter holding those suggestions.
 */
package com.peldenia.android_apps.keeper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionConsumers;
import unnamed.Consumer2;
import unnamed.Predicate2;
import unnamed.StringUtils;
import unnamed.TextChangeEvent;
import unnamed.TextChanges;
import unnamed.cua;

public class EmailAutoCompleteEditText extends android.widget.AutoCompleteTextView {

    private static final String TAG = "EmailAutoCompleteEditText";

    public EmailAutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAutoComplete();
    }

    public EmailAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAutoComplete();
    }

    public EmailAutoCompleteEditText(Context context) {
        super(context);
        setupAutoComplete();
    }

    /**
     * All three constructors call this, so every instance gets the email input type. Listener
     * setup is skipped in the layout editor, where isInEditMode is true.
     */
    private void setupAutoComplete() {
        setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        if (isInEditMode()) {
            return;
        }

        // Read once and captured by the listener, so every later text change reuses the same
        // array.
        final String[] emailLabels = getResources().getStringArray(2130903043);

        TextChanges.of(this).e((Consumer2<TextChangeEvent>) textEvent -> {
            List<String> suggestions = new ArrayList<>();
            String emailLocalPart;
            String emailDomainPart;

            String inputText = textEvent.text().toString();
            // Only the first '@' splits the text, so "a@b@c" gives local "a" and domain "b@c".
            int atPosition = inputText.indexOf('@');

            if (atPosition > -1) {
                emailLocalPart = inputText.substring(0, atPosition);
            } else {
                emailLocalPart = inputText;
            }
            if (atPosition > -1) {
                emailDomainPart = inputText.substring(atPosition + 1);
            } else {
                // A null domain marks text with no '@'; "bob@gm" instead gives local "bob" and
                // domain "gm".
                emailDomainPart = null;
            }

            if (!StringUtils.isBlank(emailDomainPart)) {
                cua.a(emailLabels)
                        // matching domains still need an @ symbol
                        .b((Predicate2<String>) l -> l.startsWith(emailDomainPart))
                        // so we need to add that back in for the full email address
                        .e(label -> emailLocalPart + "@" + label)
                        .d(CollectionConsumers.addTo(suggestions));
            }

            // A fresh adapter is set on each change, so an empty list clears the earlier
            // suggestions.
            ArrayAdapter<String> emailAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions);
            setAdapter(emailAdapter);
            emailAdapter.notifyDataSetChanged();
        });

    }
}
