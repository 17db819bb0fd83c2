/*
 * Logs an analytics event of type app_initiated_purchase whose label is the name of one Id
 * constant, such as "storage_limit". automateAnalyticsSession builds the session, then calls init
 * and then next on it, in that order.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import android.content.Context;

public class AppInitiatedPurchase {

    public static void automateAnalyticsSession(Context context, Id analyticsId) {
        AnalyticsEventSession sess = new AnalyticsEventSession(context, Analytics.AnalyticsEventType.app_initiated_purchase, analyticsId.name());
        sess.init();
        sess.next();
    }

    public enum Id {
        storage_expired,
        storage_limit,
        storage_exceeded,
        watch_favorite,
        edit,
        open_file,
        alert,
        share,
        shared_folder,
        watch_2fa,
        auto_backup,
        backup,
        restore,
        sync,
        unauthorized_device,
        menu_unlimited,
        menu_family,
        menu_storage,
        delete,
        new_record,
        account_upsell,
        account_renew,
        account_unlimited,
        account_storage,
        account_family,
        view_shared,
        switch_account,
        breach_watch,
        trash_bin,
        promo_code;

        /**
         * Compares the value against every constant's name, case-sensitively, so "sync" gives true
         * while "SYNC" or null gives false. Unlike valueOf, this check never throws.
         */
        public static boolean isValid(String value) {
            for (Id c : values()) {
                if (c.name().equals(value)) {
                    return true;
                }
            }
            return false;
        }
    }
}
