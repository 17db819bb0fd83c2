/*
 * Reads queued analytics events from the content provider in id order and deletes them again by
 * id. Each row holds an integer id and a JSON-encoded event. getAnalyticsEvents decodes the JSON
 * with Moshi and pairs each event with its id. deleteProcessedEvents takes those pairs back and
 * builds a per-row URI for each.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.peldenia.android_apps.keeper.common.KeeperCommonMoshiAdapterFactory;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AnalyticsEventRepository {
    private final Context context;

    private static final String TAG = "AnalyticsEventRepository";
    private static final String[] PROJECTION = new String[]{AnalyticsContract.Event._ID, AnalyticsContract.Event.COLUMN_NAME_EVENT_DATA};

    @Inject
    AnalyticsEventRepository(Context context) {
        this.context = context;
    }

    List<AnalyticsBatchProcessor.EventData> getAnalyticsEvents() {
        Cursor cursor = null;
        List<AnalyticsBatchProcessor.EventData> events = new ArrayList<>();
        try {
            Uri uri = AnalyticsContract.Event.getContentUri(context);
            // The sort string also carries LIMIT 100, so one call returns at most the 100 lowest
            // ids.
            cursor = context.getContentResolver().query(uri, PROJECTION, null, null, AnalyticsContract.Event._ID + " ASC LIMIT 100");
            // The resolver may return null for a query; then the result is an empty list.
            if (null == cursor) {
                return events;
            }
            Moshi moshi = getMoshi();
            while (cursor.moveToNext()) {
                // A row whose JSON fails to parse with an IOException is left out, and reading
                // continues with the next row.
                try {
                    int eventId = cursor.getInt(cursor.getColumnIndex(AnalyticsContract.Event._ID));
                    String data = cursor.getString(cursor.getColumnIndex(AnalyticsContract.Event.COLUMN_NAME_EVENT_DATA));
                    AnalyticsEvent analyticsEvent = AnalyticsEvent.jsonAdapter(moshi).fromJson(data);
                    events.add(new AnalyticsBatchProcessor.EventData(eventId, analyticsEvent));
                }
                catch (IOException ioException) {
                    //ignore
                }
            }
        }
        finally {
            // The cursor is closed on every path, including the early empty return and any runtime
            // exception.
            if (null != cursor) {
                cursor.close();
            }
        }
        return events;
    }

    /**
     * Sends one delete per event to events/<id>, which the provider matches as a single row. An
     * empty list makes no calls.
     */
    void deleteProcessedEvents(List<AnalyticsBatchProcessor.EventData> events) {
        int loopCount = events.size();
        int eventId;
        ContentResolver contentResolver = context.getContentResolver();
        for (int index = 0; index < loopCount; index++) {
            AnalyticsBatchProcessor.EventData eventData = events.get(index);
            eventId = eventData.getEventId();
            Uri uri = AnalyticsContract.Event.getContentUri(context)
                    .buildUpon().appendPath(String.valueOf(eventId)).build();
            contentResolver.delete(uri, null, null);
        }
    }

    /**
     * A new Moshi with the common adapter factory registered is built on each read.
     */
    private Moshi getMoshi() {
        return new Moshi.Builder()
                .add(KeeperCommonMoshiAdapterFactory.create())
                .build();
    }

}
