/*
 * Exposes one read-only session token type from the Authentication types.
 */
package com.peldenia.android_apps.keeper.servicecallapi

import com.veltalix.proto.Authentication

interface SessionTokenTypeProvider {

    val sessionTokenType: Authentication.SessionTokenType
}
