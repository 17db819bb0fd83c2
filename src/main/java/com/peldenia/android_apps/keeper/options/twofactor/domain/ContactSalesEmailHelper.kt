/*
 * Builds what is needed to open a mail client addressed to the sales address: a subject line and a
 * SENDTO intent. The subject carries the app version, the build number and the stored license key.
 * getContactSalesInfo is the only public entry point and calls the two private builders in turn.
 */
package com.peldenia.android_apps.keeper.options.twofactor.domain

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import androidx.annotation.StringRes

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.Settings
import android.os.Build

class ContactSalesEmailHelper(
    private val settings: Settings,
    private val resourceProvider: ResourceProvider,
    context: Context
) {

    /**
     * Only the application context is kept, so the helper holds no reference to the context that
     * was passed in.
     */
    private val applicationContext = context.applicationContext

    fun getContactSalesInfo() = ContactSalesInfo(
        subject = getSubjectForContactSalesEmail(),
        emailIntent = getEmailIntent()
    )

    private fun getSubjectForContactSalesEmail(): String {
        var versionAndBuild = ""
        try {
            val pm: PackageManager = applicationContext.packageManager
            val info: PackageInfo = pm.getPackageInfo(applicationContext.packageName, 0)
            val version: String? = info.versionName
            // longVersionCode exists only from API 28, so older devices fall back to the int
            // versionCode.
            val build = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode
            versionAndBuild = "$version - $build"
        } catch (ex: PackageManager.NameNotFoundException) {
            // Version info is optional; the subject is sent without it.
        }
        // Example: version 5.2 and build 310 give the prefix, then "5.2 - 310", then the license
        // key. If the package lookup fails, the middle part is empty.
        return "Keeper Android " + versionAndBuild + " " + settings.getString(LICENSE_KEY)
    }

    private fun getEmailIntent(): Intent {
        return Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts(
                getString(R.string.mailto),
                getString(R.string.keeper_sales_email),
                null
            )
        )
    }

    private fun getString(@StringRes resId: Int) = resourceProvider.getString(resId)

    companion object {
        private val TAG: String = ContactSalesEmailHelper::class.java.simpleName
        private const val LICENSE_KEY = "license_key"
    }
}
