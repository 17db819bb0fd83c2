/*
 * Opens and versions one account's database file at schema version 186. It creates or migrates
 * each table group in a fixed order from onCreate and onUpgrade. A TeamHelper built with the same
 * name and version is handed this helper's database in both callbacks, and the setting table is
 * given a fresh set of default parameters each time.
 */
package com.peldenia.android_apps.keeper.common.database;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.analytics.AnalyticsTable;
import com.peldenia.android_apps.keeper.common.auditevent.data.source.database.AuditEventTables;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfoldersTables;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.database.SettingTable;
import com.peldenia.android_apps.keeper.database.SettingTableParameters;
import com.peldenia.android_apps.keeper.encryption.ClientKeyStatus;
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants;
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;

import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * Built with the same file name and version as this helper; its onCreate and onUpgrade are
     * called only from here with this helper's database.
     */
    private TeamHelper teamHelper;

    public DatabaseHelper(Context context, String name) {
        // Raising this version makes the platform call onUpgrade on existing files that carry an
        // older version.
        super(context, name, null, 186);
        teamHelper = new TeamHelper(context, name, null, 186);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        RecordTable.onCreate(db);
        new SettingTable(getSettingTableParameters()).onCreate(db);
        SharedFolderTables.onCreate(db);
        PackageDomainMappingTable.onCreate(db);
        teamHelper.onCreate(db);
        AnalyticsTable.onCreate(db);
        SubfoldersTables.INSTANCE.onCreate(db);
        AuditEventTables.INSTANCE.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        RecordTable.onUpgrade(db, oldVersion, newVersion);
        new SettingTable(getSettingTableParameters()).onUpgrade(db, oldVersion, newVersion);
        SharedFolderTables.onUpgrade(db, oldVersion, newVersion);
        PackageDomainMappingTable.onUpgrade(db, oldVersion, newVersion);
        teamHelper.onUpgrade(db, oldVersion, newVersion);
        AnalyticsTable.onUpgrade(db, oldVersion, newVersion);
        SubfoldersTables.INSTANCE.onUpgrade(db, oldVersion, newVersion);
        AuditEventTables.INSTANCE.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Each call makes a new Uid, so every database created or upgraded gets its own value.
     */
    private SettingTableParameters getSettingTableParameters() {
        return new SettingTableParameters(
                new Uid().toString(),
                60,
                ThemeUtil.DEFAULT_THEME.name(),
                600,
                ClientKeyStatus.Undefined.getStatusKey(),
                EncryptionConstants.getDefaultIterations(),
                TwoFactorExpiration.Invalid.getDeviceTokenExpireDays(),
                TwoFactorExpiration.Invalid.getDeviceTokenExpireDays());
    }
}
