/*
 * Injectable wrapper that forwards thread and OS-version checks to CoreUtils.
 */
package com.peldenia.android_apps.keeper.utils

import javax.inject.Inject

class CoreUtilsFacade @Inject constructor() {
    fun isUiThread() = CoreUtils.isUiThread()
    fun isMainThread() = CoreUtils.isMainThread()
    fun hasAndroid14() = CoreUtils.hasAndroid14()
}
