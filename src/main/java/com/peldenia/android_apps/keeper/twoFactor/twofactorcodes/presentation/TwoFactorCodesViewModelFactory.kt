/*
 * Builds TwoFactorCodesViewModel by wiring its dependencies by hand. A data source over the record
 * DAO facade and a mapper back the repository, and the repository backs the use case. A helper
 * combines a TOTP mapper with a URI parser, and a multi-code emitter pairs a generator with a
 * refresh calculator. The locale comes from the user-locale singleton, and the coroutine provider
 * keeps its default.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.totp.RecordTotpMapper
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.common.util.encryption.totp.TotpGenerator
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesDataSource
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesMapper
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesRepositoryImpl
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.GetRecordTwoFactorCodesUseCase

class TwoFactorCodesViewModelFactory : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because this branch runs only when modelClass equals
     * TwoFactorCodesViewModel's class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass == TwoFactorCodesViewModel::class.java) {
                val twoFactorCodesDataSource = TwoFactorCodesDataSource(RecordDaoFacade())
                val twoFactorCodesMapper = TwoFactorCodesMapper()
                val twoFactorCodesRepository = TwoFactorCodesRepositoryImpl(twoFactorCodesDataSource, twoFactorCodesMapper)
                val getRecordTwoFactorCodesUseCase = GetRecordTwoFactorCodesUseCase(twoFactorCodesRepository)
                val recordTotpMapper = RecordTotpMapper()
                val recordTotpHelper = RecordTotpHelper(recordTotpMapper, OtpUriParser())
                TwoFactorCodesViewModel(
                        getRecordTwoFactorCodesUseCase = getRecordTwoFactorCodesUseCase,
                        recordTotpHelper = recordTotpHelper,
                        totpEmitter = MultiTotpEmitter(TotpGenerator(), TotpRefreshCalculator()),
                        locale = UserLocale.INSTANCE.locale
                ) as T
            } else {
                // Any other requested class fails here instead of returning an object of the wrong
                // type.
                throw IllegalArgumentException("unexpected model class $modelClass")
            }
}
