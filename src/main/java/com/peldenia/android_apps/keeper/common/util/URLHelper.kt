/*
 * Opens a URL in another app through an ACTION_VIEW intent. The String overload parses the URL and
 * delegates to the Uri overload. That overload shows an alert and stops when offline, lets the
 * caller adjust the intent, and starts it only if some activity resolves it.
 */
package com.peldenia.android_apps.keeper.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class URLHelper {

    @JvmOverloads
    fun launchBrowser(context: Context, primaryUrl: String, fallbackUrl: String? = null, intentModifier: ((Intent) -> Unit)? = null): Boolean {
        val primaryUri = Uri.parse(primaryUrl)
        return launchBrowser(context, primaryUri, fallbackUrl, intentModifier)
    }

    @JvmOverloads
    fun launchBrowser(context: Context, primaryUri: Uri, fallbackUrl: String? = null, intentModifier: ((Intent) -> Unit)? = null): Boolean {
        val networkStatus = NetworkStatus(context)
        if (!networkStatus.isOnline) {
            DialogUtils.showSimpleAlert(context, null, context.getString(R.string.Wi_FiOrDCRequired))
            return false
        }

        val browserIntent = Intent(Intent.ACTION_VIEW, primaryUri)
        // Applied before resolveActivity, so the caller's changes affect which activity matches.
        intentModifier?.invoke(browserIntent)

        return if (browserIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(browserIntent)
            true
        } else {
            fallbackUrl?.let {
                // The retry passes no fallback, so it runs at most once. Its result is ignored,
                // and this call returns false even if the fallback opened.
                launchBrowser(context, it, intentModifier = intentModifier)
            } ?: DisplayUtils.makeSecureToast(context, context.getString(R.string.unable_to_open_url), Toast.LENGTH_SHORT).show()
            false
        }
    }
}
