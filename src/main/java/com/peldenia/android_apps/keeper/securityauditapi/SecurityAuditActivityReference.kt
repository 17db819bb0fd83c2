/*
 * Resolves the security audit activity class by name when the companion loads, so callers need no
 * compile-time reference to it.
 */
package com.peldenia.android_apps.keeper.securityauditapi

class SecurityAuditActivityReference {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName(
            "com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditActivity"
        )
    }
}
