/*
 * Lists the popup kinds with their queue priority, where smaller numbers are shown first; only PLG
 * permits several queued entries at once.
 */
package com.peldenia.android_apps.keeper.common.dialogs.popupqueue

enum class PopupType(val priority: Int, val isAllowMultiples: Boolean = false) {
    ENTERPRISE_INVITE(0),
    GROUP_INVITE(10),
    TRANSFER_ACCOUNT(20),
    SECURITY_QA(30),
    DEVICE_APPROVAL(31),
    PLG(35, true),
    PURCHASE(40),
    RECORD_ONBOARDING(50),
    IMPORT_PASSWORDS(60),
    BREACHWATCH(70),
    ACCOUNT_RECOVERY_KEY(80),
    KEEPERFILL_ACTIVATE(90),
    OTHER(1000)
}
