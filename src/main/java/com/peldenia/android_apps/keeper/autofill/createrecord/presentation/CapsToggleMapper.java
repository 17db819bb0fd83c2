/*
 * Converts the caps toggle's checked flag into a view-model ToggleState for the password tuning
 * stream.
 */
package com.peldenia.android_apps.keeper.autofill.createrecord.presentation;

import io.reactivex.functions.Function;

import unnamed.CreateRecordViewModel;

final class CapsToggleMapper implements Function<Boolean, CreateRecordViewModel.ToggleState> {

    @Override
    public final CreateRecordViewModel.ToggleState apply(Boolean checked) {
        // Auto-unboxing means a null flag would throw NullPointerException here instead of mapping
        // to Off.
        return checked ? CreateRecordViewModel.ToggleState.On : CreateRecordViewModel.ToggleState.Off;
    }

    CapsToggleMapper() {
        super();
    }
}
