/*
 * Keeps a set of authentication domains as strings under the "authentication_domains" key of the
 * JSON object passed in, and changes that object in place. The add, remove and contains methods
 * read the current array and rebuild each entry through AuthenticationDomain's string constructor.
 * They then compare entries with contains, so a duplicate is whatever AuthenticationDomain
 * equality says it is. Each domain is written back as its toString. Callers see the result only
 * through the same JSONObject they supplied.
 */
package com.peldenia.android_apps.keeper.autofill_api.util

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NonSharedDataHelper(val nonSharedDataJson: JSONObject) {

    /**
     * Returns null both when the key is missing and when its value is not a JSON array.
     */
    fun getAuthenticationDomains(): JSONArray? {
        return nonSharedDataJson.optJSONArray("authentication_domains")
    }

    fun addAuthenticationDomain(authenticationDomain: AuthenticationDomain): AddAuthenticationDomainResult {
        var jsonArray: JSONArray? = getAuthenticationDomains()

        // With no stored array, the first domain is written without any duplicate check.
        if (jsonArray == null) {
            jsonArray = JSONArray()
            jsonArray.put(authenticationDomain.toString())
        } else {
            val existingDomains = deserializeAuthenticationDomainJson(jsonArray)
            if (existingDomains.contains(authenticationDomain)) {
                return AddAuthenticationDomainResult.AlreadyAuthorized
            }
            jsonArray.put(serialize(authenticationDomain))
        }

        try {
            nonSharedDataJson.put("authentication_domains", jsonArray)
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }

        return AddAuthenticationDomainResult.AuthenticationDomainAdded

    }

    private fun deserializeAuthenticationDomainJson(authenticationDomainJson: JSONArray): List<AuthenticationDomain> {
        val domains = mutableListOf<AuthenticationDomain>()

        for (i in 0 until authenticationDomainJson.length()) {
            val authenticationDomainString  = authenticationDomainJson.optString(i)
            domains.add(AuthenticationDomain(authenticationDomainString))
        }

        return domains
    }

    fun containsAuthenticationDomain(authenticationDomain: AuthenticationDomain): Boolean {
        val authenticationDomainJson: JSONArray? = getAuthenticationDomains()

        // A missing or empty array answers false without deserializing anything.
        return if (authenticationDomainJson == null || authenticationDomainJson.length() == 0) {
            false
        } else {
            deserializeAuthenticationDomainJson(authenticationDomainJson)
                .contains(authenticationDomain)
        }
    }

    /**
     * Rewrites the stored array without [authenticationDomain]; with no array, or the domain not
     * in it, nothing is written.
     */
    fun removeAuthenticationDomain(authenticationDomain: AuthenticationDomain): RemoveAuthenticationDomainResult {
        val jsonArray = getAuthenticationDomains()
            ?: return RemoveAuthenticationDomainResult.AuthenticationDomainNotFound
        val existingDomains = deserializeAuthenticationDomainJson(jsonArray)
        if (!existingDomains.contains(authenticationDomain)) {
            return RemoveAuthenticationDomainResult.AuthenticationDomainNotFound
        }
        val remaining = JSONArray()
        // A new array is built rather than removing in place. Every entry equal to the domain is
        // dropped, so stored duplicates disappear together.
        existingDomains.filter { it != authenticationDomain }.forEach { remaining.put(serialize(it)) }
        nonSharedDataJson.put("authentication_domains", remaining)
        return RemoveAuthenticationDomainResult.AuthenticationDomainRemoved
    }

    private fun serialize(authenticationDomain: AuthenticationDomain): String {
        return authenticationDomain.toString()
    }

    /**
     * add returns AlreadyAuthorized when an equal domain is already stored, and
     * AuthenticationDomainAdded otherwise.
     */
    sealed class AddAuthenticationDomainResult {
        object AlreadyAuthorized: AddAuthenticationDomainResult()
        object AuthenticationDomainAdded: AddAuthenticationDomainResult()
    }

    sealed class RemoveAuthenticationDomainResult {
        object AuthenticationDomainNotFound: RemoveAuthenticationDomainResult()
        object AuthenticationDomainRemoved: RemoveAuthenticationDomainResult()
    }

}
