/*
 * Collects record uids into a get_records command, one JSON object per uid. Each object is filled
 * with the locally stored record's sync data when such a record exists. enableShares and
 * enableData add shares and data to the include array. The request is built only when send or
 * sendAsync runs, so uids and flags must be set before that. send passes the response from
 * executeSync to the listener on the calling thread; sendAsync runs LoginTask on AsyncTask's
 * thread pool executor.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds requests to sync records
 */
public class RecordSyncRequest
{
    private static final String TAG = "bxg";

    private Context context;

    private boolean includeShares;
    private boolean includeData;
    private JSONArray recordsArray;

    public RecordSyncRequest(Context context) {
        this.context = context;
        this.recordsArray = new JSONArray();
    }

    public RecordSyncRequest addRecordUids(List<String> recordUids) {
        for (String recordUid : recordUids) {
            addRecordUid(recordUid);
        }
        return this;
    }

    public RecordSyncRequest addRecordUid(String recordUid) {
        JSONObject individualRecordObject = new JSONObject();
        Record r = RecordRepository2.getRecord(recordUid, false);
        // If a JSONException is thrown, the put below is skipped and this uid is left out of the
        // request.
        try {
            individualRecordObject.putOpt("record_uid", recordUid);
            JSONObject json = individualRecordObject;
            // Without a local record only record_uid is sent; with one, its sync data is applied
            // to that same object.
            if (r != null) {
                json = r.getSyncData().applyTo(individualRecordObject);
            }
            recordsArray.put(json);
        } catch (JSONException e) {
        }
        return this;
    }

    public void send(LoginTask.LoginResultListener resultListener) {
        LoginTask loginTask = new LoginTask(context, LoginTask.DialogStyle.NONE);
        // Built at send time, so uids and include flags added later are not part of this request.
        JSONObject request = buildRequest();
        JSONObject response = loginTask.executeSync(request);
        try {
            resultListener.onResult(response, context);
        } catch (KeyUnlockException | CipherException ex) {
            // Exit the app when the key cannot be unlocked
            System.exit(0);
        }
    }

    public void sendAsync(LoginTask.LoginResultListener listener) {
        LoginTask loginTask = new LoginTask(context, LoginTask.DialogStyle.NONE);
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buildRequest(), listener);
    }

    private JSONObject buildRequest() {
        JSONObject requestJSON = new JSONObject();
        JSONArray include = new JSONArray();

        if (includeShares) include.put("shares");

        if (includeData) include.put("data");

        try {
            // On a JSONException, requestJSON stays the empty object created above.
            requestJSON = ApiRequests.buildUserCommand("get_records", null)
                    .putOpt("include", include)
                    .putOpt("records", recordsArray)
                    .putOpt("client_time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }

        return requestJSON;
    }

    public RecordSyncRequest enableShares() {
        includeShares = true;
        return this;
    }

    public RecordSyncRequest enableData() {
        includeData = true;
        return this;
    }
}
