/*
 * Joins the latest caps, digits and symbols toggle states with the seek bar's progress into one
 * PasswordTunerState for the view model's tuning stream.
 */
package com.peldenia.android_apps.keeper.autofill.createrecord.presentation;

import com.jakewharton.rxbinding3.widget.SeekBarChangeEvent;

import io.reactivex.functions.Function4;

import unnamed.CreateRecordViewModel;

final class ToggleStateCombiner implements Function4<CreateRecordViewModel.ToggleState, CreateRecordViewModel.ToggleState,
        CreateRecordViewModel.ToggleState, SeekBarChangeEvent, CreateRecordViewModel.PasswordTunerState> {

    @Override
    public final CreateRecordViewModel.PasswordTunerState apply(CreateRecordViewModel.ToggleState caps,
            CreateRecordViewModel.ToggleState digits, CreateRecordViewModel.ToggleState symbols,
            SeekBarChangeEvent seekBarEvent) {
        // Length is read from the event's SeekBar at combine time, e.g. 16 once the thumb sits at
        // 16.
        return new CreateRecordViewModel.PasswordTunerState(caps, digits, symbols, seekBarEvent.getView().getProgress());
    }

    ToggleStateCombiner() {
        super();
    }
}
