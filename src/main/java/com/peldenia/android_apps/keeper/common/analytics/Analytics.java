package com.peldenia.android_apps.keeper.common.analytics;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.peldenia.android_apps.keeper.common.KeeperCommonMoshiAdapterFactory;
import com.squareup.moshi.Moshi;

public class Analytics {

    private static final String TAG = Analytics.class.getSimpleName();

    /**
     * Log an analytics event to the {@link AnalyticsContract.Event} table.
     *
     * <p>For immediate-reporting events this function also runs the analytics processor
     * so that the events logged in the {@link AnalyticsContract.Event} table are processed and sent.</p>
     *
     * @param context The context
     * @param analyticsEvent the event, serialized to JSON before it is stored.
     */
    public static void logEvent(Context context, AnalyticsEvent analyticsEvent) {
        // The row holds the event only as its JSON string under event_data.
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_data", serializeEventData(analyticsEvent));
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.insert(AnalyticsContract.Event.getContentUri(context), contentValues);
        // Observers of the event URI are notified after the insert, so they can see the new row.
        contentResolver.notifyChange(AnalyticsContract.Event.getContentUri(context), null);
        // Only the three types below start processing here; every other event is only stored.
        if (isImmediateReportingEvent(analyticsEvent)) {
            AsyncAnalyticsProcessor processor = new AsyncAnalyticsProcessor(context);
            processor.runAnalyticsProcessor();
        }
    }

    private static String serializeEventData(AnalyticsEvent analyticsEvent) {
        return AnalyticsEvent.jsonAdapter(getMoshi()).toJson(analyticsEvent);
    }

    /**
     * A new Moshi instance is built for every event serialized.
     */
    private static Moshi getMoshi() {
        return new Moshi.Builder()
                .add(KeeperCommonMoshiAdapterFactory.create())
                .build();
    }

    private static boolean isImmediateReportingEvent(AnalyticsEvent analyticsEvent) {
        // event() is never null, because AnalyticsEvent rejects a null event, so this switch
        // cannot throw on null.
        switch (analyticsEvent.event()) {
            case on_boarding_start:
            case on_boarding_record:
            case tour_fill_password:
                return true;
            default:
                return false;
        }
    }

    public enum AnalyticsValueType {
        init, next, cancel, later
    }

    public enum AnalyticsEventType {
        on_boarding_start,
        on_boarding_record,
        import_passwords,
        install_all_devices,
        setup_url,
        tour_fill_password,
        form_fill_setup,
        form_fill_enabled,
        notification,
        notification_complete,
        app_initiated_purchase,
        app_initiated_purchase_complete
    }

}
