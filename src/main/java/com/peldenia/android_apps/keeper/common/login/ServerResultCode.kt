package com.peldenia.android_apps.keeper.common.login

/**
 * The kinds of result code that a login-related server reply carries; see
 * [ServerResponseTypeHelper.getServerResultCode].
 */
sealed class ServerResultCode

/** Any result code that has no kind of its own. */
object Unknown : ServerResultCode()
