/*
 * Wraps the shared modal circular progress composable for the security key screens.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.KeeperModalCircularProgress

@Composable
internal fun SecurityKeyProgressIndicator() {
    KeeperModalCircularProgress()
}
