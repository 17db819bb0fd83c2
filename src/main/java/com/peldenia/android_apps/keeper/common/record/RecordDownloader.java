package com.peldenia.android_apps.keeper.common.record;

import android.content.Context;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the given records with the "get_records" command. includeShares and
 * includeData add "shares" and "data" to the command's include list; the listener gets the reply.
 */
public class RecordDownloader {
    private final Context context;
    private final JSONArray records = new JSONArray();
    private boolean includeShares;
    private boolean includeData;

    public RecordDownloader(Context context) {
        this.context = context;
    }

    public RecordDownloader addRecord(String recordUid) {
        try {
            records.put(new JSONObject().put("record_uid", recordUid));
        } catch (JSONException ignored) {
        }
        return this;
    }

    public RecordDownloader addRecords(Collection<String> recordUids) {
        for (String recordUid : recordUids) {
            addRecord(recordUid);
        }
        return this;
    }

    public RecordDownloader includeShares() {
        includeShares = true;
        return this;
    }

    public RecordDownloader includeData() {
        includeData = true;
        return this;
    }

    /**
     * Sends the command on a background thread; the listener runs on the main thread.
     */
    public void download(API.ResponseListener listener) {
        new API(context, API.ProgressType.NONE)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buildCommand(), listener);
    }

    /**
     * Sends the command and calls the listener on the calling thread.
     */
    public void downloadSynchronous(API.ResponseListener listener) {
        JSONObject response = new API(context, API.ProgressType.NONE).getResponseFor(buildCommand());
        try {
            listener.responseIs(response, context);
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp(context);
        }
    }

    private JSONObject buildCommand() {
        JSONArray include = new JSONArray();
        if (includeShares) {
            include.put("shares");
        }
        if (includeData) {
            include.put("data");
        }
        JSONObject command = new APICommand().createAuthenticatedRequest("get_records");
        try {
            command.put("include", include)
                    .put("records", records)
                    .put("client_time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        return command;
    }
}
