package unnamed;

import android.content.Context;
import android.os.Build;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncRequests extends LoginTask {

    private static final String TAG = SyncRequests.class.getSimpleName();

    public SyncRequests(Context context, LoginTask.DialogStyle style) {
        super(context, style);
    }

    /**
     * Include entries follow EnumSet order, which is the declaration order of SyncType. A full
     * sync sends revision 0 instead of the stored revision.
     */
    public static JSONObject buildSyncDown(EnumSet<SyncType> syncTypes, boolean fullSync) {
        JSONArray include = new JSONArray();
        for (SyncType type : syncTypes) {
            include.put(type.getWireName());
        }
        long revision = fullSync ? 0 : getRevision();
        JSONObject request = null;
        try {
            // "pt" is read after getDeviceId may have stored a new uid, so both fields see that
            // uid.
            request = ApiRequests.buildUserCommand("sync_down", null).putOpt("protocol_version", 1).
                    putOpt("revision", revision).
                    putOpt("include", include).
                    putOpt("client_time", System.currentTimeMillis()).
                    putOpt("device_id", getDeviceId()).
                    putOpt("device_name", Build.MODEL).
                    putOpt("pt", DatabaseManager.getString("uid"));
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }

    /**
     * Generates and stores a random id when none is stored; later calls return the stored one.
     */
    private static String getDeviceId() {
        String deviceId = DatabaseManager.getString("uid");
        if (StringUtils.isBlank(deviceId)) {
            RandomId randomId = new RandomId();
            deviceId = randomId.toString();
            DatabaseManager.putSecureString("uid", deviceId);
        }
        return deviceId;
    }

    public static long getRevision() {
        // Returns 0 when no revision has been saved.
        return (long) DatabaseManager.getSetting("revision", 0L);
    }

    public static void setRevision(long revision) {
        DatabaseManager.putSetting("revision", revision);
    }

    /**
     * Returns null after exitApp when the data key cannot be turned into a cipher.
     */
    public JSONObject buildRecordUpdate(List<Record> toAddList, List<Record> toUpdateList, String[] removeRecordUids, String[] deleteRecordUids) {

        KeyCipher keyCipher;
        try {
            keyCipher = CipherFactory.createCipherFromKey(EncryptionManager.INSTANCE.getDataKey());
        } catch (KeyUnlockException | CipherException e) {
            CryptoHelper.exitApp();
            return null;
        }

        JSONArray removeRecordUidList = new JSONArray();
        JSONArray deleteRecordUidList = new JSONArray();
        JSONArray addRecordsArray = new JSONArray();
        JSONArray updateRecordsArray = new JSONArray();

        // Null uid arrays are sent as empty lists.
        if (removeRecordUids != null) {
            for (String uid : removeRecordUids) {
                removeRecordUidList.put(uid);
            }
        }
        if (deleteRecordUids != null) {
            for (String uid : deleteRecordUids) {
                deleteRecordUidList.put(uid);
            }
        }

        // If building throws, no request is built and null is returned, so the records are not
        // left out silently.
        try {
            addRecordsArray = FileIdUtils.buildRecordArray(toAddList, keyCipher, true);
            updateRecordsArray = FileIdUtils.buildRecordArray(toUpdateList, keyCipher, false);
        } catch (JSONException ignored) {
            return null;
        }

        JSONObject request = null;
        try {
            request = ApiRequests.buildUserCommand("record_update", null).
                    putOpt("client_time", System.currentTimeMillis()).
                    putOpt("add_records", addRecordsArray).
                    putOpt("update_records", updateRecordsArray).
                    putOpt("remove_records", removeRecordUidList).
                    putOpt("delete_records", deleteRecordUidList).
                    putOpt("device_id", getDeviceId()).
                    putOpt("pt", DatabaseManager.getString("uid"));
        } catch (JSONException e) {
            // ignore
        }
        return request;
    }
}
