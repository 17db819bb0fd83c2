/*
 * Decides whether a password may be shown in the zoom view, and must be called off the main
 * thread. It checks, in order, that the value is non-blank, that the field is unmasked, that
 * domain privacy and the record's view-password permission allow it, and finally whether
 * re-authentication is needed. Earlier checks win, so a restricted password never asks for
 * re-authentication.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import javax.inject.Inject

class FieldZoomPasswordHelper @Inject constructor(
    val enforcements: GranularEnforcementsFacade,
    val coreUtils: CoreUtilsFacade,
) {

    fun canZoomPassword(
        password: String,
        isPasswordMasked: Boolean,
        record: Record,
        isDomainPrivacyEnforced: Boolean,
    ): CanZoomPasswordResult {
        // Must run off the main thread (callers use the io context). A main-thread call throws
        // IllegalArgumentException.
        require(!coreUtils.isMainThread())

        return when {
            password.isBlank() -> CanZoomPasswordResult.UnableToZoom
            isPasswordMasked -> CanZoomPasswordResult.UnableToZoom
            isDomainPrivacyEnforced || !hasZoomPermission(record) -> CanZoomPasswordResult.ViewPasswordRestricted
            needsReAuthentication() -> CanZoomPasswordResult.ReAuthenticate
            else -> CanZoomPasswordResult.ZoomAllowed
        }
    }

    fun needsReAuthentication(): Boolean = enforcements.reAuthHelper.isReAuthRequired()

    fun hasZoomPermission(record: Record): Boolean {
        // A missing permission counts as denied, so records without one get
        // ViewPasswordRestricted.
        return record.getViewPasswordPermission()?.isAllowed ?: false
    }
}
