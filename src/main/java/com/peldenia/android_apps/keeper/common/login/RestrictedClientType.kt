package com.peldenia.android_apps.keeper.common.login

/**
 * The server has responded with the "restricted_client_type" result code.
 */
object RestrictedClientType : ServerResultCode()
