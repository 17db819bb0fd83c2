/*
 * Opens the screen saying sideloaded installs are unsupported, starting it from the Context the
 * handler was given.
 */
package com.peldenia.android_apps.keeper.bundlesideloading.handler

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.peldenia.android_apps.keeper.bundlesideloading.ui.BundleSideLoadingActivity

class BundleSideLoadingHandler(private val context: Context) {

    fun launchSideloadingScreen() {
        val intent = Intent(context, BundleSideLoadingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ContextCompat.startActivity(context, intent, null)
    }
}
