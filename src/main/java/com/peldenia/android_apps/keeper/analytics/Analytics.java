/*
 * Records analytics events locally and pushes some of them at once. Each event is serialized to
 * JSON through a freshly built converter and inserted as the "event_data" column through the
 * analytics events content URI, and observers of that URI are notified. Only onboarding start,
 * onboarding record and tour fill password events trigger an immediate AnalyticsSyncer run; the
 * rest are only stored here.
 */
package com.peldenia.android_apps.keeper.analytics;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import unnamed.AdapterFactory;
import unnamed.AnalyticsContract;
import unnamed.AnalyticsSyncer;
import unnamed.JsonConverter;
import unnamed.JsonTypeAdapter;

public class Analytics {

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


    public enum AnalyticsValueType {
        init,
        next,
        cancel,
        later,
    }


    public static void logEvent(Context context, AnalyticsEvent event) {

        ContentValues values = new ContentValues();
        values.put("event_data", serialize(event));

        ContentResolver cr = context.getContentResolver();
        cr.insert(AnalyticsContract.Events.getContentUri(context), values);
        cr.notifyChange(AnalyticsContract.Events.getContentUri(context), null);


        if (shouldSync(event)) {
            new AnalyticsSyncer(context).sync();
        }
    }

    private static String serialize(AnalyticsEvent event) {
        JsonConverter gson = createSerializer();
        JsonTypeAdapter<AnalyticsEvent> adapter = AnalyticsEvent.typeAdapter(gson);

        return adapter.toJson(event);
    }


    /**
     * A new converter with the factory's adapters is built on every serialize call; nothing is
     * cached.
     */
    private static JsonConverter createSerializer() {
        return new JsonConverter.Builder()
                .registerFactory(AdapterFactory.create())
                .build();
    }

    /**
     * The switch has no default, so every other type, such as notification, falls through to
     * false.
     */
    private static boolean shouldSync(AnalyticsEvent event) {


        switch (event.event()) {
            case on_boarding_start:
            case on_boarding_record:
            case tour_fill_password:
                return true;
        }

        return false;
    }
}
