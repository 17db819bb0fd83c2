package com.peldenia.android_apps.keeper.common.login

/**
 * The server has responded with the "not_online" result code.
 */
object NotOnline : ServerResultCode()
