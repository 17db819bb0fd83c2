/*
 * Describes a region-aware switch-account flow that works without a signed-in session.
 * Implementations build list and from-account parameters per TLD, and return null when a region
 * gives none. They fetch one region's list at a time. Each result keeps its TLD and holds either
 * the protobuf SwitchListResponse or an error JSON. Results gathered across regions can then be
 * split with filterSuccesses and filterFailures.
 */
package com.peldenia.android_apps.keeper.accountapi.switchaccount

import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListUnauthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.describeElement
import com.veltalix.proto.Authentication
import org.json.JSONObject

interface RegionalSwitchAccountApiHelper {
    /***
     * Returns a new [RegionalSwitchAccountListUnauthenticatedParams] object, or null when none can be built for [region]
     */
    fun createListParams(region: TLD) : RegionalSwitchAccountListUnauthenticatedParams?

    /***
     * Returns a new [RegionalSwitchAccountFromUnauthenticatedParams] object, or null when none can be built for [region]
     */
    fun createFromParams(username: String, region: TLD) : RegionalSwitchAccountFromUnauthenticatedParams?


    fun createFromApi(oldRegion: TLD) : SwitchAccountFromUnauthenticatedApi

    /***
     * Returns a new [RegionalSwitchAccountListUnauthenticatedResult] object for the given params
     */
    fun fetchSwitchAccountList(params: RegionalSwitchAccountListUnauthenticatedParams) : RegionalSwitchAccountListUnauthenticatedResult

    /**
     * The class is sealed, so a when over a result must handle both Success and Failure, and tld
     * tells which region produced it.
     */
    sealed class RegionalSwitchAccountListUnauthenticatedResult {
        abstract val tld: TLD

        data class Success(val switchListResponse: Authentication.SwitchListResponse, override val tld: TLD) :
            RegionalSwitchAccountListUnauthenticatedResult() {
            /**
             * Built once on first use; each element is logged through describeElement instead of the
             * protobuf default text.
             */
            val description: String by lazy {
                val simpleName = Success::class.java.simpleName
                val elementsList = switchListResponse.elementsList
                "$simpleName(elementsList=${
                    elementsList.joinToString(", ", transform = { it.describeElement() })
                }, tld=$tld)"
            }

            /**
             * The cached description replaces the data-class toString, so logging a Success again
             * does not rebuild the string.
             */
            override fun toString(): String {
                return description
            }
        }

        /**
         * Failure is a plain class, so two failures are equal only if they are the same object,
         * unlike Success.
         */
        class Failure(val errorJson: JSONObject, override val tld: TLD) :
            RegionalSwitchAccountListUnauthenticatedResult()

        companion object {
            /**
             * Null entries and failures are dropped, so [Success(a), null, Failure(b)] gives
             * [Success(a)]; filterFailures mirrors this.
             */
            fun List<RegionalSwitchAccountListUnauthenticatedResult?>.filterSuccesses(): List<Success> {
                return filterIsInstance<Success>()
            }

            fun List<RegionalSwitchAccountListUnauthenticatedResult?>.filterFailures(): List<Failure> {
                return filterIsInstance<Failure>()
            }
        }
    }

    /**
     * Keeps the region next to the underlying API params it was built for.
     */
    data class RegionalSwitchAccountListUnauthenticatedParams(
        val switchAccountListUnauthenticatedParams: SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedParams,
        val tld: TLD
    )

    data class RegionalSwitchAccountFromUnauthenticatedParams(
        val switchAccountFromUnauthenticatedParams: SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedParams,
        val tld: TLD
    )
}
