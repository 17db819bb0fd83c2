/*
 * Exposes SsoHelper's static lookup of the current user's provider as an instance method.
 */
package com.peldenia.android_apps.keeper.common.enterprise

import android.content.Context

class SsoHelperFacade {
    fun getProviderForCurrentUser(context: Context): SsoProviderDescription? {
        return SsoHelper.getProviderForCurrentUser(context)
    }
}
