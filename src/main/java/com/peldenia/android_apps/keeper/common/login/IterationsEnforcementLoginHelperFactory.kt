/*
 * Builds an IterationsEnforcementLoginHelper by first creating its two collaborators, a
 * ChangeIterationsHelper and an IterationsUtil, from the same Context; each call constructs a new
 * helper.
 */
package com.peldenia.android_apps.keeper.common.login

import android.content.Context

import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil

import kotlin.jvm.JvmStatic

object IterationsEnforcementLoginHelperFactory {

    @JvmStatic
    fun newInstance(context: Context): IterationsEnforcementLoginHelper {
        val changeIterationsHelper = ChangeIterationsHelper.newInstance(context)
        val iterationsUtil = IterationsUtil.newInstance(context)

        return IterationsEnforcementLoginHelper(
            changeIterationsHelper,
            iterationsUtil
        )
    }
}
