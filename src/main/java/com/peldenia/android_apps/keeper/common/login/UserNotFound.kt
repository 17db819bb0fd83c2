package com.peldenia.android_apps.keeper.common.login

/**
 * The server has responded that the user has not been found.
 */
object UserNotFound : ServerResultCode()
