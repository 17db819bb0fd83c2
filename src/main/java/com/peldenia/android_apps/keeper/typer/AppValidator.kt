/*
 * Checks another installed app in two ways. First, its signing fingerprint must equal an expected
 * string. Second, an action with text/plain type must resolve to exactly one activity, and that
 * activity must belong to the expected package. Fingerprints come from CryptoUtil, and resolution
 * queries the package manager.
 */
package com.peldenia.android_apps.keeper.typer

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import java.security.NoSuchAlgorithmException

class AppValidator(private val context: Context) {

    /**
     * A missing package or an unavailable digest algorithm yields false instead of throwing. The
     * SecurityException that CryptoUtil throws for zero signatures is not caught here.
     */
    fun isAppSignatureValid(packageName: String, expectedFingerprint: String) = try {
        expectedFingerprint == getFingerprint(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        false
    } catch (e: NoSuchAlgorithmException) {
        false
    }

    fun getFingerprint(packageName: String) = CryptoUtil.getFingerprint(context, packageName)

    fun doesActionResolveToPackageName(expectedTyperPackageName: String, typerAction: String): Boolean {
        val packageNamesForAction = getPackageNamesForAction(typerAction)
        // Zero matches and several matches both fail. So a second app handling the same action
        // makes this false, even if the expected package is among the matches.
        return if (packageNamesForAction.isEmpty() || packageNamesForAction.size > 1) {
            false
        } else {
            expectedTyperPackageName == packageNamesForAction[0]
        }
    }

    private fun getPackageNamesForAction(typerAction: String): List<String> {
        val intent = Intent(typerAction)
        intent.type = "text/plain"

        // API 33 and above take the flags wrapped in ResolveInfoFlags, while older versions use
        // the int overload.
        val resolveInfo: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.GET_RESOLVED_FILTER.toLong()))
        } else {
            context.packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
        }

        return resolveInfo.map { it.activityInfo.applicationInfo.packageName }
    }
}
