/*
 * Wires the two-factor code features into Dagger. The codes repository is assembled from its data
 * source and mapper, the TOTP-add permission use case depends on that repository and the account
 * plan, and the TOTP emitter combines a generator with a refresh calculator. All three bindings
 * are unscoped, so each injection builds new objects.
 */
package com.peldenia.android_apps.keeper.di.twofactor

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator
import com.peldenia.android_apps.keeper.common.util.encryption.totp.TotpGenerator
import com.peldenia.android_apps.keeper.record.edit.domain.DefaultMayUserAddTotpUseCase
import com.peldenia.android_apps.keeper.record.edit.domain.MayUserAddTotpUseCase
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesDataSource
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesMapper
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesRepositoryImpl
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.domain.TwoFactorCodesRepository
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation.MultiTotpEmitter
import dagger.Module
import dagger.Provides

@Module
class TwoFactorModule {

    @Provides
    fun providesTwoFactorCodesRepository(
        twoFactorCodesMapper: TwoFactorCodesMapper,
        twoFactorCodesDataSource: TwoFactorCodesDataSource
    ): TwoFactorCodesRepository {
        // The constructor takes the data source first and then the mapper, the reverse of this
        // method's parameter order.
        return TwoFactorCodesRepositoryImpl(twoFactorCodesDataSource, twoFactorCodesMapper)
    }

    @Provides
    fun providesMayUserAddTotpUseCase(
        accountPlan: AccountPlan,
        twoFactorCodesRepository: TwoFactorCodesRepository
    ): MayUserAddTotpUseCase {
        // The repository arrives through Dagger, so it comes from the binding above.
        return DefaultMayUserAddTotpUseCase(accountPlan, twoFactorCodesRepository)
    }

    @Provides
    fun providesTotpEmitter(
        totpGenerator: TotpGenerator,
        totpRefreshCalculator: TotpRefreshCalculator
    ): TotpEmitter {
        return MultiTotpEmitter(totpGenerator, totpRefreshCalculator)
    }
}
