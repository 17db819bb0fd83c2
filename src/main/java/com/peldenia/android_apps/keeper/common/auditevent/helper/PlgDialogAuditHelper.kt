package com.peldenia.android_apps.keeper.common.auditevent.helper

import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.businessintelligenceapi.audit.PlgAuditAccountType
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.PopupAcceptedEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.PopupDismissedEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.PopupDisplayedEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.PopupPaidEvent

/**
 * Helper class for PLG dialog audit events.
 *
 * Handles:
 * - Resolving the correct popup ID based on the PLG dialog type and account plan
 * - Recording all popup audit events (displayed, accepted, dismissed, paid)
 *
 * @property auditor EventAuditor instance for recording events
 * @property accountPlan AccountPlan for determining the correct popup ID
 */
class PlgDialogAuditHelper(
    private val auditor: EventAuditor,
    private val accountPlan: AccountPlan = AccountPlan()
) {

    /**
     * Gets the appropriate popup ID for a PLG dialog type based on the current account plan.
     *
     * The selection logic follows this priority:
     * 1. Check for ANY-type popup ID
     * 2. Check for account-plan-specific popup IDs:
     *    - trial accounts: TRIAL, then UNLIMITED_OR_TRIAL
     *    - unlimited accounts: UNLIMITED, then UNLIMITED_OR_TRIAL
     *    - family accounts: FAMILY
     *
     * @param plgDialogType The PLG dialog type requesting a popup event
     * @return The appropriate popup ID for audit recording, "DEV_ERROR_NO_ID" when the dialog type
     * has no popup IDs, or "DEV_ERROR_NOT_FOUND" when none matches the account plan
     */
    fun getPopupId(plgDialogType: PlgDialogType): String {
        // An empty map means the dialog type has no popup ID at all, which is reported apart from
        // a map with no entry for this plan.
        val popupIdIds = plgDialogType.popupIds()
        if (popupIdIds.isEmpty()) {
            return "DEV_ERROR_NO_ID"
        }

        // Check for universal popup IDs
        if (popupIdIds.containsKey(PlgAuditAccountType.ANY)) {
            // ANY takes priority over every plan-specific entry, so a dialog that has both ANY and
            // TRIAL always reports the ANY ID.
            return popupIdIds.getValue(PlgAuditAccountType.ANY)
        }

        // Check for a trial-specific popup
        if (accountPlan.isTrial()) {
            // The trial branch runs before the unlimited one, so a plan where both isTrial() and
            // isUnlimited() are true resolves TRIAL, then UNLIMITED_OR_TRIAL, before UNLIMITED.
            if (popupIdIds.containsKey(PlgAuditAccountType.TRIAL)) {
                return popupIdIds.getValue(PlgAuditAccountType.TRIAL)
            }
            // Fall back to combined if available
            if (popupIdIds.containsKey(PlgAuditAccountType.UNLIMITED_OR_TRIAL)) {
                return popupIdIds.getValue(PlgAuditAccountType.UNLIMITED_OR_TRIAL)
            }
        }

        // Check for an unlimited-specific popup
        if (accountPlan.isUnlimited()) {
            // A trial account reaches this branch only when neither TRIAL nor UNLIMITED_OR_TRIAL
            // matched.
            if (popupIdIds.containsKey(PlgAuditAccountType.UNLIMITED)) {
                return popupIdIds.getValue(PlgAuditAccountType.UNLIMITED)
            }
            // Fall back to combined if available
            if (popupIdIds.containsKey(PlgAuditAccountType.UNLIMITED_OR_TRIAL)) {
                return popupIdIds.getValue(PlgAuditAccountType.UNLIMITED_OR_TRIAL)
            }
        }

        // Check for a family-specific popup
        if (accountPlan.isFamilyPlan()) {
            // Family plans match only FAMILY, with no combined fallback.
            if (popupIdIds.containsKey(PlgAuditAccountType.FAMILY)) {
                return popupIdIds.getValue(PlgAuditAccountType.FAMILY)
            }
        }
        // Also returned for plans that are not trial, unlimited or family. isValidPopupId rejects
        // this value.
        return "DEV_ERROR_NOT_FOUND"
    }

    /**
     * Records a popup displayed event.
     *
     * Use this method directly when you have an explicit popup ID.
     *
     * @param popupId The popup identifier
     */
    fun recordDisplayed(popupId: String) {
        auditor.auditEvent(PopupDisplayedEvent(popupId))
    }

    /**
     * Records a popup accepted event.
     *
     * Use this method directly when you have an explicit popup ID.
     *
     * @param popupId The popup identifier
     */
    fun recordAccepted(popupId: String) {
        auditor.auditEvent(PopupAcceptedEvent(popupId))
    }

    /**
     * Records a popup dismissed event.
     *
     * Use this method directly when you have an explicit popup ID.
     *
     * @param popupId The popup identifier
     */
    fun recordDismissed(popupId: String) {
        auditor.auditEvent(PopupDismissedEvent(popupId))
    }

    /**
     * Records a popup paid event.
     *
     * Use this method directly when you have an explicit popup ID.
     *
     * @param popupId The popup identifier
     */
    fun recordPaid(popupId: String) {
        auditor.auditEvent(PopupPaidEvent(popupId))
    }

    // ========== Convenience methods using default popup ID selection ==========

    /**
     * Records a popup displayed event using the default popup ID for the current account plan.
     *
     * Use this method when you don't have a PLG dialog type/ID available.
     * For family plans this uses "review_family", otherwise "review".
     */
    fun recordDisplayedForDefault() {
        recordDisplayed(getDefaultPopupId())
    }

    /**
     * Handles a dialog button click by recording the appropriate audit event.
     *
     * Positive clicks are recorded as accepted, and negative clicks are recorded as dismissed.
     *
     * @param isPositiveClick True for a positive click, false for a negative click
     */
    fun onDialogClicked(isPositiveClick: Boolean) {
        // Clicks use the default ID rather than a dialog type's ID, so they are recorded as
        // "review" or "review_family" whatever dialog was shown.
        val popupId = getDefaultPopupId()
        if (isPositiveClick) {
            recordAccepted(popupId)
        } else {
            recordDismissed(popupId)
        }
    }

    /**
     * Gets the default popup ID based on whether the account is on a family plan.
     *
     * @return The default popup ID
     */
    fun getDefaultPopupId(): String {
        // Only family membership counts here; trial or unlimited status does not change the
        // default.
        return if (accountPlan.isFamilyPlan()) {
            "review_family"
        } else {
            "review"
        }
    }

    /**
     * Checks if a popup ID is valid (not an error fallback value).
     *
     * @param popupId The popup ID to check
     * @return True if the popup ID is valid and can be used for audit recording
     */
    fun isValidPopupId(popupId: String): Boolean {
        // Rejects empty or whitespace-only IDs and the two sentinels from getPopupId. These
        // literals must match the ones returned there.
        return popupId.isNotBlank() &&
                popupId != "DEV_ERROR_NO_ID" &&
                popupId != "DEV_ERROR_NOT_FOUND"
    }

    companion object
}
