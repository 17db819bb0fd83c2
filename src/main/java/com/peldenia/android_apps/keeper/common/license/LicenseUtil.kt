/*
 * Opens the EULA or privacy policy in a browser, reading each address from the activity's string
 * resources and handing it to a new URLHelper.
 */
package com.peldenia.android_apps.keeper.common.license

import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.util.URLHelper

class LicenseUtil {
    companion object {
        fun launchEULA(activity: FragmentActivity) {
            val urlHelper: URLHelper = URLHelper()
            val url: String = activity.resources.getString(R.string.eula_url)
            urlHelper.launchBrowser(activity, url)
        }

        fun launchPrivacyPolicy(activity: FragmentActivity) {
            val urlHelper: URLHelper = URLHelper()
            val url: String = activity.resources.getString(R.string.privacy_policy_url)
            urlHelper.launchBrowser(activity, url)
        }
    }
}
