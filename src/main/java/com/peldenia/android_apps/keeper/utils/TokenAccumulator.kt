package com.peldenia.android_apps.keeper.utils

/**
 * Pass each String to the [accumulate] function, then call [isMutualSubset] to find out
 * if all the tokensInSearchQuery were found across the strings passed to [accumulate]
 */
class TokenAccumulator(private val targetSearchTokens: TargetSearchTokens) {

    /**
     * Union of every token found so far. It is never cleared, so a reused instance carries earlier
     * matches forward.
     */
    private val accumulatedMatchingTokens: MutableSet<String> = LinkedHashSet()

    fun accumulate(str: String): TokenAccumulator {
        val m =
            targetSearchTokens.findTokensInString(str)

        accumulatedMatchingTokens.addAll(m)

        return this
    }

    /**
     * The set only ever holds query tokens, so equality means every token was found in at least
     * one string.
     */
    val isMutualSubset: Boolean
        get() = targetSearchTokens.isMutualSubset(accumulatedMatchingTokens)
}
