/*
 * Decides whether to offer the BreachWatch upsell for a record and records when the upsell was
 * shown. shouldShowBreachWatchUpsell combines the cached BreachWatch account, the account-type
 * facade, the record's password and scan data, the user locale, and the last display time read
 * from settings. updateBreachWatchUpsellLastDisplayTime writes that time under the same settings
 * key, so it must be called when the upsell appears for the 24-hour quiet period to apply.
 */
package com.peldenia.android_apps.keeper.breachwatch.domain

import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import java.util.Locale

class BreachWatchUpsellLogic(
        private val breachWatchAccountLoader: BreachWatch.AccountLoader,
        private val settings: Settings,
        private val accountTypeHelper: AccountTypeFacade,
        private val userLocale: Locale
) {

    private val recordTypeLinkUtil: RecordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
    private val recordTypeFieldUtil: RecordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)

    /**
     * Returns true only when every check passes: the account is neither paid nor enterprise, the
     * password is not blank and not yet scanned, there was no display within 24 hours, the locale
     * equals Locale.US exactly, and the user owns the record.
     */
    fun shouldShowBreachWatchUpsell(record: Record): Boolean {
        val notPaidAccount = !isPaidBreachWatchAccount
        val notEnterpriseAccount = !accountTypeHelper.isEnterpriseAccount()
        val passwordHasNotBeenScanned = !recordPasswordHasBeenScanned(record)
        val recordHasPassword = if (record.isTyped) {
            // Typed records hold the password in a field and are read through the field util,
            // which requires typedRecord to be set whenever isTyped is true.
            !recordTypeFieldUtil.getTypedRecordPassword(record.typedRecord!!).isBlank()
        } else !record.password.isBlank()
        val upsellNotShownInLast24Hours = !upsellShownWithinLast24Hours
        val userInUsEnglishLocale = (userLocale == Locale.US)
        val recordOwnedByUser = record.isOwner
        return notPaidAccount && notEnterpriseAccount && passwordHasNotBeenScanned &&
                recordHasPassword && upsellNotShownInLast24Hours && userInUsEnglishLocale && recordOwnedByUser
    }

    private fun recordPasswordHasBeenScanned(record: Record): Boolean {
        val data = record.breachWatchData
        return if (data == null) {
            false
        } else data.passwordsList?.any { it.value == (
                if (record.isTyped) recordTypeFieldUtil.getTypedRecordPassword(record.typedRecord!!) else record.password)
        } ?: false
    }

    private val isPaidBreachWatchAccount: Boolean
        get() {
            val breachWatchAccount = breachWatchAccountLoader.getCachedBreachWatchAccount()
            return breachWatchAccount is BreachWatchAccount.Paid
        }

    fun updateBreachWatchUpsellLastDisplayTime() {
        settings.save("breach_watch_upsell_display_milliseconds", System.currentTimeMillis())
    }

    private val upsellShownWithinLast24Hours: Boolean
        get() {
            val currentMillis = System.currentTimeMillis()
            // Example: a display saved at 1,000,000 ms stays within the window until the clock
            // passes 87,400,000 ms.
            return currentMillis - breachWatchUpsellLastDisplayTime < twenty_four_hours_millis
        }

    private val breachWatchUpsellLastDisplayTime: Long
        get() = settings.getLong("breach_watch_upsell_display_milliseconds")

    companion object {

        // Equals 86,400,000 ms, which fits in an Int and is widened to Long in the comparison.
        private const val twenty_four_hours_millis = 24 * 60 * 60 * 1000
    }
}
