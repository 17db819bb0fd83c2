package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.KeeperModalCircularProgress

/**
 * Kept as a single object-level value, so every use shares one lambda instance.
 */
object `ComposableSingletons$TwoFactorSettingsFragmentKt` {
    // Full-screen progress indicator shown by the two-factor settings screen
    internal val `lambda-1`: @Composable () -> Unit = {
        KeeperModalCircularProgress()
    }
}
