/*
 * Holds the incoming device approval activity class, which Class.forName resolves by name the
 * first time the companion is accessed.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class IncomingDeviceApprovalActivityReference : Reference() {
    companion object {
        /* ktlint-disable max-line-length */
        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation.IncomingDeviceApprovalActivity")
        /* ktlint-enable max-line-length */
    }
}
