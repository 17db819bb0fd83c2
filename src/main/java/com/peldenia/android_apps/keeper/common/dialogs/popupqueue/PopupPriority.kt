/*
 * Maps popup types to numeric priorities, from enterprise invites at 0 to breach warnings at 70;
 * any type not listed gets 1000.
 */
package com.peldenia.android_apps.keeper.common.dialogs.popupqueue

class PopupPriority {
    fun getPopupPriority(popupType: PopupType) =
        when (popupType) {
            PopupType.ENTERPRISE_INVITE -> 0
            PopupType.GROUP_INVITE -> 10
            PopupType.TRANSFER_ACCOUNT -> 20
            PopupType.SECURITY_QA -> 30
            PopupType.DEVICE_APPROVAL -> 31
            PopupType.PURCHASE -> 40
            PopupType.RECORD_ONBOARDING -> 50
            PopupType.IMPORT_PASSWORDS -> 60
            PopupType.BREACHWATCH -> 70
            else -> DEFAULT_PRIORITY
        }

    companion object {
        /**
         * Far above every listed priority.
         */
        private const val DEFAULT_PRIORITY = 1000
    }
}
