/*
 * Splits a search query into distinct lowercase tokens, split on whitespace, and compiles each
 * token into a literal regex only when first needed. findTokensInString reports which tokens occur
 * inside a string. isMutualSubset checks whether a set holds exactly those tokens.
 */
package com.peldenia.android_apps.keeper.utils

import java.util.Locale

data class TargetSearchTokens(
    val rawSearchQuery: String = "",
    val locale: Locale = UserLocale.INSTANCE.locale
) {

    /**
     * Duplicates collapse here, so "Bank bank Card" becomes {bank, card}.
     */
    private val distinctSearchTokens: Set<String> by lazy {
        if (rawSearchQuery.isEmpty()) {
            emptySet()
        } else {
            tokenizeByWhitespace(
                rawSearchQuery.trim()
                    .lowercase(locale)
            )
                .toSet()
        }
    }
    private val compiledPatterns by lazy {
        distinctSearchTokens.map {
            // Escaping makes a token such as "a.b" match only a real dot.
            Regex(Regex.escape(it))
        }
    }

    /**
     * This is plain equality, so extra or missing entries give false.
     */
    fun isMutualSubset(set: Set<String>): Boolean = distinctSearchTokens == set

    fun findTokensInString(str: String): Set<String> {

        val normalizedStr = str.trim().lowercase(locale)

        // Index i lines up with compiledPatterns because both iterate the same set in the same
        // order.
        return distinctSearchTokens.filterIndexed { i, _ ->

            compiledPatterns[i].containsMatchIn(normalizedStr)

        }.toSet()
    }

    fun isEmpty(): Boolean = distinctSearchTokens.isEmpty()

    private fun tokenizeByWhitespace(str: String): List<String> =
        str.trim()
            .let {
                if (it.isBlank()) {
                    return emptyList()
                }
                it.split(Regex("\\s+"))
            }

    companion object {

        @JvmStatic
        fun defaultInstance(searchString: String = ""): TargetSearchTokens =
            TargetSearchTokens(searchString)
    }

}
