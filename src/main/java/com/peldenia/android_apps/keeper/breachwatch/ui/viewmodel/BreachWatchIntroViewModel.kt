/*
 * Answers one question for callers: whether the BreachWatch account returned by the loader's
 * getCachedBreachWatchAccount reports itself as paid.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel

import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch

class BreachWatchIntroViewModel(
    private val accountLoader: BreachWatch.AccountLoader,
) : ViewModel() {
    private val TAG = "BreachWatchIntroViewModel"

    fun isPaidBreachWatchUser(): Boolean {
        return accountLoader.getCachedBreachWatchAccount().isPaid()
    }
}
