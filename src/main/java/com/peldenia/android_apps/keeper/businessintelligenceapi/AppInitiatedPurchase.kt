/*
 * Lists the identifiers a purchase can be started from, each carrying a string value, and checks
 * whether a raw string matches one of them.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

class AppInitiatedPurchase {

    enum class Id(val value: String) {
        storage_expired("storage_expired"),
        storage_limit("storage_limit"),
        storage_exceeded("storage_exceeded"),
        watch_favorite("watch_favorite"),
        edit("edit"),
        open_file("open_file"),
        alert("alert"),
        share("share"),
        view_shared("view_shared"),
        watch_2fa("watch_2fa"),
        auto_backup("auto_backup"),
        backup("backup"),
        restore("restore"),
        sync("sync"),
        unauthorized_device("unauthorized_device"),
        menu_unlimited("menu_unlimited"),
        menu_family("menu_family"),
        menu_storage("menu_storage"),
        delete("delete"),
        new_record("new_record"),
        account_upsell("account_upsell"),
        account_renew("account_renew"),
        account_unlimited("account_unlimited"),
        account_storage("account_storage"),
        account_family("account_family"),
        switch_account("switch_account"),
        breach_watch("breach_watch"),
        trash_bin("trash_bin"),
        promo_code("promo_code"),
        /**
         * isValid never accepts NONE's value, because blank input returns false before any search.
         */
        NONE("");

        companion object {
            @JvmStatic
            fun isValid(value: String): Boolean {
                // A blank string returns false early. Otherwise the string must exactly equal some
                // constant's value, case included, so "edit" passes but "Edit" does not.
                return if (value.isBlank()) {
                    false
                } else {
                    values().any { value == it.value }
                }
            }
        }
    }
}
