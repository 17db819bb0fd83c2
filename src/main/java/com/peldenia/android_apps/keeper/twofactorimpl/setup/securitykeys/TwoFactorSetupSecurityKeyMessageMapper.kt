/*
 * Turns failed two-factor list and add service results into user-facing text, preferring the
 * server's message and falling back to a generic security-key error string from resources.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys

import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.twofactorimpl.R
import javax.inject.Inject

class TwoFactorSetupSecurityKeyMessageMapper @Inject constructor(private val resourceProvider: ResourceProvider) {

    fun getTwoFactorListResultErrorMessage(result: TwoFactorListApi.TwoFactorListApiResult): String =
        if (result is TwoFactorListApi.TwoFactorListApiResult.Failure) {
            val message = result.jsonResponse.messageProp()
            if (message.isNotBlank()) message else getString(R.string.security_key_generic_error)
        } else {
            // Passing a success result is a caller error; error() throws IllegalStateException
            // instead of returning text.
            error("get error called for success")
        }

    /**
     * Takes only the Failure type, so no success check is needed; a blank message, such as all
     * whitespace, yields the generic string.
     */
    fun getTwoFactorAddResultErrorMessage(result: TwoFactorAddApi.TwoFactorAddApiResult.Failure): String {
        val message = result.errorJson.messageProp()
        return if (message.isNotBlank()) message else getString(R.string.security_key_generic_error)
    }

    private fun getString(resId: Int): String = resourceProvider.getString(resId)
}
