/*
 * Binds each account-recovery service interface to its default implementation for Dagger, so
 * consumers depend only on the interfaces from the servicecallapi package. Every provider returns
 * its injected argument unchanged and carries no scope annotation, so an object's lifetime is
 * whatever the implementation's own binding declares. Replacing an implementation means changing
 * only the parameter type of the matching provider.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoverySetupApi
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyCodeApi
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyPhraseApi
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetDataKeyBackupApi
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetSecurityQuestionApi
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationApi
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationV2Api
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoverySetupApi
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoveryVerifyCodeApi
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoveryVerifyPhraseApi
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultGetDataKeyBackupApi
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultGetSecurityQuestionApi
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultMasterPasswordRecoveryVerificationApi
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultMasterPasswordRecoveryVerificationV2Api

import dagger.Provides

import dagger.Module

@Module
internal object AccountRecoveryModule {

    /**
     * Callers asking for GetDataKeyBackupApi receive the DefaultGetDataKeyBackupApi instance that
     * Dagger builds for this parameter.
     */
    @Provides
    fun providesGetDataKeyBackupApi(
        getDataKeyBackupApi: DefaultGetDataKeyBackupApi
    ): GetDataKeyBackupApi =
        getDataKeyBackupApi

    /**
     * The V2 verification interface has its own binding, separate from the one at the end of this
     * module, so both versions can be injected side by side and changing one leaves the other
     * alone.
     */
    @Provides
    fun providesMasterPasswordRecoveryVerificationV2Api(
        passwordRecoveryVerificationApi: DefaultMasterPasswordRecoveryVerificationV2Api
    ): MasterPasswordRecoveryVerificationV2Api =
        passwordRecoveryVerificationApi

    @Provides
    fun providesAccountRecoverySetupApi(
        accountRecoverySetupApi: DefaultAccountRecoverySetupApi,
    ): AccountRecoverySetupApi =
        accountRecoverySetupApi

    @Provides
    fun providesAccountRecoveryVerifyCodeApi(
        accountRecoveryVerifyCodeApi: DefaultAccountRecoveryVerifyCodeApi,
    ): AccountRecoveryVerifyCodeApi =
        accountRecoveryVerifyCodeApi

    @Provides
    fun providesAccountRecoveryVerifyPhraseApi(
        accountRecoveryVerifyPhraseApi: DefaultAccountRecoveryVerifyPhraseApi,
    ): AccountRecoveryVerifyPhraseApi =
        accountRecoveryVerifyPhraseApi

    /**
     * Dagger matches bindings by return type alone, so renaming any provider here changes nothing
     * for consumers.
     */
    @Provides
    fun provideGetSecurityQuestionApi(
        getSecurityQuestionApi: DefaultGetSecurityQuestionApi,
    ): GetSecurityQuestionApi =
        getSecurityQuestionApi

    /**
     * Binds the verification interface without the V2 suffix to its own default class; nothing in
     * this module routes one version to the other.
     */
    @Provides
    fun providesMasterPasswordRecoveryVerificationApi(
        passwordRecoveryVerificationApi: DefaultMasterPasswordRecoveryVerificationApi,
    ): MasterPasswordRecoveryVerificationApi =
        passwordRecoveryVerificationApi
}
