/*
 * Suspend contract that logs an existing user in to the server and returns an
 * ExistingUserServerLoginResult.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginParams

interface ExistingUserServerLogin {
    suspend fun loginToServer(serverLoginParams: ServerLoginParams): ExistingUserServerLoginResult
}
