/*
 * Holds the password audit screen's class, looked up by name when the companion loads, so a
 * missing class fails at that point.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class PasswordAuditActivityReference : Reference() {

    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.PasswordAuditActivity")
    }
}
