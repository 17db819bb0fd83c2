/*
 * Keeps the records whose non-shared data contains the authentication domain derived from the
 * search's package name. A provider, by default one built from the Android context, turns the name
 * into an AuthenticationDomain. Each record must have non-empty non-shared data that holds that
 * domain.
 */
package com.peldenia.android_apps.keeper.autofill_impl.repository

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper
import com.peldenia.android_apps.keeper.common.record.Record

internal class RecordFilterForPackageName(
    context: Context,
    private val authenticationDomainProvider: AuthenticationDomainProvider = BasicAuthenticationDomainProvider(context)
) {
    internal fun filterForPackageName(
        searchCriteria: SearchCriteria,
        records: List<Record>
    ): Set<Record> {
        // A null or blank package name means this is not a package search, so nothing matches.
        if (!isPackageNameSearch(searchCriteria)) return emptySet()

        // The non-null assertion holds because the check above already returned on null. When no
        // domain can be built for the name, no record can match.
        val authDomain = createAuthenticationDomain(searchCriteria.packageName!!) ?: return emptySet()

        return records.asSequence()
            .filter { containsNonSharedData(it) }
            .filter { containsPackageName(it, authDomain) }
            .toSet()
    }

    private fun createAuthenticationDomain(packageName: String): AuthenticationDomain? {
        return authenticationDomainProvider.fromPackageName(packageName)
    }

    private fun containsPackageName(
        record: Record,
        authDomain: AuthenticationDomain
    ) = NonSharedDataHelper(record.nonSharedData)
        .containsAuthenticationDomain(authDomain)

    private fun containsNonSharedData(record: Record) =
        record.nonSharedData.length() > 0

    private fun isPackageNameSearch(searchCriteria: SearchCriteria) =
        !searchCriteria.packageName.isNullOrBlank()

    internal interface AuthenticationDomainProvider {
        fun fromPackageName(packageName: String): AuthenticationDomain?
    }

    companion object {
        private const val TAG = "RecordFilterForPackageName"
    }
}
