package com.peldenia.android_apps.keeper.database.shared;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import unnamed.SharedSettingsStore;
import unnamed.SharedSettingsTable;

public class SharedDatabaseProvider extends ContentProvider {

    private static final String TAG = "SharedDatabaseProvider";

    /**
     * Static, so the paths registered in onCreate are shared by every provider instance; getType
     * maps the codes 1 to 3 back to setting names.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static String getAuthority(Context context) {
        return context.getPackageName() + ".database.shared";
    }

    @Override
    public boolean onCreate() {
        uriMatcher.addURI(getAuthority(getContext()), "account_name", 1);
        uriMatcher.addURI(getAuthority(getContext()), "default_account", 2);
        uriMatcher.addURI(getAuthority(getContext()), "original_account", 3);
        return true;
    }

    public static Uri buildContentUri(Context context, String settingName) {
        StringBuilder contentString = new StringBuilder();
        contentString.append(ContentResolver.SCHEME_CONTENT);
        contentString.append("://");
        contentString.append(getAuthority(context));
        contentString.append("/");
        contentString.append(settingName);
        return Uri.parse(contentString.toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Both checks run before the context test, so an unknown URI or setting throws
        // IllegalArgumentException even when no context is available.
        validateUri(uri);
        validateSettingName(uri.getLastPathSegment());

        String[] settingsNames = {uri.getLastPathSegment()};

        // Without a context no store can be opened, so the query yields null instead of a cursor.
        if (getContext() == null) {
            return null;
        }
        SharedSettingsStore settingsStore = new SharedSettingsStore(getContext());
        return settingsStore.querySetting(settingsNames);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        validateUri(uri);
        validateSettingName(uri.getLastPathSegment());

        String[] settingsNames = {uri.getLastPathSegment()};

        if (getContext() == null) {
            return 0;
        }
        SharedSettingsStore settingsStore = new SharedSettingsStore(getContext());
        return settingsStore.updateSetting(values, settingsNames);
    }

    @Override
    public String getType(Uri uri) {
        // An unmatched URI gives NO_MATCH, and that value is passed straight to getNameForId.
        return SharedSettingsTable.getNameForId(uriMatcher.match(uri));
    }

    private void validateUri(Uri uri) {
        if (uriMatcher.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("invalid uri " + uri.getPath());
        }
    }

    private void validateSettingName(String settingName) {
        if (!SharedSettingsTable.DEFAULTS.containsKey(settingName)) {
            throw new IllegalArgumentException("Unknown setting '"
                    + settingName
                    + "' (must add it to SharedDatabaseTable)");
        }
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new IllegalArgumentException("insert not supported, use update instead");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new IllegalArgumentException("delete not supported, use update instead");
    }
}
