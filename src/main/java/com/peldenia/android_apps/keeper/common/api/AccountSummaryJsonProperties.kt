/*
 * Groups the JSON key names for account summary data. The companion holds the top-level section
 * keys, and nested classes hold the field keys within those sections.
 */
package com.peldenia.android_apps.keeper.common.api

class AccountSummaryJsonProperties {
    companion object {
        const val ACCOUNT_SUMMARY = "account_summary"
        const val GROUP = "group"
        const val LICENSE = "license"
        const val SETTINGS = "settings"
    }

    /**
     * Field key names grouped under the license section.
     */
    class License {
        companion object {
            const val FILE_PLAN_TYPE = "file_plan_type"
            const val CHAT_ENABLED = "chat_enabled"
            const val BREACH_WATCH_SCANNED = "breach_watch_scanned"
            const val BREACH_WATCH_ENABLED = "breach_watch_enabled"
            const val BREACH_WATCH_FEATURE_DISABLE = "breach_watch_feature_disable"
            const val BREACH_WATCH_DATE_CREATED = "breach_watch_date_created"
            const val BREACH_WATCH_EXPIRATION = "breach_watch_expiration"
            const val PRODUCT_TYPE_ID = "product_type_id"
        }

    }

    /**
     * Field key names grouped under the settings section.
     */
    class Settings {
        companion object {
            const val AUDIT = "audit"
        }
    }
}
