package com.peldenia.android_apps.keeper.enforcementapi.granular

/**
 * Interface for Reauthentication helper.
 */
interface GranularEnforcementsHelperReAuth {

    /**
     * Is reauthentication for record required ?
     */
    fun isReAuthRequired(): Boolean

    /**
     * Is reauthentication for record restricted ?
     */
    fun isReAuthRestricted(): Boolean

    /**
     * Is reauthentication for record pending ?
     */
    fun isReAuthPending(): Boolean

    /**
     * Performs reauthentication.
     */
    fun performReAuth()
}
