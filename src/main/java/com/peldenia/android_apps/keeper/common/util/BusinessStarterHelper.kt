/*
 * Builds a console link containing the logged-in user's primary email, using a host from either
 * the injected HostProvider or the one newInstance fetches.
 */
package com.peldenia.android_apps.keeper.common.util

import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import javax.inject.Inject

class BusinessStarterHelper @Inject constructor(private val hostProvider: HostProvider) {

    val pendingEnterpriseLink: String
        get() {
            // Read on every access, so the link reflects whoever is logged in now, not at
            // construction.
            val userEmail = LoginStatus.INSTANCE.getLocalUser()?.primaryEmail
            return hostProvider.veltaLix() + "/console/#purchased//email/" + userEmail + "/isExisting/true"
        }

    companion object {

        fun newInstance(): BusinessStarterHelper {
            val hostProvider = HostProvider.get()
            return BusinessStarterHelper(hostProvider)
        }
    }
}
