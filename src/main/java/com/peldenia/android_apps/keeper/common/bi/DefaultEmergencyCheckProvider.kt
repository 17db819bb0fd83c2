/*
 * Returns the EmergencyCheck held in Global.emergencyCheck each time a provider is asked.
 */
package com.peldenia.android_apps.keeper.common.bi

import com.peldenia.android_apps.keeper.common.Global

class DefaultEmergencyCheckProvider : EmergencyCheckProvider {

    override fun getEmergencyCheck(): EmergencyCheck {
        return Global.emergencyCheck
    }
}
