/*
 * Builds the content URIs for the analytics event table and names its table, column and MIME
 * types. The authority is the app's package name plus a fixed suffix, so the provider authority
 * follows whatever package the app runs under.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

public class AnalyticsContract {

    private static final String PATH_EVENTS = "events";

    private AnalyticsContract() { }

    public static String getContentAuthority(Context context) {
        return context.getPackageName() + ".analytics.sync.AnalyticsProvider";
    }

    public static Uri getBaseContentUri(Context context) {
        return Uri.parse("content://" + getContentAuthority(context));
    }

    public static class Event implements BaseColumns {
        public static final String TABLE_NAME = "analytics_event";
        public static final String COLUMN_NAME_EVENT_DATA = "event_data";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.analyticsprovider.events";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.analyticsprovider.event";

        public static Uri getContentUri(Context context) {
            return getBaseContentUri(context).buildUpon().appendPath(PATH_EVENTS).build();
        }
    }
}
