/*
 * Exposes the shared settings rows to other components through a ContentProvider whose authority
 * is the package name plus ".database.shared". Each URI names one row in its last path segment.
 * query() and update() check that segment against the URI matcher and the known defaults, then
 * pass it to a new SharedDatabaseDataSource as the only selection argument. Insert and delete
 * always throw, so rows can only be read or changed in place.
 */
package com.peldenia.android_apps.keeper.common.database.shared;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class SharedDatabaseProvider extends ContentProvider {
    @SuppressWarnings("unused")
    private static final String TAG = SharedDatabaseProvider.class.getSimpleName();

    /**
     * For package p the authority is "p.database.shared". getContentUri() and the matcher both use
     * this, so they must stay in step.
     */
    private static String getContentAuthority(Context context) {
        return context.getPackageName() + ".database.shared";
    }

    // To query/update shared settings rows
    private static final UriMatcher queryUriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        // Registers the three row paths, each mapped to its RowUri code. Any path not registered
        // here makes verifyUri() throw.
        queryUriMatcher.addURI(getContentAuthority(getContext()),
                SharedDatabaseTable.Row.ACCOUNTS,
                SharedDatabaseTable.RowUri.ACCOUNTS_URI);

        queryUriMatcher.addURI(getContentAuthority(getContext()),
                SharedDatabaseTable.Row.DEFAULT_ACCOUNT,
                SharedDatabaseTable.RowUri.DEFAULT_ACCOUNT_URI);

        queryUriMatcher.addURI(getContentAuthority(getContext()),
                SharedDatabaseTable.Row.ORIGINAL_ACCOUNT,
                SharedDatabaseTable.RowUri.ORIGINAL_ACCOUNT_URI);

        return true;
    }

    /**
     * @param rowName Currently supported names can be found in the
     *                {@link com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseTable.Row} interface
     * @return The URI for the given row name
     */
    public static Uri getContentUri(Context context, final String rowName) {
        return Uri.parse(String.format("content://%s/%s",
                getContentAuthority(context), rowName));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Both checks run before the context check, so an unknown URI throws
        // IllegalArgumentException even when no context is available.
        verifyUri(uri);
        verifySettingName(uri.getLastPathSegment());

        // The caller's projection, selection, selectionArgs and sortOrder are ignored. Only the
        // row name from the path selects the row.
        String[] selectionArg = { uri.getLastPathSegment() };
        if (getContext() == null) {
            return null;
        }
        // Returns null when the database file does not exist yet or the row is absent.
        return new SharedDatabaseDataSource(getContext()).get(selectionArg);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        verifyUri(uri);
        verifySettingName(uri.getLastPathSegment());

        String[] selectionArg = { uri.getLastPathSegment() };
        if (getContext() == null) {
            return 0;
        }
        // The ContentValues are passed on unchanged, so the caller decides which columns are
        // written. The result is the number of affected rows, or 0 when there is no context.
        return new SharedDatabaseDataSource(getContext()).update(values, selectionArg);
    }

    @Override
    public String getType(Uri uri) {
        // Maps the matcher code back to a row name; for example, code 3 gives "original_account".
        // An unmatched URI gives NO_MATCH (-1), which has no entry, so the result is null.
        return SharedDatabaseTable.getRowNameForUri(queryUriMatcher.match(uri));
    }

    private void verifyUri(Uri uri) {
        if (queryUriMatcher.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("invalid uri " + uri.getPath());
        }
    }

    private void verifySettingName(String rowName) {
        // DEFAULTS holds null values, so containsKey, not get(), is needed to tell a known name
        // from an unknown one.
        if (!SharedDatabaseTable.DEFAULTS.containsKey(rowName)) {
            throw new IllegalArgumentException(
                    "Unknown setting '" + rowName + "' (must add it to SharedDatabaseTable)");
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows are created by SharedDatabaseTable when the database is built or upgraded, so
        // callers only update existing ones.
        throw new IllegalArgumentException("insert not supported, use update instead");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new IllegalArgumentException("delete not supported, use update instead");
    }
}
