package com.peldenia.android_apps.keeper.common.login

/**
 * The server has responded with the "offline_access_only" result code.
 */
object OfflineAccessOnly : ServerResultCode()
