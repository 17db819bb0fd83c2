/*
 * Declares another stateless singleton ServerResultCode case, matched by identity.
 */
package com.peldenia.android_apps.keeper.common.login

object InvalidClientVersion : ServerResultCode()
