/*
 * Adapts AuthenticationDomain.fromPackageName to the provider interface RecordFilterForPackageName
 * expects, supplying the stored context on every lookup.
 */
package com.peldenia.android_apps.keeper.autofill_impl.repository

import android.content.Context

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain

class BasicAuthenticationDomainProvider(private val context: Context) :
    RecordFilterForPackageName.AuthenticationDomainProvider {
    override fun fromPackageName(packageName: String) =
        AuthenticationDomain.fromPackageName(context, packageName)
}
