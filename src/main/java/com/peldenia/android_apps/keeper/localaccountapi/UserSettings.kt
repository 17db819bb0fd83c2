/*
 * Holds per-user vault, sync and session settings as a kotlinx.serialization data class; every
 * field has a default, so partial encoded data still decodes.
 */
package com.peldenia.android_apps.keeper.localaccountapi

import kotlinx.serialization.Serializable

/**
 * Most fields are var and the header list is mutable, so callers edit settings in place.
 * VAULT_DEFAULT_VIEW_BY is nullable, so an explicit null in encoded data replaces its non-null
 * default.
 */
@Serializable
data class UserSettings(
    var VAULT_DEFAULT_VIEW_BY: String? = "all_tab_view_mode",
    val VAULT_RECORD_TYPE_HEADERS_OPEN: MutableList<String> = mutableListOf(),
    var recordTypesSortOrder: String = "",
    var lastInteractionTime: Long = 0,
    var plgRecordLimitNotificationTriggered: Boolean = false,
    var continuationToken: ByteArray? = null,
    var getStartedUserSettings: GetStartedUserSettings = GetStartedUserSettings(),
    var importedPasswords: Boolean = false,
    var completedRecordOnboarding: Boolean = false,
    var lastForcedFullSync: ForceFullSyncVersion = ForceFullSyncVersion(),
    var deviceName: String = "",
    var deviceUpdated: Boolean = false,
    var persistentLoginEnabled: Boolean = false,
    var temporarilyDisableSessionResumption: Boolean = false,
    var notificationCenterDismissedTimestamp: Long = 0,
    var hasForcedFullSyncForKeeperDrive: Boolean = false,
    var keeperDriveAllowed: Boolean = false,
    var passkeyStrictValidationEnabled: Boolean = false
)
