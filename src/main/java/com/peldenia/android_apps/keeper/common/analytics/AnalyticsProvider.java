/*
 * Content provider over the analytics event table, serving a collection URI and a single-row URI
 * of the form events/<id>. Each operation matches the URI, builds its selection with
 * SelectionBuilder against the database from Database.getDB(), and runs it. After any write it
 * notifies observers of the URI. Inserts are accepted only on the collection URI. Reads, deletes
 * and updates accept both URIs, and the id route adds an _id condition beside the caller's
 * selection.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.peldenia.android_apps.keeper.common.database.Database;

import io.requery.android.database.sqlite.SQLiteDatabase;

public class AnalyticsProvider extends ContentProvider {
    public static final int ROUTE_EVENTS = 1;
    public static final int ROUTE_EVENT_ID = 2;

    /**
     * Static, so every provider instance shares it. The routes are added when onCreate runs;
     * before that, every URI yields NO_MATCH.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        sUriMatcher.addURI(AnalyticsContract.getContentAuthority(getContext()), "events", ROUTE_EVENTS);
        // The wildcard matches any single segment after events/, so .../events/7 routes to
        // ROUTE_EVENT_ID with "7" as the id.
        sUriMatcher.addURI(AnalyticsContract.getContentAuthority(getContext()), "events/*", ROUTE_EVENT_ID);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case ROUTE_EVENTS:
                return AnalyticsContract.Event.CONTENT_TYPE;
            case ROUTE_EVENT_ID:
                return AnalyticsContract.Event.CONTENT_ITEM_TYPE;
            // A URI outside both routes throws rather than returning null.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = Database.getDB();
        final SelectionBuilder builder = new SelectionBuilder();
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case ROUTE_EVENT_ID:
                // The id segment is bound as the argument of _id=?, so it is never spliced into
                // the SQL text.
                String id = uri.getLastPathSegment();
                builder.where("_id=?", id);
                // Fall through
            case ROUTE_EVENTS:
                builder.table(AnalyticsContract.Event.TABLE_NAME)
                        .where(selection, selectionArgs);
                Cursor c = builder.query(db, projection, sortOrder);
                // Registering the request URI means the cursor is told when notifyChange is later
                // called for that URI.
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = Database.getDB();
        final int match = sUriMatcher.match(uri);
        Uri result;
        switch (match) {
            case ROUTE_EVENTS:
                // insertOrThrow throws an SQLException on failure instead of returning -1, so the
                // result is only built for a real row id.
                long id = db.insertOrThrow(AnalyticsContract.Event.TABLE_NAME, null, values);
                // A new row id of 42 gives .../events/42, the same form the single-row routes
                // accept.
                result = Uri.parse(AnalyticsContract.Event.getContentUri(getContext()) + "/" + id);
                break;
            case ROUTE_EVENT_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
        // The false flag asks not to sync the change to the network; observers of the URI are
        // still notified.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SelectionBuilder builder = new SelectionBuilder();
        final SQLiteDatabase db = Database.getDB();
        final int match = sUriMatcher.match(uri);
        int count;
        switch (match) {
            case ROUTE_EVENTS:
                count = builder.table(AnalyticsContract.Event.TABLE_NAME)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;
            case ROUTE_EVENT_ID:
                String id = uri.getLastPathSegment();
                // The caller's selection is added on top of the id condition before the delete
                // runs.
                count = builder.table(AnalyticsContract.Event.TABLE_NAME)
                        .where(AnalyticsContract.Event._ID + "=?", id)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
        // Observers are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SelectionBuilder builder = new SelectionBuilder();
        final SQLiteDatabase db = Database.getDB();
        final int match = sUriMatcher.match(uri);
        int count;
        switch (match) {
            case ROUTE_EVENTS:
                count = builder.table(AnalyticsContract.Event.TABLE_NAME)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            case ROUTE_EVENT_ID:
                String id = uri.getLastPathSegment();
                // Uses the same id handling as delete, applied to an update with the given values.
                count = builder.table(AnalyticsContract.Event.TABLE_NAME)
                        .where(AnalyticsContract.Event._ID + "=?", id)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
        getContext().getContentResolver().notifyChange(uri, null, false);
        return count;
    }

}
