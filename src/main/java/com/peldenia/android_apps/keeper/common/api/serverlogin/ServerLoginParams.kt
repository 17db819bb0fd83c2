/*
 * Carries the fields of a server login request and is usually built by
 * AttemptLoginParams.createServerLoginParams. All its fields are read-only vals, but the ByteArray
 * contents can still be changed through shared references.
 */
package com.peldenia.android_apps.keeper.common.api.serverlogin

import com.veltalix.proto.Authentication
import java.util.Arrays

class ServerLoginParams(
    val loginType:Authentication.LoginType,
    val loginMethod:Authentication.LoginMethod,
    val passwordMethod:Authentication.PasswordMethod,
    val forceNewLogin:Boolean,
    val username:String,
    val password:String?,
    val encryptedLoginToken:ByteArray?,
    val accountUid:ByteArray?
) {

    /**
     * Password and token show only as "***" or null, while accountUid is printed in full.
     */
    override fun toString(): String {
        return "ServerLoginParams(loginType=$loginType, loginMethod=$loginMethod, passwordMethod=$passwordMethod, forceNewLogin=$forceNewLogin, username='$username', password=${password?.let { "***" }}, encryptedLoginToken=${encryptedLoginToken?.let { "***" }}, accountUid=${accountUid?.let { Arrays.toString(accountUid) }})"
    }

}
