/*
 * Assembles an AutofillRepository by hand on each call. One RecordFilterHelper feeds two of the
 * three record specifications: web domain and package-to-domain mapping. The package-name
 * specification works from the context alone. All three are combined with a RecordDaoFacade and
 * the default coroutine context into the record source. A profile source is built beside it, and
 * its encrypter depends on whether KeyManager reports offline mode.
 */
package com.peldenia.android_apps.keeper.autofill_impl.repository

import android.content.Context
import com.peldenia.android_apps.keeper.common.keeperfill.SpecialCaseCollection

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper
import com.peldenia.android_apps.keeper.common.record.RecordFilterUtil
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.digitalassetlinksapi.di.PackageNameToDomainHelperProvider

class AutofillRepositoryFactory(context: Context) {
    /**
     * Only the application context is kept, so the objects built from it do not hold on to an
     * Activity or Service passed in.
     */
    private val context = context.applicationContext

    fun createAutofillRepository(): AutofillRepository {
        val recordFilterUtil = RecordFilterUtil(context)
        // This single helper instance is shared by the web-domain and package-to-domain
        // specifications built below.
        val recordFilterHelper = RecordFilterHelper(recordFilterUtil, SpecialCaseCollection())
        val packageNameToDomainHelper = PackageNameToDomainHelperProvider(context).packageNameToDomainHelper
        val webDomainSpecification = RecordFilterForWebDomain(recordFilterHelper)
        val packageNameSpecification = RecordFilterForPackageName(context)
        val packageNameToDomainSpecification = RecordFilterForPackageToDomainMapping(
            recordFilterHelper,
            packageNameToDomainHelper
        )
        val recordDaoFacade = RecordDaoFacade()
        // The three specifications are handed over in a fixed order together with the coroutine
        // context provider used by the record source.
        val combinedRecordDataSource = CombinedRecordDataSource(
            recordDaoFacade,
            defaultCoroutineContextProvider,
            webDomainSpecification,
            packageNameSpecification,
            packageNameToDomainSpecification
        )
        val profileDataSource = createProfileDataSource(context.applicationContext)
        return AutofillRepositoryImpl(profileDataSource, combinedRecordDataSource)
    }

    private fun createProfileDataSource(context: Context): AutofillProfileDataSource {
        val settings = Settings(Database.getDB(context), EncrypterFactory)
        // In offline mode no encrypter is created from the data key, so the profile source
        // receives null.
        val encrypter = if (!KeyManager.getInstance().isOfflineMode) {
            EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().getDataKey())
        } else {
            null
        }
        return AutofillProfileDataSource(context, settings, encrypter)
    }
}
