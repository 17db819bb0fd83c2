package com.peldenia.android_apps.keeper.autofill_api.fill.classify.request

import android.service.autofill.FillRequest
import com.peldenia.android_apps.keeper.autofill_api.CompatModeApps
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.utils.CoreUtils

/**
 * From Android 10 on, a compatibility mode request is detected through the fill request flags.
 */

class CompatModeAppDetectionHelper {
    /**
     * On Android 10 and later only the compatibility mode flag decides and the domain is ignored.
     * On earlier versions only the fixed app list decides.
     */
    fun isRequestFromCompatModeApp(authenticationDomain: AuthenticationDomain, fillRequestFlags: Int): Boolean {
        return if (CoreUtils.hasAndroid10()) {
            fillRequestFlags and FillRequest.FLAG_COMPATIBILITY_MODE_REQUEST == FillRequest.FLAG_COMPATIBILITY_MODE_REQUEST
        } else {
            // Pre-Android 10- use hardcoded list of compatibility mode apps.
            CompatModeApps.allCompatModeApps.contains(authenticationDomain)
        }
    }

    companion object {
        private const val TAG = "CompatModeAppDetectionHelper"
    }
}
