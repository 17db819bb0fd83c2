/*
 * Tells the intro screen whether the account returned by the loader's getCachedBreachWatchAccount
 * is a paid one.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch

class BreachWatchIntroViewModel(private val accountLoader: BreachWatch.AccountLoader) : ViewModel() {

    private val TAG = "BreachWatchIntroViewModel"

    fun isPaidBreachWatchUser(): Boolean =
        accountLoader.getCachedBreachWatchAccount().isPaid()
}
