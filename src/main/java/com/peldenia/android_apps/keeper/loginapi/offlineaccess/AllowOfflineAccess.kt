/*
 * Declares the offline-access contract: whether offline access is allowed, enabled or restricted;
 * reading and updating the configured duration, globally or per username; and listing the
 * durations offered in the UI. Durations are a sealed hierarchy of millisecond values, and a
 * parallel sealed hierarchy pairs each selectable duration with a string resource. Both resolve a
 * value back to its object by scanning their sealed subclasses.
 */
package com.peldenia.android_apps.keeper.loginapi.offlineaccess

import com.peldenia.android_apps.keeper.loginapi.R

interface AllowOfflineAccess {
    fun isOfflineAccessAllowed() : Boolean
    fun isOfflineAccessAllowed(username: String) : Boolean
    fun isOfflineAccessEnabled() : Boolean
    fun isOfflineAccessSettingRestricted() : Boolean
    fun isOfflineAccessSettingRestricted(username: String) : Boolean
    fun getCurrentOfflineAccessDurationSetting(username: String) : OfflineAccessDurationUiItem?
    fun getCurrentOfflineAccessDurationSetting() : OfflineAccessDurationUiItem?
    fun updateLastSuccessfulServerAuthenticationTime()
    fun updateOfflineAccessDuration(newOfflineAccessDuration: OfflineAccessDuration, username: String): Boolean
    fun updateOfflineAccessDuration(newOfflineAccessDuration: OfflineAccessDuration) : Boolean
    fun getOfflineAccessDurations() : List<OfflineAccessDurationUiItem>

    sealed class OfflineAccessDuration(val duration: Long) {
        // -1 marks an unset duration and is distinct from OffDuration's 0, so "never chosen" and
        // "switched off" can be told apart.
        data object NotSet: OfflineAccessDuration(-1)
        data object OffDuration: OfflineAccessDuration(0L)
        data object OneDayDuration: OfflineAccessDuration(ONE_DAY_MILLIS)
        data object SevenDaysDuration: OfflineAccessDuration(7L * ONE_DAY_MILLIS)
        data object FourteenDaysDuration: OfflineAccessDuration(14L * ONE_DAY_MILLIS)
        data object ThirtyDaysDuration: OfflineAccessDuration(30L * ONE_DAY_MILLIS)
        // Always allowed is stored as a finite 15 × 365 days, 473,040,000,000 ms, so it still
        // compares as an ordinary duration.
        data object AlwaysAllowedDuration: OfflineAccessDuration(15L * 365L * ONE_DAY_MILLIS)

        companion object {
            /**
             * Returns the object whose duration equals the argument exactly, or null for any other
             * value; for example, 604,800,000 yields SevenDaysDuration and -1 yields NotSet.
             */
            fun findByDuration(duration: Long): OfflineAccessDuration? {
                return OfflineAccessDuration::class.sealedSubclasses
                    .map { it.objectInstance }
                    .filterIsInstance<OfflineAccessDuration>()
                    .find { it.duration == duration }
            }
        }

        fun isNotSet(): Boolean {
            return this == NotSet
        }

        fun isOff(): Boolean {
            return this == OffDuration
        }
    }

    /**
     * NotSet has no UI entry, so findByDuration(NotSet) returns null.
     */
    sealed class OfflineAccessDurationUiItem(val offlineAccessDuration: OfflineAccessDuration, val resId: Int) {
        data object Off :
            OfflineAccessDurationUiItem(
                OfflineAccessDuration.OffDuration,
                R.string.dna_method_off
            )
        data object OneDay :
            OfflineAccessDurationUiItem(
                OfflineAccessDuration.OneDayDuration,
                R.string.one_day
            )
        data object SevenDays :
            OfflineAccessDurationUiItem(
                OfflineAccessDuration.SevenDaysDuration,
                R.string.ea_7_days
            )
        data object FourteenDays :
            OfflineAccessDurationUiItem(
                OfflineAccessDuration.FourteenDaysDuration,
                R.string.tran_fourteen_days
            )
        data object ThirtyDays :
            OfflineAccessDurationUiItem(
                OfflineAccessDuration.ThirtyDaysDuration,
                R.string.thirty_days
            )
        data object AlwaysAllowed :
            OfflineAccessDurationUiItem(
                OfflineAccessDuration.AlwaysAllowedDuration,
                R.string.always_on
            )

        companion object {
            /**
             * Matches on duration equality, so each UI item resolves from exactly one duration
             * object.
             */
            fun findByDuration(accessDuration: OfflineAccessDuration): OfflineAccessDurationUiItem? {
                return OfflineAccessDurationUiItem::class.sealedSubclasses
                    .map { it.objectInstance }
                    .filterIsInstance<OfflineAccessDurationUiItem>()
                    .find { it.offlineAccessDuration == accessDuration }
            }
        }
    }

    companion object {
        /**
         * 1000 ms × 60 × 60 × 24 = 86,400,000 ms.
         */
        const val ONE_DAY_MILLIS: Long = 1000L * 60L * 60L * 24L
    }
}
