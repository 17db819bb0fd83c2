/*
 * Builds CustomFieldsAndTotpViewModel with concrete collaborators for ViewModelProvider and throws
 * for any other class. Each create call makes a new emitter, helper and DAO facade, and the
 * coroutine context provider keeps its default.
 */
package com.peldenia.android_apps.keeper.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator
import com.peldenia.android_apps.keeper.common.util.encryption.totp.TotpGenerator
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation.MultiTotpEmitter

class CustomFieldsAndTotpViewModelFactory : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because the requested class matched exactly; subclasses fall to the
     * else branch.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass == CustomFieldsAndTotpViewModel::class.java -> {
            CustomFieldsAndTotpViewModel(
                totpEmitter = createTotpEmitter(),
                recordTotpHelper = createRecordTotpHelper(),
                recordDaoFacade = RecordDaoFacade()
            ) as T
        }
        else -> {
            throw IllegalArgumentException("unexpected model class $modelClass")
        }
    }

    /**
     * Supplies a MultiTotpEmitter as the TotpEmitter, built from a new generator and refresh
     * calculator.
     */
    private fun createTotpEmitter(): TotpEmitter =
        MultiTotpEmitter(totpGenerator = TotpGenerator(), totpRefreshCalculator = TotpRefreshCalculator())

    private fun createRecordTotpHelper(): RecordTotpHelper = RecordTotpHelper.newInstance()
}
