/*
 * Builds what the app needs to email sales: a subject line and a SENDTO intent. The subject
 * combines the app's version name and code, read from the package manager, with the license key
 * stored in settings. The intent's mailto address comes from string resources.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.annotation.StringRes

import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.twofactorimpl.R

import javax.inject.Inject

internal class ContactSalesEmailHelper @Inject constructor(
    private val settings: SettingsInterface,
    private val resourceProvider: ResourceProvider,
    context: Context
) {
    /**
     * Only the application context is kept, so the helper does not retain the context it was
     * given.
     */
    private val applicationContext: Context = context.applicationContext

    fun getContactSalesInfo() =
        ContactSalesInfo(getSubjectForContactSalesEmail(), getEmailIntent())

    private fun getSubjectForContactSalesEmail(): String {
        // The version stays empty if the package lookup fails, giving "Keeper Android  " plus the
        // license key. On success, name "1.2" with code 34 gives "Keeper Android 1.2 - 34 " plus
        // the key.
        var version = ""

        try {
            val packageInfo = applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0)
            val versionCode = packageInfo.longVersionCode
            version = "${packageInfo.versionName} - $versionCode"
        } catch (e: PackageManager.NameNotFoundException) {
            // Version info is left out of the subject when it can't be read
        }

        return "Keeper Android $version " + settings.getString(LICENSE_KEY)
    }

    /**
     * Uri.fromParts uses the mailto resource as the scheme and the sales address as the
     * scheme-specific part, with no fragment.
     */
    private fun getEmailIntent() =
        Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts(
                getString(R.string.mailto),
                getString(R.string.keeper_sales_email),
                null
            )
        )

    private fun getString(@StringRes resId: Int) = resourceProvider.getString(resId)

    companion object {
        private const val TAG = "ContactSalesEmailHelper"
        private const val LICENSE_KEY = "license_key"
    }
}
