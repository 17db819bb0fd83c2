package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile

import io.reactivex.Observable

/** Loads the user's full profile, falling back to the empty profile when loading fails. */
internal suspend fun AutofillSearchAccountListUiHelper.fullProfileDeferred(): FullProfile =
    profileRepository.fullProfileStore().sink()
        .h0(Observable.just(FullProfile.emptyProfile))
        .onErrorReturn { FullProfile.emptyProfile }
        .d()
