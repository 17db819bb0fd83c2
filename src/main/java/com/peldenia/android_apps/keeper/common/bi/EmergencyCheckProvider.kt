package com.peldenia.android_apps.keeper.common.bi

/**
 * Callers depend on this instead of Global directly, so another source can be supplied.
 */
interface EmergencyCheckProvider {

    /**
     * Returns preserved [EmergencyCheck] object.
     */
    fun getEmergencyCheck(): EmergencyCheck
}
