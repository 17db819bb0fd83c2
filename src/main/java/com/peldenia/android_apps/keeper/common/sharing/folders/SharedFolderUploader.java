/*
 * Sends a shared folder's changes to the server and brings the local database in line with the
 * result. A caller may set a listener and a progress flag, then calls uploadSharedFolder with a
 * stale and/or new folder. An AsyncTask on the chosen executor then builds update commands from
 * the folder difference, fetches the user public keys and team keys those commands need, and
 * uploads the commands in order. Failures from key fetches and server replies gather as SFError
 * entries in mErrors. The internal default listener uses them to roll back local users, records or
 * the whole folder before notifying the caller. Per-upload state lives in fields that each
 * uploadSharedFolder call resets.
 */
package com.peldenia.android_apps.keeper.common.sharing.folders;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil;
import com.peldenia.android_apps.keeper.common.util.encryption.TeamKeyType;
import com.peldenia.android_apps.keeper.common.vos.Key;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.utils.JSONUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedFolderUploader {
    private static final String MESSAGE = "message";
    private static final String RESULT_CODE = "result_code";
    private static final String STATUS = "status";
    /**
     * JSON key read from successful responses and also rewritten into later commands of the same
     * upload.
     */
    private static final String REVISION = "revision";
    private static final String SUCCESS = "success";
    private static final String FAIL = "fail";
    /**
     * A per-item status that checkProperties treats as a non-error, alongside SUCCESS.
     */
    private static final String INVITED = "invited";
    private static final String TAG = SharedFolderUploader.class.getSimpleName();

    /**
     * Extra key of the UPLOAD_COMPLETE broadcast; its value is the list of usernames the server
     * reported as non-group members.
     */
    public static final String NON_GROUP_MEMBERS = "non_group_members";
    /**
     * Action of the local broadcast sent after each successful response is parsed; receivers must
     * register for this exact string.
     */
    public static final String UPLOAD_COMPLETE = "upload_compelete";

    private final Executor executor;

    /**
     * Caller callbacks, reached only through mDefaultListener after local rollback has run.
     * success and fail from upload run on the background thread; noChangesDetected and the early
     * fail from onPostExecute run on the main thread.
     */
    public interface UploadListener {
        void success(Long revision, JSONObject response);
        void fail(List<SFError> list, JSONObject response);
        void noChangesDetected();
    }

    public interface PublicKeyProps {
        String KEY_OWNER = "key_owner";
        String PUBLIC_KEY = "public_key";
        String PUBLIC_KEYS = "public_keys";
    }

    public interface TeamKeyProps {
        String KEY = "key";
        String KEYS_ARRAY = "keys";
        String TYPE = "type";
        String UID = "team_uid";
    }

    /**
     * Server result and status codes, matched by label; the labels, not the constant names, are
     * what the server strings are compared against.
     */
    public enum SFErrorType {
        PUBLIC_KEY("public_key"),
        TEAM_KEY("team_key"),
        INVALID_OPERATION("invalid_operation"),
        ACCESS_DENIED("access_denied"),
        NO_ADMIN("no_admin"),
        OUT_OF_SYNC("out_of_sync"),
        BAD_INPUT("bad_inputs"),
        INVALID_USER("invalid_user"),
        NON_GROUP_MEMBER("non_group_member"),
        NO_USER_FOUND("Failed_to_find_user"),
        BAD_INPUTS_KEY_OWNER("bad_inputs_key_owners"),
        INVALID_EMAIL("Email_not_valid"),
        MISSING_PUBLIC_KEY(""),
        MISSING_TEAM("doesnt_exist");

        private String mLabel;

        SFErrorType(String label) {
            mLabel = label;
        }

        /**
         * Scans all values in declaration order and returns the first whose label equals the
         * message, ignoring case, so "ACCESS_DENIED" maps to ACCESS_DENIED. Any unmatched message,
         * including null, falls back to BAD_INPUT, so the result is never null.
         */
        public static SFErrorType getError(String message) {
            for (SFErrorType sfError : values()) {
                if (sfError.toString().equalsIgnoreCase(message)) {
                    return sfError;
                }
            }

            return BAD_INPUT;
        }

        @Override
        public String toString() {
            return mLabel;
        }

        /**
         * Only NON_GROUP_MEMBER has user-facing text; every other type yields an empty string.
         */
        public String toTranslatedString(Context context) {
            if (mLabel.equals(SFErrorType.NON_GROUP_MEMBER.toString())) {
                return context.getString(R.string.kfg_share_restricted_to_group);
            } else {
                return "";
            }
        }

    }

    /**
     * One failure, with its type and a map of identifying fields such as username, record_uid,
     * team_uid or fail. The PUBLIC_KEY and TEAM_KEY wrappers have a null map, and only the
     * PUBLIC_KEY wrapper carries sub-errors.
     */
    public class SFError {
        private SFErrorType mError;
        private List<SFError> mSubErrors;
        private Map<String, String> mMessage;

        public SFError(SFErrorType error, Map<String, String> message) {
            mError = error;
            mMessage = message;
        }

        public List<SFError> getSubErrors() {
            return mSubErrors;
        }

        public void setSubError(List<SFError> errors) {
            mSubErrors = errors;
        }

        public SFErrorType getType() {
            return mError;
        }

        public Map<String, String> getMessage() {
            return mMessage;
        }

    }

    private String mCurrentUser;
    private Context mContext;
    /**
     * A null mNewFolder means the stale folder is being deleted. A null mStaleFolder comes from
     * the single-argument upload call.
     */
    private SharedFolderVo mNewFolder;
    private SharedFolderVo mStaleFolder;
    /**
     * True while commands remain after the current one. The default listener returns early while
     * it is set, so only the last command's result triggers rollback and caller notification.
     */
    private boolean mMoreToSend;
    /**
     * Set in startBuildRequest from whichever folder is present; every DAO rollback call keys on
     * it.
     */
    private String mFolderUid;
    private SharedFolderDAO mSfDao;
    /**
     * Collects errors from the key fetches and from every command's response during one upload.
     */
    private List<SFError> mErrors;
    private UploadListener mListener;
    /**
     * Revision returned by the latest successful command; later commands in the same upload are
     * sent with it.
     */
    private Long mNewRevision;
    private boolean mShowProgress;
    private ProgressDialog mProgressDialog;
    /**
     * Filled by checkProperties from non_group_member statuses and sent with the completion
     * broadcast.
     */
    private ArrayList<String> nonGroupMembers = new ArrayList<>();
    /**
     * Requested users for whom the key reply held no public key; these users are sent an
     * invitation.
     */
    private List<String> shareesWithoutPublicKeys = Collections.emptyList();

    /**
     * Uses the AsyncTask thread pool for the upload task and calls verify(false) on the DAO before
     * any upload.
     */
    public SharedFolderUploader(Context context, SharedFolderDAO sfDao, String currentUser) {
        mContext = context;
        mCurrentUser = currentUser;
        mSfDao = sfDao;
        executor = AsyncTask.THREAD_POOL_EXECUTOR;
        mSfDao.verify(false);
    }

    /**
     * Same as the other constructor but with a caller-supplied executor; a null executor throws
     * NullPointerException at once.
     */
    public SharedFolderUploader(Context context, SharedFolderDAO sfDao, String currentUser, Executor executor) {
        this.executor = Objects.requireNonNull(executor);
        mContext = context;
        mCurrentUser = currentUser;
        mSfDao = sfDao;
        mSfDao.verify(false);
    }

    private boolean haveListener() {
        return mListener != null;
    }

    /**
     * Read only when an upload starts, so changing it mid-upload has no effect on that upload.
     */
    public void showProgress(boolean show) {
        mShowProgress = show;
    }

    public void setListener(UploadListener listener) {
        mListener = listener;
    }

    public void uploadSharedFolder(SharedFolderVo newFolder) {
        uploadSharedFolder(null, newFolder);
    }

    /**
     * Resets per-upload state, then starts the background task. startBuildRequest picks the
     * request kind: no new folder means delete the stale one; a new folder whose isNew is true
     * means create; otherwise the stale and new folders are diffed. The progress dialog is built
     * on the calling thread before the task starts.
     */
    public void uploadSharedFolder(SharedFolderVo staleFolder,
                                   SharedFolderVo newFolder) {
        mNewFolder = newFolder;
        mStaleFolder = staleFolder;
        mMoreToSend = false;
        mNewRevision = null;

        if (mShowProgress) {
            showProgress();
        }

        mErrors = new ArrayList<SFError>();

        new SFUploader().executeOnExecutor(executor);
    }

    private void showProgress() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(mContext.getString(R.string.Please_wait));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Blocking network call, run from doInBackground. With no users it returns an empty map
     * without a request. Reply entries with a result_code become sub-errors keyed by username.
     * Entries with a public_key are decoded from URL-safe unpadded Base64 into owner-to-bytes
     * entries. For example, asking for a and b when b comes back with "invalid_user" yields {a:
     * bytes}. It also adds one PUBLIC_KEY error whose sub-error is INVALID_USER {username: b}.
     */
    private Map<String, byte[]> fetchPublicKeys(List<String> users) {
        if (users.size() <= 0) return new HashMap<>();
        final List<SFError> keyErrors = new ArrayList<SFError>();

        JSONObject command = ShareAPI.publicKeys(mCurrentUser, users);
        return Observable.just(new API(mContext, API.ProgressType.NONE).getResponseFor(command))
                .map(response -> response.optJSONArray(PublicKeyProps.PUBLIC_KEYS))
                .flatMap(JSONUtil::toJSONObjects)
                .doOnNext(keyInfo -> {
                    if (keyInfo.has(RESULT_CODE)) {
                        String resultCode = keyInfo.optString(RESULT_CODE);
                        Map<String, String> values = new HashMap<String, String>();
                        values.put("username", keyInfo.optString(PublicKeyProps.KEY_OWNER));
                        keyErrors.add(new SFError(SFErrorType.getError(resultCode), values));
                    }
                })
                .filter(keyInfo -> keyInfo.has(PublicKeyProps.PUBLIC_KEY))
                .reduce(new HashMap<String, byte[]>(), (map, key) -> {
                    String keyString = key.optString(PublicKeyProps.PUBLIC_KEY);
                    byte[] keyBytes = Base64.decode(keyString, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    map.put(key.optString(PublicKeyProps.KEY_OWNER), keyBytes);
                    return map;
                })
                .toObservable()
                .doOnComplete(() -> {
                    if (keyErrors.size() > 0) {
                        SFError error = new SFError(SFErrorType.PUBLIC_KEY, null);
                        error.setSubError(keyErrors);
                        mErrors.add(error);
                    }
                })
                .blockingSingle();
    }

    /**
     * Mirrors fetchPublicKeys for team keys, keyed by team_uid, with each key built by
     * createTeamKey from the numeric type. Per-team failures are counted, but only a single
     * TEAM_KEY error without details is added to mErrors.
     */
    private Map<String, Key> fetchTeamKeys(List<String> uids) {
        if (uids.size() <= 0) return new HashMap<>();
        final List<SFError> teamKeyErrors = new ArrayList<SFError>();

        JSONObject command = new APICommand().getTeamKeys(uids);
        return Observable.just(new API(mContext, API.ProgressType.NONE).getResponseFor(command))
                .map(response -> response.optJSONArray(TeamKeyProps.KEYS_ARRAY))
                .flatMap(JSONUtil::toJSONObjects)
                .doOnNext(keyInfo -> {
                    if (keyInfo.has(RESULT_CODE)) {
                        String resultCode = keyInfo.optString(RESULT_CODE);
                        String uid = keyInfo.optString(TeamKeyProps.UID);
                        Map<String, String> values = new HashMap<String, String>();
                        values.put(TeamKeyProps.UID, uid);
                        teamKeyErrors.add(new SFError(SFErrorType.getError(resultCode), values));
                    }
                })
                .filter(key -> key.has(TeamKeyProps.KEY))
                .reduce(new HashMap<String, Key>(), (map, key) -> {
                    String uid = key.optString(TeamKeyProps.UID);
                    byte[] newKey = Base64.decode(key.optString(TeamKeyProps.KEY), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    map.put(uid, createTeamKey(TeamKeyType.getKeyType(key.optInt(TeamKeyProps.TYPE)), newKey));
                    return map;
                })
                .toObservable()
                .doOnComplete(() -> {
                    if (teamKeyErrors.size() > 0) {
                        SFError ifDownloadFails = new SFError(SFErrorType.TEAM_KEY, null);
                        mErrors.add(ifDownloadFails);
                    }
                })
                .blockingSingle();
    }

    /**
     * Team public keys are wrapped as received; any other key type is first decrypted with
     * EncryptionUtil.decryptTeamKey.
     */
    private Key createTeamKey(TeamKeyType keyType, byte[] key) {
        if (keyType == TeamKeyType.TEAM_PUBLIC_KEY) {
            return Key.create(keyType, key);
        } else {
            byte[] decryptedKey = EncryptionUtil.decryptTeamKey(keyType, key);
            return Key.create(keyType, decryptedKey);
        }
    }

    /**
     * Checks the per-item status arrays of a successful response, each group under the field that
     * names its item, then sends the completion broadcast. Arrays missing from the response are
     * skipped inside checkProperties.
     */
    private void parseErrors(JSONObject response) {
        String[] userStatuses = new String[]{
            "add_users", "update_users", "remove_users"
        };
        String[] recordStatuses = new String[]{
            "update_records"
        };
        String[] teamStatuses = new String[]{
            "add_teams", "update_teams", "remove_teams"
        };

        for (int i = 0; i < 3; i++) {
            JSONArray array = response.optJSONArray(userStatuses[i]);
            checkProperties(array, new String[]{"username"});
        }

        for (int i = 0; i < 1; i++) {
            JSONArray array = response.optJSONArray(recordStatuses[i]);
            checkProperties(array, new String[]{"record_uid"});
        }

        for (int i = 0; i < 3; i++) {
            JSONArray array = response.optJSONArray(teamStatuses[i]);
            checkProperties(array, new String[]{"team_uid"});
        }

        broadcastUploadComplete();
    }

    /**
     * Every item whose status is neither success nor invited becomes an SFError typed from the
     * status, holding the named fields. Each call here passes one field, so each failed item
     * yields one error. For example, {"status":"access_denied","record_uid":"r1"} gives
     * ACCESS_DENIED {record_uid: r1}, which handleAccessDenied routes to restoreRecordState.
     */
    private void checkProperties(JSONArray array, String[] msgs) {
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> values = new HashMap<String, String>();

                JSONObject result = array.optJSONObject(i);
                String statusType = result.optString(STATUS);

                if (!statusType.equals(SUCCESS) && !statusType.equals(INVITED)) {
                    for (String msg : msgs) {
                        String value = result.optString(msg);
                        values.put(msg, value);

                        mErrors.add(new SFError(SFErrorType.getError(statusType), values));
                    }

                    if (statusType.equals(SFErrorType.NON_GROUP_MEMBER.toString())) {
                        nonGroupMembers.add(result.optString("username"));
                    }
                }

            }
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers inside this app process get it.
     */
    private void broadcastUploadComplete() {
        Intent intent = new Intent(UPLOAD_COMPLETE);
        intent.putStringArrayListExtra(NON_GROUP_MEMBERS, nonGroupMembers);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Chooses a local rollback for each error type; it runs before the new folder is saved, so any
     * removals are reflected in what gets stored.
     */
    private void handleSharedFolderErrors(List<SFError> errors) {
        for (SFError error : errors) {
            switch (error.getType()) {
                // These types leave local data unchanged.
                case INVALID_OPERATION:
                case OUT_OF_SYNC:
                case MISSING_TEAM:
                    break;
                case ACCESS_DENIED:
                    handleAccessDenied(error);
                    break;

                // The PUBLIC_KEY wrapper's sub-errors are per-user, so the recursion sends each
                // rejected user to the user branch below.
                case PUBLIC_KEY:
                case TEAM_KEY:
                    // team key errors carry no sub errors
                    if (error.getSubErrors() != null) {
                        handleSharedFolderErrors(error.getSubErrors());
                    }
                    break;

                // A rejected user is removed both from the database and from mNewFolder, so the
                // later saveFolder does not write the user back.
                case INVALID_USER:
                case NON_GROUP_MEMBER:
                case NO_USER_FOUND:
                case BAD_INPUTS_KEY_OWNER:
                case INVALID_EMAIL:
                case MISSING_PUBLIC_KEY:
                    String email = error.getMessage().get("username");
                    removeUserFromSharedFolder(email);
                    break;
                // NO_ADMIN and every unlisted type, including the BAD_INPUT fallback, put back the
                // server's version of the folder.
                case NO_ADMIN:
                    restoreSharedFolderToServerVersion();
                    break;
                default:
                    restoreSharedFolderToServerVersion();
                    break;
            }
        }
    }

    /**
     * A record_uid key marks a denial of one record, from checkProperties; only that record is
     * restored. A fail key marks a denial of the whole request, from upload. For a delete, the
     * folder is just marked synced; otherwise its records are marked unshared and the whole folder
     * is restored.
     */
    private void handleAccessDenied(SFError error) {
        Map<String, String> message = error.getMessage();
        if (message.containsKey("record_uid")) {
            restoreRecordState(message.get("record_uid"));
        } else if (message.containsKey("fail")) {
            if (mNewFolder == null) {
                mSfDao.synced(mStaleFolder.getUid());
            } else {
                for (SharedFolderRecordVo vo : mNewFolder.getSharedRecords()) {
                    Record r = RecordDAO.getRecordByUid(vo.getRecordUid());
                    if (r != null) {
                        r.setIsShared(false);
                    }
                    RecordDAO.save(r);
                }
                restoreSharedFolderToServerVersion();
            }
        }
    }

    /**
     * Deletes the local folder and saves mStaleFolder in its place, then marks it synced.
     */
    private void restoreSharedFolderToServerVersion() {
        mSfDao.deleteSharedFolder(mFolderUid);
        mSfDao.saveFolder(mStaleFolder);
        mSfDao.synced(mFolderUid);
    }

    /**
     * Drops the record link from the database and from mNewFolder, then reloads it from the DAO
     * and re-adds it if found. The later saveFolder in success therefore stores the DAO's version
     * rather than the rejected change.
     */
    private void restoreRecordState(String recordUid) {
        SharedFolderRecordVo vo = new SharedFolderRecordVo(mFolderUid, recordUid);
        mSfDao.deleteRecord(vo);
        List<SharedFolderRecordVo> list = mNewFolder.getSharedRecords();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRecordUid().equals(vo.getRecordUid())) {
                list.remove(i);
                // remove shifts later items left, so the index steps back to check the item now at
                // i. With [r1, r1, r2], both r1 entries are removed.
                i--;
            }
        }
        vo = mSfDao.fetchRecord(mFolderUid, recordUid, true);
        if (vo != null) {
            mNewFolder.getSharedRecords().add(vo);
        }

    }

    /**
     * The lookup object carries only the email and folder uid. Matching against mNewFolder's users
     * ignores case, so "A@x" removes "a@x".
     */
    private void removeUserFromSharedFolder(String email) {
        SharedFolderUserVo vo = SharedFolderUserVo.builder().email(email).sharedFolderUid(mFolderUid).build();
        mSfDao.deleteUser(vo);
        mSfDao.deleteUser(vo, true);
        List<SharedFolderUserVo> list = mNewFolder.getSharedUsers();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).email().equalsIgnoreCase(vo.email())) {
                list.remove(i);
                i--;
            }
        }
    }

    /**
     * Internal listener that reconciles local data first and then forwards to the caller's
     * listener, if one is set.
     */
    private UploadListener mDefaultListener = new UploadListener() {
        @Override
        public void success(Long revision, JSONObject response) {
            if (mMoreToSend) return;
            // Rollback runs before the save so that users and records removed by it are already
            // gone from mNewFolder.
            handleSharedFolderErrors(mErrors);

            if (mNewFolder != null) {
                mNewFolder.setRevision(revision);
                mSfDao.saveFolder(mNewFolder);
            }

            mSfDao.synced(mFolderUid);

            // If the current user is no longer a member of the saved folder, the local copy is
            // dropped.
            if (!SharedFolderService.getInstance().verifyIsMember(mNewFolder)) {
                mSfDao.deleteSharedFolder(mFolderUid);
            }

            if (haveListener()) {
                mListener.success(revision, response);
            }
        }

        @Override
        public void fail(List<SFError> error, JSONObject response) {
            if (mMoreToSend) return;
            handleSharedFolderErrors(error);
            if (haveListener()) {
                mListener.fail(error, response);
            }
        }

        @Override
        public void noChangesDetected() {
            if (mMoreToSend) return;
            mSfDao.synced(mFolderUid);
            if (haveListener()) {
                mListener.noChangesDetected();
            }
        }
    };

    /**
     * Runs the build, key fetch, invitation and upload steps off the main thread; each network
     * call in it blocks.
     */
    private class SFUploader extends AsyncTask<Void, Void, Boolean> {
        private List<JSONObject> mUploadCommands;
        private SharedFolderUpdateBuilder mBuilder;

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                startBuildRequest();
                fetchAndLoadPublicKeys();
                inviteNonKeeperUsers();
                mUploadCommands = mBuilder.getRequest();
                if (mUploadCommands.size() == 0) {
                    dismissDialog();
                    return false;
                }
                if (!commandsContainUpdateProperties(mUploadCommands)) {
                    dismissDialog();
                    return false;
                }

                // With three commands, mMoreToSend is true for i=0 (3-0>1) and i=1 (2>1) and false
                // for i=2 (1>1), so only the last command's result reaches the listeners.
                for (int i = 0, len = mUploadCommands.size(); i < len; i++) {
                    mMoreToSend = (len - i) > 1;
                    JSONObject command = mUploadCommands.get(i);

                    // After any successful command, later commands carry the server's new
                    // revision, so each builds on the state the previous one produced.
                    if (mNewRevision != null) {
                        command.remove(REVISION);
                        command.put(REVISION, mNewRevision);
                    }

                    upload(command);
                }
            } catch (JSONException e) {
            }

            dismissDialog();
            return true;
        }

        /**
         * At least one command must hold an add, update or remove list; commands without any count
         * as no change.
         */
        private boolean commandsContainUpdateProperties(List<JSONObject> commands) {
            if (commands.isEmpty()) {
                return false;
            }
            for (JSONObject command : commands) {
                if (command.has("add_users") ||
                        command.has("remove_users") ||
                        command.has("update_users") ||
                        command.has("add_teams") ||
                        command.has("remove_teams") ||
                        command.has("update_teams") ||
                        command.has("update_records")) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if (!result) {
                if (mErrors.size() == 0) {
                    mDefaultListener.noChangesDetected();
                } else {
                    mDefaultListener.fail(mErrors, new JSONObject());
                }
            }
        }

        private void dismissDialog() {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }


        /**
         * Builds the encrypter from the data key; if the key is invalid, the app is restarted and
         * no request is built. It then sets mFolderUid from whichever folder the request is about.
         */
        private void startBuildRequest() throws JSONException {
            Encrypter encrypter;
            try {
                encrypter = EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance()
                    .getDataKey());
            } catch (InvalidKeyException e) {
                EncryptionExceptionUtils.restartApp(mContext);
                return;
            }
            mBuilder = new SharedFolderUpdateBuilder(mCurrentUser, encrypter);

            if (mNewFolder == null) {
                mBuilder.buildDeleteOutputFor(mStaleFolder);
                mFolderUid = mStaleFolder.getUid();
            } else if (mNewFolder.isNew()) {
                mBuilder.buildNewOutputFor(mNewFolder);
                mFolderUid = mNewFolder.getUid();
            } else {
                mBuilder.buildOutputDifferenceFor(mStaleFolder, mNewFolder);
                mFolderUid = mNewFolder.getUid();
            }

        }

        /**
         * The set of users without keys is computed before the keys are loaded into the builder,
         * so invitations go only to users whose key was not returned.
         */
        private void fetchAndLoadPublicKeys() {
            List<String> users = mBuilder.getRequiredUserKeys();
            List<String> teams = mBuilder.getRequiredTeamKeys();

            Map<String, byte[]> publicKeys = fetchPublicKeys(users);
            shareesWithoutPublicKeys = getEmailsWithoutPublicKeys(users, publicKeys);
            mBuilder.loadUserPublicKeys(publicKeys);
            mBuilder.loadTeamKeys(fetchTeamKeys(teams));
        }

        /**
         * The invitation is sent without waiting for the reply; a toast shows only if the server
         * reports success.
         */
        private void inviteNonKeeperUsers() {
            if (!shareesWithoutPublicKeys.isEmpty()) {
                JSONObject command = new APICommand().getSendInviteCommand(shareesWithoutPublicKeys);
                new API(mContext, API.ProgressType.NONE).execute(command, (API.ResponseListener) (response, context) -> {
                    if (ApiResponseMessageUtils.isSuccess(response)) {
                        DisplayUtils.makeSecureToast(mContext, mContext.getString(R.string.invitation_sent), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        /**
         * Keeps the input order; emails [a, b] with keys {a} give [b].
         */
        private List<String> getEmailsWithoutPublicKeys(List<String> emails, Map<String, byte[]> publicKeys) {
            List<String> emailsWithoutPublicKeys = new ArrayList<>();
            for (String email : emails) {
                if (!publicKeys.containsKey(email)) {
                    emailsWithoutPublicKeys.add(email);
                }
            }
            return emailsWithoutPublicKeys;
        }

        /**
         * On success, it stores the new revision, records per-item failures through parseErrors
         * and calls success. On failure, it adds a top-level error typed from result_code, with
         * the server message under the fail key. That key is what sends an ACCESS_DENIED reply to
         * the whole-folder branch of handleAccessDenied. It then calls fail with all errors
         * gathered so far.
         */
        private void upload(JSONObject uploadCommand) {
            JSONObject command = new APICommand().appendAuthentication(uploadCommand, mCurrentUser);
            JSONObject response = new API(mContext, API.ProgressType.NONE).getResponseFor(command);
            if (ApiResponseMessageUtils.isSuccess(response)) {
                Long newRevision = response.optLong(REVISION);
                mNewRevision = newRevision;
                parseErrors(response);
                mDefaultListener.success(newRevision, response);
            } else {
                String resultCode = response.optString(RESULT_CODE);
                String msg = response.optString(MESSAGE);

                Map<String, String> values = new HashMap<String, String>();
                values.put(FAIL, msg);
                mErrors.add(new SFError(SFErrorType.getError(resultCode), values));
                mDefaultListener.fail(mErrors, response);
            }
        }
    }
}
