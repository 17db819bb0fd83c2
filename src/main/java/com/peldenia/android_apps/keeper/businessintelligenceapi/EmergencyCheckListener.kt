/*
 * Reports whether an emergency check finished or was cancelled.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

interface EmergencyCheckListener {
    fun onEmergencyCheckComplete()
    fun onEmergencyCheckCancelled()
}
