/*
 * Returns the privileged allow list from its helper, which may be null.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

internal fun CreatePublicKeyCredentialViewModel.resolvePrivilegedAllowList(): String? =
    privilegedAllowListHelper.getPrivilegedAllowList()
