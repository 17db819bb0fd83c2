/*
 * Turns each CharSequence from the username field's text changes into a String for the view
 * model's username stream.
 */
package com.peldenia.android_apps.keeper.autofill.createrecord.presentation;

import io.reactivex.functions.Function;

final class UsernameTextMapper implements Function<CharSequence, String> {

    @Override
    public final String apply(CharSequence chars) {
        return chars.toString();
    }

    UsernameTextMapper() {
        super();
    }
}
