package com.peldenia.android_apps.keeper.bundlesideloading.util

import android.content.Context

abstract class InstalledFromStore {
    companion object {
        @JvmStatic
        fun isKeeperLogoAvailable(tag: String, context: Context?): Boolean {
            // getIdentifier returns 0 when no drawable by this name exists in the package's
            // resources.
            val keeperLogoId = context?.resources?.getIdentifier(
                "keeper_logo_white",
                "drawable",
                context.packageName
            )
            // Without a context the lookup cannot be made, which counts as available
            return keeperLogoId == null || keeperLogoId != 0
        }
    }
}
