/*
 * Selects password records that can answer Credential Manager password options, by one of two
 * routes. The first route matches the non-shared data in each record against the calling app's
 * authentication domains. The second route resolves the caller's Android package name to host
 * names, then filters records by those hosts through RecordFilterHelper. Both routes first narrow
 * the records to a request's allowedUserIds when that set is non-empty, and both refuse to run on
 * the UI thread.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential

import androidx.credentials.provider.BeginGetPasswordOption
import androidx.credentials.provider.CallingAppInfo
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordFilterHelper
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.digitalassetlinksapi.PackageNameToDomainHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.CallingAppInfoProvider
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class BeginGetRequestPasswordSearchFilter @Inject constructor(
    private val recordProxy: RecordProxy,
    private val contextProvider: CoroutineContextProvider,
    private val coreUtilsFacade: CoreUtilsFacade,
    private val recordFilterHelper: RecordFilterHelper,
    private val callingAppInfoProvider: CallingAppInfoProvider,
    private val packageNameToDomainHelper: PackageNameToDomainHelper,
) {

    /**
     * Does blocking work and must be called off the UI thread. Each request is filtered on its own
     * against the same records and domains.
     */
    fun filterPasswordRecordsByAuthenticationDomain(
        passwordRequests: List<BeginGetPasswordOption>,
        records: List<Record>,
        callingAppAuthenticationDomains: List<AuthenticationDomain>
    ): List<PasswordRecordAuthenticationDomainResult> {
        // Yields one result per request, in request order, so each option keeps its own
        // allowedUserIds narrowing.
        return passwordRequests.map { passwordRequest : BeginGetPasswordOption ->
            PasswordRecordAuthenticationDomainResult(
                option = passwordRequest,
                passwordRecords = filterByAuthenticationDomain(
                    callingAppAuthenticationDomains,
                    records,
                    passwordRequest.allowedUserIds,
                )
            )
        }
    }

    data class PasswordRecordAuthenticationDomainResult(
        val option: BeginGetPasswordOption,
        val passwordRecords: Collection<Record>,
    )

    /**
     *   Filter all [Record]s by if records contain at least one matching [AuthenticationDomain]
     *   of the calling app's authentication domains
     *
     * @param authenticationDomains Collection of domains associated with the app.
     * @param records All of the current user's [Record]s
     * @param allowedUserIds Logins to restrict the search to; all records are searched when empty
     *
     * @return [Set] of matching [Record]s
     *
     */
    private fun filterByAuthenticationDomain(
        authenticationDomains: List<AuthenticationDomain>,
        records: List<Record>,
        allowedUserIds: Set<String>
    ): Set<Record> {
        /**
         * require throws IllegalArgumentException when called on the UI thread.
         */
        require(!coreUtilsFacade.isUiThread())

        if (records.isEmpty()) {
            return emptySet()
        }

        /**
         * Example: with allowedUserIds {"a"} and records logged in as a, b and a, two records
         * remain; with an empty set all three remain. toSet then drops duplicate records.
         */
        return records
            .run {
                // search by allowed usernames if available, otherwise use all
                takeIf {
                    allowedUserIds.isNotEmpty()
                }?.filter { record ->
                    allowedUserIds.contains(recordProxy.getLogin(record))
                } ?: this
            }
            .filter(::containsNonSharedData)
            .filter { record ->
                NonSharedDataHelper(record.nonSharedData).run {
                    /**
                     * A record passes if any one of the app's domains is found in its non-shared
                     * data. An empty domain list makes any() false, so nothing matches.
                     */
                    authenticationDomains.any(::containsAuthenticationDomain)
                }
            }.toSet()
    }

    /**
     * Records whose non-shared data has zero length are dropped before a NonSharedDataHelper is
     * built for them.
     */
    private fun containsNonSharedData(record: Record) = record.nonSharedData.length() > 0

    suspend fun filterRecordsByPackageToDomainMapping(
        passwordRequests: List<BeginGetPasswordOption>,
        records: List<Record>,
        callingAppAuthenticationDomains: List<AuthenticationDomain>,
        callingAppInfo: CallingAppInfo,
    ) : List<PackageToDomainPasswordResult>{
        // Building a set makes repeated entries count once. Two domains that both carry the same
        // package give a size of 1, so the lookup continues. No domains at all give a size of 0,
        // which leads to empty results below.
        val packageNames = callingAppAuthenticationDomains
            .map { it.androidPackageName }
            .toSet()

        if (packageNames.size > 1) {
            // more than one package name. do not continue
            return emptyList()
        }

        // Checked only after the package-count test, and run on the io context.
        if (isPrivilegedClient(callingAppInfo)) {
            // privileged client. Skip parsing
            return emptyList()
        }

        // Look up the host names linked to the package name and search the records against them
        val result = try {
            // When the time limit passes, a TimeoutCancellationException is thrown, which is a
            // CancellationException. The catch below turns it into an empty list.
            withTimeout(timeoutMillis) {
                // runInterruptible runs the blocking lookup on the io context and interrupts its
                // thread when the timeout cancels it.
                runInterruptible(contextProvider.io) {
                    val hosts = callingAppAuthenticationDomains
                        .map { it.androidPackageName }
                        .toSet()
                        .flatMap {
                            // One package can map to several hosts; they are flattened into one
                            // list and blank names are removed.
                            packageNameToDomainHelper.getHostnameForPackageName(it)
                        }
                        .filterNot(String::isBlank)

                    passwordRequests.map { allowedUserNamePasswordOption ->
                        PackageToDomainPasswordResult(
                            option = allowedUserNamePasswordOption,
                            passwordRecords = filterByPackageToDomainMapping(
                                records = records,
                                domains = hosts.toList(),
                                allowedUserIds = allowedUserNamePasswordOption.allowedUserIds
                            ),
                        )
                    }
                }
            }
        } catch (e: CancellationException) {
            // on timeout or cancellation, return an empty list
            emptyList()
        }
        return result
    }

    /**
     * Each domain is queried alone, with a one-element domain set, and the matches are merged. For
     * domains ["a.com", "b.com"], a record matching both appears once.
     */
    fun filterByPackageToDomainMapping(
        records: List<Record>,
        domains: List<String>,
        allowedUserIds: Set<String>
    ): Set<Record> {
        // The same UI-thread rule as the authentication-domain filter.
        require(!coreUtilsFacade.isUiThread())

        if (records.isEmpty()) {
            return emptySet()
        }

        // With no hosts there is nothing to match, so each request gets an empty set.
        if (domains.isEmpty()) {
            return emptySet()
        }

        // if allowed lists has items, lets only search against those users
        val recordsWithAllowedUsernames = records.run {
            // The same allowedUserIds narrowing as the authentication-domain route: an empty set
            // keeps every record.
            takeIf { allowedUserIds.isNotEmpty() }?.filter { record ->
                allowedUserIds.contains(recordProxy.getLogin(record))
            } ?: this
        }

        // Union of the records matched for every domain
        return domains.asSequence()
            .map { domain ->
                recordFilterHelper.getFilteredRecords(
                    domain = domain,
                    domains = setOf(domain),
                    records = recordsWithAllowedUsernames,
                )
            }
            .flatten()
            .toSet()
    }

    /**
     * Pairs one option with the records found for it through the package-to-host mapping.
     */
    data class PackageToDomainPasswordResult(
        val option: BeginGetPasswordOption,
        val passwordRecords: Collection<Record>,
    )

    /**
     * Check if the calling app is a privileged app.
     */
    private suspend fun isPrivilegedClient(
        callingAppInfo: CallingAppInfo
    ) = withContext(contextProvider.io) {
        /**
         * Run on the io context, since it is called from a suspend function before any record
         * work.
         */
        callingAppInfoProvider.isPrivilegedApp(
            callingAppInfo
        )
    }

    companion object {
        /**
         * The limit covers the host lookup and record filtering together, not the privileged-app
         * check.
         */
        private const val timeoutMillis = 1000L

        const val TAG = "BeginGetRequestPasswordSearchFilter"
    }
}
