package com.peldenia.android_apps.keeper.analytics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import io.requery.android.database.sqlite.SQLiteDatabase;

import unnamed.AnalyticsContract;
import unnamed.PreferenceStore;
import unnamed.SelectionBuilder;

public class AnalyticsProvider extends ContentProvider {

    /**
     * Static, so it is shared by all instances; entries are added in onCreate because the
     * authority comes from the context.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {

        uriMatcher.addURI(AnalyticsContract.getAuthority(getContext()), "events", 1);
        uriMatcher.addURI(AnalyticsContract.getAuthority(getContext()), "events/*", 2);

        return true;
    }

    /**
     * Gives a dir MIME type for the collection and an item type for a single row.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.analyticsprovider.events";
            case 2:
                return "vnd.android.cursor.item/vnd.analyticsprovider.event";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * For a single-row URI the _id filter is added first, then the caller's selection, both
     * applied to analytics_event.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase database = PreferenceStore.getDatabase();

        SelectionBuilder query = new SelectionBuilder();

        switch (uriMatcher.match(uri)) {
            case 1:
                break;
            case 2:
                query.where("_id=?", uri.getLastPathSegment());
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        query.table("analytics_event")
                .where(selection, selectionArgs);

        Cursor c = query.query(database, projection, sortOrder);

        Context context = getContext();
        assert context != null;

        // Registers the cursor for change notifications on the requested URI.
        c.setNotificationUri(context.getContentResolver(), uri);

        return c;
    }

    /**
     * insertOrThrow raises on failure instead of returning -1. The returned URI appends the new
     * row id, so id 42 gives the events URI plus "/42".
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase database = PreferenceStore.getDatabase();
        assert database != null;

        switch (uriMatcher.match(uri)) {
            case 1:
                long id = database.insertOrThrow("analytics_event", null, values);
                Uri result = Uri.parse(AnalyticsContract.Events.getContentUri(getContext()) + "/" + id);
                // Notifies with syncToNetwork false, so no sync request follows.
                getContext().getContentResolver().notifyChange(uri, null, false);
                return result;
            case 2:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Deleting events/7 combines _id=7 with the caller's selection, so at most row 7 is removed;
     * on the collection URI the caller's selection alone decides.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SelectionBuilder query = new SelectionBuilder();
        SQLiteDatabase database = PreferenceStore.getDatabase();
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case 1:
                count = query.table("analytics_event")
                        .where(selection, selectionArgs)
                        .delete(database);
                break;

            case 2:
                String id = uri.getLastPathSegment();
                count = query.table("analytics_event")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .delete(database);

                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Observers are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null, false);

        return count;
    }

    /**
     * Same URI handling as delete, writing values into the matched rows and returning how many
     * changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SelectionBuilder query = new SelectionBuilder();
        SQLiteDatabase database = PreferenceStore.getDatabase();
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case 1:
                count = query.table("analytics_event")
                        .where(selection, selectionArgs)
                        .update(database, values);
                break;
            case 2:
                String id = uri.getLastPathSegment();

                count = query.table("analytics_event")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(database, values);

                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null, false);

        return count;
    }
}
