/*
 * Sends a shared folder add, update or delete to the server on an AsyncTask and applies the
 * outcome to local storage. startUpdate records the original and updated folder and starts
 * UploadTask, which builds a SharedFolderUpdate, fetches public keys for added users and keys for
 * added teams, invites users that have no key, and then sends each page synchronously. Each
 * response feeds the shared results list, the revision and the non-group-member list.
 * internalCallback then saves the new revision or, through handleResults, restores stored shares
 * or the original folder for each failure before forwarding to the caller's callback. The
 * cancelled flag lets only the last page's response drive those callbacks.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedFolderUploader {

    private static final String TAG = "bzb";

    // URL-safe Base64 without padding or line wrapping
    private static final int NO_PADDING_FLAG = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    /**
     * Set by runUpload for every page but the last, so internalCallback ignores all responses
     * except the final one.
     */
    private boolean cancelled;
    private Context context;
    private FolderListLoader folderManager;
    /**
     * Set in createBuilder from the folder being sent; the callbacks and the share helpers find
     * stored data by it.
     */
    private String currentUsername, folderUid;
    /**
     * Original is null for a new folder; updated is null for a delete.
     */
    private AccountInfo originalFolder, updatedFolder;
    private ProgressDialog progressDialog;
    private boolean showProgress;
    private UploadCallback callback;
    /**
     * Outcomes gathered during one run: key-fetch failures, per-item failures and whole-request
     * failures. startUpdate recreates it.
     */
    private List<UploadResult> results;
    /**
     * Revision from the latest successful response; later pages replace their own revision with
     * it.
     */
    private Long revision;
    /**
     * Added users that had no public key; sendKeyShares sends them an invite.
     */
    private List<String> usersWithoutKeys = Collections.EMPTY_LIST;

    /**
     * Usernames reported as non_group_member across all responses, broadcast after each successful
     * response.
     */
    private ArrayList<String> nonGroupMembers = new ArrayList<>();

    /**
     * Called on the background thread for each sent page and on the main thread from
     * notifyCallback; it applies results locally, then forwards to callback when one is set.
     */
    private UploadCallback internalCallback = new UploadCallback() {

        @Override
        public void onSuccess(Long revision, JSONObject result) {
            if (cancelled) return;

            // Handles the whole accumulated list, so failures from key fetches and earlier pages
            // are applied here too.
            handleResults(results);

            if (updatedFolder != null) {
                updatedFolder.setRevision(revision);
                folderManager.saveFolder(updatedFolder);
            }

            folderManager.notifyFolderChanged(folderUid);

            // The folder is removed from local storage when SharedFolderManager reports it no
            // longer needs sharing.
            if (!SharedFolderManager.getInstance().needsShare(updatedFolder))
                folderManager.deleteFolder(folderUid);

            if (hasCallback())
                callback.onSuccess(revision, result);
        }

        @Override
        public void onPartialResults(List<UploadResult> results, JSONObject result) {
            if (cancelled) return;

            handleResults(results);

            if (hasCallback())
                callback.onPartialResults(results, result);
        }

        @Override
        public void onNoResults() {
            if (cancelled) return;

            folderManager.notifyFolderChanged(folderUid);

            if (hasCallback()) callback.onNoResults();
        }

    };

    public SharedFolderUploader(Context context, FolderListLoader folderManager, String currentUsername) {
        this.context = context;
        this.currentUsername = currentUsername;
        this.folderManager = folderManager;
        // Auto refresh is switched off on the shared loader; the callbacks call
        // notifyFolderChanged themselves.
        this.folderManager.setAutoRefresh(false);
    }

    private boolean hasCallback() {
        return callback != null;
    }

    public void startForFolder(AccountInfo folder) {
        // With no original, createBuilder sends an add request if the folder reports isNew,
        // otherwise an update diffed against null.
        startUpdate(null, folder);
    }

    public void startUpdate(AccountInfo original, AccountInfo updated) {
        // A null updated folder makes createBuilder build a delete request for the original.
        updatedFolder = updated;
        originalFolder = original;

        cancelled = false;

        if (showProgress) {
            showProgressDialog();
        }

        results = new ArrayList<>();
        // The thread pool executor lets this task run alongside other AsyncTasks; its network
        // calls block that background thread.
        new UploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.UPDATING_SHARED_FOLDER));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    // ==================== Shared Folder Data Fetch Methods ====================

    private Map<String, byte[]> fetchPublicKeys(List<String> emails) {
        // There are no emails to fetch public keys for
        if (emails.size() <= 0) return new HashMap<>();

        // Init 'bad input' results list
        List<UploadResult> badInputs = new ArrayList<>();

        // Looks up public keys for all added users in one synchronous call, so this must run off
        // the main thread.
        JSONObject request = ShareRequests.createPublicKeysRequest(currentUsername, emails);
        JSONObject jsonObject = new LoginTask(context, LoginTask.DialogStyle.NONE).executeSync(request);

        // Each object in public_keys is visited: one with result_code becomes a sub-result naming
        // its key_owner, and one with public_key is decoded into the map under key_owner.
        // Afterwards any failures are grouped under a single PUBLIC_KEY result in results, which
        // handleResults later expands.
        return DataStream.just(jsonObject)
                .map(object -> object.optJSONArray("public_keys"))
                .flatMap(FileIdUtils::toObjectStream)
                .doOnNext(object -> {
                    if (object.has("result_code")) {
                        String code = object.optString("result_code");

                        Map<String, String> details = new HashMap<>();
                        details.put("username", object.optString("key_owner"));

                        badInputs.add(new UploadResult(ResultStatus.fromValue(code), details));
                    }
                })
                .filter(object -> object.has("public_key"))
                .reduce(new HashMap<String, byte[]>(), (map, object) -> {
                    String publicKey = object.optString("public_key");
                    map.put(object.optString("key_owner"), Base64.decode(publicKey, NO_PADDING_FLAG));

                    return map;
                })
                .toStream()
                .doOnComplete(() -> {
                    if (badInputs.size() > 0) {
                        UploadResult result = new UploadResult(ResultStatus.PUBLIC_KEY, null);
                        result.setSubResults(badInputs);
                        results.add(result);
                    }
                })
                .blockingFirst();
    }

    /**
     * Same shape as fetchPublicKeys for team keys: failures are grouped under one TEAM_KEY result,
     * and each returned key is stored with its type by team uid.
     */
    private Map<String, TypedKey> fetchTeamKeys(List<String> teams) {
        if (teams.size() <= 0) return new HashMap<>();

        // Init 'bad input' results list
        List<UploadResult> badRequests = new ArrayList<>();
        JSONObject request = ApiRequests.buildTeamGetKeys(teams);
        JSONObject jsonObject = new LoginTask(context, LoginTask.DialogStyle.NONE).executeSync(request);

        return DataStream.just(jsonObject)
                .map(object -> object.optJSONArray("keys"))
                .flatMap(FileIdUtils::toObjectStream)
                .doOnNext(object -> {
                    if (object.has("result_code")) {
                        String code = object.optString("result_code");
                        String team = object.optString("team_uid");

                        Map<String, String> details = new HashMap<>();
                        details.put("team_uid", team);

                        UploadResult result = new UploadResult(ResultStatus.fromValue(code), details);
                        badRequests.add(result);
                    }
                })
                .filter(object -> object.has("key"))
                .reduce(new HashMap<String, TypedKey>(), (map, object) -> {
                    String team = object.optString("team_uid");
                    byte[] key = Base64.decode(object.optString("key"), NO_PADDING_FLAG);
                    // The type later decides, in createTeamKey and buildTeamEntry, how the key is
                    // used.
                    KeyType type = KeyType.fromCode(object.optInt("type"));

                    map.put(team, createTeamKey(type, key));

                    return map;
                })
                .toStream()
                .doOnComplete(() -> {
                    if (badRequests.size() > 0) {
                        UploadResult result = new UploadResult(ResultStatus.TEAM_KEY, null);
                        result.setSubResults(badRequests);
                        results.add(result);
                    }
                })
                .blockingFirst();
    }

    /**
     * Public team keys are kept as received; other types go through EncryptionUtil.selectKey with
     * their type before being stored.
     */
    private TypedKey createTeamKey(KeyType type, byte[] key) {
        if (type == KeyType.TEAM_PUBLIC_KEY)
            return TypedKey.of(type, key);

        return TypedKey.of(type, EncryptionUtil.selectKey(type, key));
    }

    // ==================== Upload Result Handling Methods ====================

    private void collectResults(JSONObject result) {
        // Scans the nine per-item arrays of a successful response for failures, then broadcasts
        // the non-group-member list.
        String[] userOperations = {"add_users", "update_users", "remove_users"};
        String[] recordOperations = {"add_records", "update_records", "remove_records"};
        String[] teamOperations = {"add_teams", "update_teams", "remove_teams"};

        for (String operation : userOperations) {
            collectFailures(result.optJSONArray(operation), "username");
        }

        for (String operation : recordOperations) {
            collectFailures(result.optJSONArray(operation), "record_uid");
        }

        for (String operation : teamOperations) {
            collectFailures(result.optJSONArray(operation), "team_uid");
        }
        sendUploadComplete();
    }

    /**
     * A missing or empty array adds nothing.
     */
    private void collectFailures(JSONArray array, String... fields) {
        if (array == null || array.length() <= 0) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            Map<String, String> details = new HashMap<>();

            JSONObject object = array.optJSONObject(i);
            String code = object.optString("status");

            // Ignore results that didn't fail
            if (code.equals("success") || code.equals("invited")) continue;

            // With one field, as every caller passes, each failed item yields one UploadResult
            // whose details name that field; unknown statuses map to BAD_INPUT.
            for (String field : fields) {
                details.put(field, object.optString(field));
                results.add(new UploadResult(ResultStatus.fromValue(code), details));
            }
            // non_group_member users are also kept for the broadcast.
            if (code.equals(SharedFolderUploader.ResultStatus.NON_GROUP_MEMBER.toString())) {
                nonGroupMembers.add(object.optString("username"));
            }
        }
    }

    private void sendUploadComplete() {
        // The broadcast goes through LocalBroadcaster and carries the whole accumulated list, not
        // only this response's entries.
        Intent i = new Intent("upload_compelete");
        i.putStringArrayListExtra("non_group_members", nonGroupMembers);
        LocalBroadcaster.getInstance(context).sendBroadcast(i);
    }

    /**
     * Rolls local state back per failure: user failures restore that user's share and drop it from
     * updatedFolder, ACCESS_DENIED goes to handleResult, key failures recurse into their
     * sub-results, and no_admin, bad_inputs and unknown statuses reload the original folder.
     * Missing-team, out-of-sync and invalid-operation results change nothing.
     */
    private void handleResults(List<UploadResult> results) {
        for (UploadResult result : results) {
            switch (result.getStatus()) {
                case NO_USER_FOUND:
                case BAD_INPUTS_KEY_OWNER:
                case INVALID_EMAIL:
                case MISSING_PUBLIC_KEY:
                case INVALID_USER:
                case NON_GROUP_MEMBER:
                    applyUserShare(result.getDetails().get("username"));
                    continue;

                case ACCESS_DENIED:
                    handleResult(result);
                    continue;

                case MISSING_TEAM:
                case OUT_OF_SYNC:
                case INVALID_OPERATION:
                    continue;

                case TEAM_KEY:
                case PUBLIC_KEY:
                    handleResults(result.getSubResults());
                    continue;

                case NO_ADMIN:
                    refreshFolder();
                    continue;

                case BAD_INPUT:
                default:
                    refreshFolder();
                    continue;
            }
        }
    }

    /**
     * A record_uid detail comes from a per-item failure; a fail detail comes from sendRequest when
     * a whole request was rejected.
     */
    private void handleResult(UploadResult upload) {
        Map<String, String> details = upload.getDetails();

        if (details.containsKey("record_uid")) {
            applyRecordShare(details.get("record_uid"));
            return;
        }

        if (details.containsKey("fail")) {
            // For a delete there is no updated folder, so listeners are only told that the
            // original changed.
            if (updatedFolder == null) {
                folderManager.notifyFolderChanged(originalFolder.getUid());
            } else {
                // Flag records as not-shared and refresh folder
                for (SharedFolderInfo file : updatedFolder.getRecords()) {
                    Record record = RecordRepository2.getRecord(file.getRecordUid());

                    record.setShared(false);
                    RecordRepository2.saveRecord(record);
                }

                refreshFolder();
            }
        }
    }

    // ==================== Shared Folder Save Methods ====================

    private void refreshFolder() {
        // Replaces the stored folder with originalFolder, undoing the local edit, then notifies
        // listeners.
        folderManager.deleteFolder(folderUid);
        folderManager.saveFolder(originalFolder);
        folderManager.notifyFolderChanged(folderUid);
    }

    /**
     * Deletes the stored record share, then replaces any entries with the same uid in
     * updatedFolder by the stored copy findRecordShare returns, if there is one.
     */
    private void applyRecordShare(String uid) {
        SharedFolderInfo file = new SharedFolderInfo();

        file.setSharedFolderUid(folderUid);
        file.setRecordUid(uid);

        folderManager.deleteRecordShare(file);

        List<SharedFolderInfo> files = updatedFolder.getRecords();

        // Remove duplicate items from main list
        for (int i = 0; i < files.size(); i++) {
            // i is decremented after a removal so the element that shifts into slot i is checked.
            // Example: uids [a, b, b, c] with b removed: at i=1 b goes and i returns to 1 after
            // the step, the second b goes, leaving [a, c].
            if (files.get(i).getRecordUid().equals(file.getRecordUid()))
                files.remove(i--);
        }

        file = folderManager.findRecordShare(folderUid, uid, true);
        if (file != null) updatedFolder.getRecords().add(file);
    }

    /**
     * Deletes and re-saves the stored share for this user with a flag of true, then removes the
     * user from updatedFolder's shares, matching the id case-insensitively.
     */
    private void applyUserShare(String email) {
        ShareAccess access = ShareAccess.newBuilder()
                .id(email)
                .sharedFolderUid(folderUid)
                .build();

        folderManager.deleteUserShare(access);

        folderManager.saveUserShare(access, true);

        List<ShareAccess> shares = updatedFolder.getShares();

        // Remove duplicate items from main list
        for (int i = 0; i < shares.size(); i++) {
            if (shares.get(i).getId().equalsIgnoreCase(access.getId()))
                shares.remove(i--);
        }
    }

    /**
     * Maps server status strings to outcomes by label; toString returns the label, so fromValue
     * and the non_group_member check in collectFailures compare against labels.
     */
    public enum ResultStatus {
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

        private String label;

        ResultStatus(String label) {
            this.label = label;
        }

        /**
         * Matching ignores case; a string that matches no label becomes BAD_INPUT, which
         * handleResults answers by reloading the original folder.
         */
        public static ResultStatus fromValue(String value) {
            for (ResultStatus status : values()) {
                if (status.toString().equalsIgnoreCase(value))
                    return status;
            }

            return BAD_INPUT;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public interface UploadCallback {
        void onSuccess(Long revision, JSONObject response);
        void onPartialResults(List<UploadResult> results, JSONObject response);
        void onNoResults();
    }

    /**
     * Inner class, so each instance holds a reference to its uploader. The key fetches set
     * sub-results to group their per-key failures.
     */
    public class UploadResult {
        private ResultStatus status;
        private Map<String, String> details;
        private List<UploadResult> subResults;

        public UploadResult(ResultStatus status, Map<String, String> details) {
            this.status = status;
            this.details = details;
        }

        public List<UploadResult> getSubResults() {
            return subResults;
        }

        public void setSubResults(List<UploadResult> subResults) {
            this.subResults = subResults;
        }

        public ResultStatus getStatus() {
            return status;
        }

        public Map<String, String> getDetails() {
            return details;
        }
    }

    /**
     * doInBackground sends all requests; onPostExecute runs on the main thread and only acts on
     * the nothing-to-send case.
     */
    class UploadTask extends AsyncTask<Void, Integer, Boolean> {

        private SharedFolderUpdate builder;
        private List<JSONObject> requests;

        private UploadTask() {}

        @Override
        protected Boolean doInBackground(Void... params) {
            return runUpload(params);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            notifyCallback(success);
        }

        /**
         * Builds the shared folder update requests and sends them one after another.
         *
         * @param args Unused parameter
         * @return <code>false</code> if there was nothing to send, otherwise <code>true</code>.
         */
        protected Boolean runUpload(Void... args) {
            // Order matters: the builder must exist before its added users and teams are read, and
            // keys must be set on it before nextBatch reads them.
            try {
                createBuilder();
                fetchKeys();
                sendKeyShares();
                requests = builder.nextBatch();

                // Also reached when every added user and team lacked a key; results may still hold
                // key-fetch failures for notifyCallback.
                if (requests.size() == 0) { // Nothing to send.
                    dismissProgress();
                    return false;
                }

                int requestCount = requests.size();

                for (int i = 0; i < requestCount; i++) {
                    // Example with three pages: cancelled is true for pages 0 and 1 and false for
                    // page 2, so only the last response reaches handleResults and the outer
                    // callback.
                    if ((requestCount - i) > 1)
                        cancelled = true;
                    else
                        cancelled = false;

                    JSONObject request = requests.get(i);

                    // Pages after a successful one carry its returned revision instead of the
                    // revision from the build.
                    if (revision != null) {
                        request.remove("revision");
                        request.put("revision", revision);
                    }

                    sendRequest(request);
                }
            } catch (JSONException e) { /* Pass */ }

            // A JSONException ends the loop early, but the run still reports true, so
            // notifyCallback does nothing.
            dismissProgress();
            return true;
        }

        protected void notifyCallback(Boolean success) {
            // Notify callback listener if boolean is false.
            if (!success) {
                // Only reached when nothing was sent: with no results the folder is just
                // re-notified, otherwise the key-fetch failures are handled as partial results
                // with an empty response.
                if (results.size() == 0) {
                    internalCallback.onNoResults();
                } else {
                    internalCallback.onPartialResults(results, new JSONObject());
                }
            }
        }

        private void dismissProgress() {
            if (progressDialog != null)
                progressDialog.dismiss();
        }

        // ==================== Sequential Upload Methods ====================

        private void createBuilder() throws JSONException {
            // The cipher is made from the account data key; if that fails the app exits and no
            // builder is set.
            KeyCipher cipher = null;

            try {
                cipher = CipherFactory.createCipherFromKey(EncryptionManager.instance.getDataKey());
            } catch (KeyUnlockException | CipherException e) {
                CryptoHelper.exitApp();
                return;
            }

            builder = new SharedFolderUpdate(currentUsername, cipher);

            // The null and isNew checks choose delete, add or update; folderUid is taken from the
            // folder actually sent.
            if (updatedFolder == null) {
                builder.buildDeleteRequest(originalFolder);
                folderUid = originalFolder.getUid();
            } else if (updatedFolder.isNew()) {
                builder.buildAddRequest(updatedFolder);
                folderUid = updatedFolder.getUid();
            } else {
                builder.buildUpdateRequest(originalFolder, updatedFolder);
                folderUid = updatedFolder.getUid();
            }
        }

        private void fetchKeys() {
            List<String> emails = builder.getUsernames();
            List<String> teams = builder.getTeamUids();

            Map<String, byte[]> publicKeys = SharedFolderUploader.this.fetchPublicKeys(emails);
            // Usernames are matched exactly against the returned key owners, so an owner returned
            // in a different case counts as missing.
            usersWithoutKeys = findMissingKeys(emails, publicKeys);

            builder.setPublicKeys(publicKeys);
            builder.setTeamKeys(SharedFolderUploader.this.fetchTeamKeys(teams));
        }

        /**
         * Invites users without keys through an asynchronous call that is not awaited; a toast
         * confirms success. Those users are still left out of add_users.
         */
        private void sendKeyShares() {
            if(!usersWithoutKeys.isEmpty()) {
                JSONObject request = ApiRequests.buildSendInvite(usersWithoutKeys);

                new LoginTask(context, LoginTask.DialogStyle.NONE).execute(request,
                        (LoginTask.ResultListener) (object, context) -> {
                    if (ApiResults.isSuccess(object)) {
                        Toast.makeText(
                                SharedFolderUploader.this.context,
                                SharedFolderUploader.this.context.getString(R.string.emailSent),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        }

        private List<String> findMissingKeys(List<String> usernames, Map<String, byte[]> publicKeys) {
            List<String> missingEmails = new ArrayList<>();

            for(String username : usernames) {
                if(!publicKeys.containsKey(username)) {
                    missingEmails.add(username);
                }
            }

            return missingEmails;
        }

        private void sendRequest(JSONObject request) {
            // Common fields for the current user are added to each page just before it is sent.
            request = ApiRequests.addCommonFields(request, currentUsername);

            LoginTask task = new LoginTask(context, LoginTask.DialogStyle.NONE);
            JSONObject result = task.executeSync(request);

            // On success the returned revision is kept for later pages, per-item failures are
            // collected and broadcast, then onSuccess runs; on failure the message is stored under
            // fail and the result_code becomes the outcome's status.
            if (ApiResults.isSuccess(result)) {
                Long revision = result.optLong("revision");

                SharedFolderUploader.this.revision = revision;
                collectResults(result);

                internalCallback.onSuccess(revision, result);
            } else {
                String code = result.optString("result_code");
                String message = result.optString("message");

                Map<String, String> details = new HashMap<>();
                details.put("fail", message);

                results.add(new UploadResult(ResultStatus.fromValue(code), details));
                internalCallback.onPartialResults(results, result);
            }
        }

    }

}
