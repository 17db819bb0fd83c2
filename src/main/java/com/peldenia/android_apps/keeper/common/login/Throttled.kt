package com.peldenia.android_apps.keeper.common.login

/**
 * The server has responded with the "throttled" result code.
 */
object Throttled : ServerResultCode()
