/*
 * Maps each click signal, a Unit, to a new Object so the click stream can be typed as
 * Observable<Object> for the view model.
 */
package com.peldenia.android_apps.keeper.autofill.createrecord.presentation;

import io.reactivex.functions.Function;

import kotlin.Unit;

final class ClickToAnyMapper implements Function<Unit, Object> {

    @Override
    public final Object apply(Unit it) {
        return new Object();
    }

    ClickToAnyMapper() {
        super();
    }
}
