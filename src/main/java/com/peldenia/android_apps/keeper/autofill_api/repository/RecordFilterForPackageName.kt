package com.peldenia.android_apps.keeper.autofill_api.repository

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper
import com.peldenia.android_apps.keeper.common.record.Record

/**
 * Filters records based on package names using non-shared data.
 *
 * This class provides functionality to filter a list of records by checking if they
 * contain matching non-shared data associated with a specific package name.
 */
class RecordFilterForPackageName(
    context: Context,
    private val authenticationDomainProvider: AuthenticationDomainProvider = BasicAuthenticationDomainProvider(context),
) {

    /**
     * Filters records based on a provided package name.
     *
     * This method checks if the search criteria specifies a valid package name. If valid, it filters the
     * given list of records to include only those that contain non-shared data matching
     * the authentication domain associated with the package name.
     *
     * @param searchCriteria The criteria used to specify which package name to filter records by.
     * @param records The complete list of records to be filtered.
     * @return A set of filtered records that contain non-shared data matching the specified package name.
     * If no valid package name is provided, an empty set is returned.
     */
    internal fun filterForPackageName(
        searchCriteria: SearchCriteria, records: List<Record>
    ): Set<Record> {
        // Check if the search criteria is a package name search
        if (!isPackageNameSearch(searchCriteria)) return emptySet()

        // Extract the package name from the search criteria
        val packageName = searchCriteria.packageName!!

        // Create an authentication domain from the extracted package name
        val authenticationDomain = createAuthenticationDomain(packageName) ?: return emptySet()

        // Filter the records and return matching ones
        return records.asSequence()
            .filter { containsNonSharedData(it) }
            .filter { containsPackageName(it, authenticationDomain) }
            .toSet()
    }


    /**
     * Checks if a record contains non-shared data associated with a specific authentication domain.
     *
     * This method examines the non-shared data of the provided record and determines whether it
     * contains the specified authentication domain.
     *
     * @param record The record to be evaluated.
     * @param authenticationDomain The authentication domain to check against the record's non-shared data.
     * @return True if the record's non-shared data includes the specified authentication domain; false otherwise.
     */
    private fun containsPackageName(
        record: Record, authenticationDomain: AuthenticationDomain
    ) = record.nonSharedData
        .let { nonSharedData -> NonSharedDataHelper(nonSharedData) }
        .let { nonSharedDataHelper -> nonSharedDataHelper.containsAuthenticationDomain(authenticationDomain) }


    /**
     * Checks if a record contains non-shared data.
     *
     * This method determines whether the provided record has non-null non-shared data
     * and that the length of the non-shared data is greater than zero.
     *
     * @param record The record to be evaluated for non-shared data.
     * @return True if the record contains non-shared data; false otherwise.
     */
    private fun containsNonSharedData(record: Record) =
        record.nonSharedData?.let { nonSharedData -> nonSharedData.length() > 0 } ?: false


    /**
     * Determines if the search type is set to search by package name.
     *
     * This method checks if the packageName attribute of [searchCriteria] is set to a non-blank value
     *
     * @param searchCriteria The search criteria to be evaluated.
     * @return True if the search type is the package name search; false otherwise.
     */
    private fun isPackageNameSearch(searchCriteria: SearchCriteria) =
        searchCriteria.packageName != null && !searchCriteria.packageName.isBlank()

    /**
     * Resolves app package names to authentication domains during record search.
     */
    interface AuthenticationDomainProvider {
        /**
         * Creates an authentication domain from the given package name.
         *
         * This method resolves the provided package name to an associated authentication domain.
         * If the package name can't be resolved, it returns null.
         *
         * @param packageName The package name of the application to be resolved.
         * @return The corresponding [AuthenticationDomain] if available; null otherwise.
         */
        fun fromPackageName(packageName: String): AuthenticationDomain?
    }

    /**
     * Creates an authentication domain from the given package name.
     *
     * This method resolves the provided package name to an associated authentication domain
     * using the configured authentication domain provider. If the package name can't be
     * resolved, it returns null.
     *
     * @param packageName The package name of the application to be resolved.
     * @return The corresponding [AuthenticationDomain] if available; null otherwise.
     */
    private fun createAuthenticationDomain(packageName: String) =
        authenticationDomainProvider.fromPackageName(packageName)


    /**
     * Companion object for constants used in logging.
     *
     * Defines a tag for logging messages related to the [RecordFilterForPackageName] class.
     */
    companion object {

        private val TAG = RecordFilterForPackageName::class.java.simpleName
    }
}
