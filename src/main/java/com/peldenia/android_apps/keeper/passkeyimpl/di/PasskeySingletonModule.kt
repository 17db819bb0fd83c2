/*
 * Dagger module that binds the passkey interfaces to concrete implementations, so consumers depend
 * only on the interface types. The credential event auditor is the only binding created here: an
 * anonymous object that forwards to the shared defaultEventAuditor. Every other provider returns
 * the instance Dagger builds for its concrete parameter, typed as the interface. None of the
 * provider methods carries a scope annotation, so their scope depends on the component and the
 * bound classes.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.di

import com.peldenia.android_apps.keeper.common.auditevent.data.FastFillEvent
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelper
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyapi.intent.PasskeyAfterLoginIntentApi
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.AddPasskeyRecordComparator
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.DefaultExcludedCredentialsHelper
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.ExcludedCredentialsHelper
import com.peldenia.android_apps.keeper.passkeyimpl.intent.PasskeyAfterLoginIntentApiImpl
import com.peldenia.android_apps.keeper.passkeyimpl.util.AndroidCallingAppInfoProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialEventAuditor
import com.peldenia.android_apps.keeper.passkeyimpl.util.DefaultPasskeyFieldHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.DefaultPasskeyFieldHelperProvider
import dagger.Module
import dagger.Provides
import java.util.Comparator

@Module
class PasskeySingletonModule {

    @Provides
    fun providesPasskeyEventAuditor(): CredentialEventAuditor {
        // The method is unscoped, so a new wrapper is built each time it is injected. The wrapper
        // holds no state, so the instances behave identically.
        return object : CredentialEventAuditor {
            override fun auditFillRecordEvent(recordUid: String) {
                // Each fill audit wraps the record UID in a FastFillEvent and reports it through
                // the process-wide defaultEventAuditor.
                defaultEventAuditor.auditEvent(FastFillEvent(recordUid))
            }
        }
    }

    @Provides
    fun providesExcludedCredentialsHelper(defaultExcludedPasskeyDetector: DefaultExcludedCredentialsHelper): ExcludedCredentialsHelper {
        return defaultExcludedPasskeyDetector
    }

    @Provides
    fun providesCallingAppInfoProvider(callingAppInfoProvider: AndroidCallingAppInfoProvider): CallingAppInfoProvider {
        return callingAppInfoProvider
    }

    @Provides
    fun providesPasskeyFieldChecker(passkeyFieldChecker: DefaultPasskeyFieldHelperProvider): PasskeyFieldHelperProvider {
        return passkeyFieldChecker
    }

    @Provides
    fun providesPasskeyFieldHelper(passkeyFieldHelper: DefaultPasskeyFieldHelper): PasskeyFieldHelper {
        return passkeyFieldHelper
    }

    @Provides
    fun providesPasskeyAfterLoginIntentApi(passkeyAfterLoginIntentApi: PasskeyAfterLoginIntentApiImpl): PasskeyAfterLoginIntentApi {
        return passkeyAfterLoginIntentApi
    }

    /**
     * Exposes AddPasskeyRecordComparator as an unqualified Comparator<Record>, so any injection
     * point asking for that generic type receives this ordering.
     */
    @Provides
    fun providesAddPasskeySearchComparator(comparator: AddPasskeyRecordComparator): Comparator<Record> {
        return comparator
    }
}
