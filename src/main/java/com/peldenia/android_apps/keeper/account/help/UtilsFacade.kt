/*
 * Puts the static Utils shutdown call behind an injectable instance that holds the Context, so
 * callers need not pass one.
 */
package com.peldenia.android_apps.keeper.account.help

import android.content.Context
import com.peldenia.android_apps.keeper.common.util.Utils
import javax.inject.Inject

internal class UtilsFacade @Inject constructor(
    private val context: Context
) {

    fun finishAllAndKillProcess() {
        Utils.finishAllAndKillProcess(context)
    }
}
