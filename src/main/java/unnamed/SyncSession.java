/*
 * Synchronises local records, shared folders and teams with the server in both directions. Pulling
 * runs sendSyncRequest, which hands the response to processSyncResponse to apply teams, shared
 * folders, records and removals in a fixed order. Pushing runs runSync, which uploads pending
 * record changes in batches of up to 100 per kind and then pending shared folders. fullSync,
 * userEmail, userId, resultCode, lastSyncError and cachedArray are static and so shared by every
 * instance. runSync needs userEmail loaded by loadAccount, and fetchRecords works on the
 * RecordCache that processSyncResponse creates. Once the caller's AtomicBoolean is set, item
 * streams and batch loops stop.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.payment.ProfileQueueDispatcher;
import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncSession {
    private static final String TAG = "cbo";
    public static boolean initialSyncPending = true;
    /**
     * Static, so one instance's value is seen by all; sent with each sync-down, replaced by the
     * response's "full_sync" flag, and set to true by forceFullSync.
     */
    public static boolean fullSync = false;
    private FolderListLoader recordStore;
    private TeamStorage teamStore;
    private List<Record> modifiedRecords;
    private List<Record> unsyncedRecords;
    private List<String> sharedDeletedUids;
    private List<String> ownedDeletedUids;
    /**
     * Returns false for every item once cancelFlag is set; the stream helpers below pass it to
     * each stream they build.
     */
    private Predicate2<Object> notCancelledFilter = item -> !this.cancelFlag.get();
    protected Context context;
    public static String syncMessage = "";
    private ProfileRepository syncEngine;
    /**
     * Stays null, like syncEngine, when the constructor cannot build the cipher;
     * processSyncResponse then returns false without touching any store.
     */
    private SharedFolderSync syncSession;
    /**
     * Held by reference, so the caller can set it at any time to stop the loops and streams that
     * check it.
     */
    private AtomicBoolean cancelFlag;
    /**
     * Created anew by each processSyncResponse and null before that; fetchRecords uses whichever
     * instance the last call on this object created.
     */
    private RecordCache syncProcessor;
    private static String lastSyncError;
    private static String userId;
    private RecordSyncHandler recordBatch;
    /**
     * Static; holds the last sync-down's "pending_shares_from" array, or a fresh empty array when
     * that was empty.
     */
    private static JSONArray cachedArray;
    private static String resultCode;
    private static String resultMessage;
    private static String userEmail;
    /**
     * processSyncResponse calls this after a response flagged as a full sync.
     */
    public static void markFullSyncVersion() {
        DatabaseManager.putSetting("last_full_sync_version", Integer.valueOf(246));
    }
    public static void resetLastSync() {
        DatabaseManager.putPlainString("last_sync", "0");
    }

    /**
     * recordStore and teamStore are always built; the rest needs the data key, and if unlocking it
     * or building the cipher fails the exception is swallowed, CryptoHelper.init runs, and
     * syncEngine and syncSession stay null.
     */
    public SyncSession(Context ctx, AtomicBoolean cancel) {
        cancelFlag = cancel;
        context = ctx;
        recordStore = new FolderListLoader();
        teamStore = new TeamStorage(DatabaseManager.getDatabase());
        SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
        try {
            ProfileManager store = new ProfileManager(
                    ctx,
                    new LoginTask(ctx, LoginTask.DialogStyle.NONE),
                    settingsStore,
                    CipherFactory.createCipherFromKey(EncryptionManager.instance.getDataKey()),
                    new ProfileQueueDispatcher()
            );
            syncEngine = new ProfileRepository(store);
            syncSession = new SharedFolderSync(recordStore, new RecordRepository2(), teamStore);
        } catch (KeyUnlockException | CipherException ignored) {
            CryptoHelper.init(ctx);
        }
    }

    /**
     * Clears the last sync error first. With no stored email, the error is set to the "absent"
     * string resource and false is returned. Otherwise ensureUid runs before returning true.
     */
    public boolean loadAccount() {
        setLastSyncError(null);
        // Both values go into static fields, so later instances see them too; saveNodeChanges
        // passes userEmail to the uploader.
        userEmail = DatabaseManager.getString("email_address");
        userId = DatabaseManager.getString("uid");
        if (TextUtils.isEmpty(userEmail)) {
            setLastSyncError(context.getString(R.string.api_session_token_absent));
            return false;
        }
        ensureUid();
        return true;
    }

    /**
     * A null, empty or "0" uid is replaced with a new RandomId and persisted, e.g. a stored "0"
     * becomes a fresh id; any other value is kept.
     */
    public void ensureUid() {
        if (TextUtils.isEmpty(userId) || userId.equals("0")) {
            userId = new RandomId().toString();
            DatabaseManager.putSecureString("uid", userId);
        }
    }

    public boolean sendSyncRequest(SyncRequests api) {
        // Pending audit entries are flushed before the request; the request asks for every
        // SyncType value and carries the current fullSync flag.
        AuditLogger.flushAuditQueue(context);
        return processSyncResponse(api.execute(SyncRequests.buildSyncDown(EnumSet.allOf(SyncType.class), fullSync)));
    }

    /**
     * Returns false without changes when the constructor failed or checkResult rejects the
     * response; otherwise applies every section and returns true.
     */
    public boolean processSyncResponse(JSONObject response) {
        if (syncEngine == null || syncSession == null) {
            return false;
        }
        if (!checkResult(response)) {
            return false;
        }
        // Read first but stored only at the end, so an exception from any step leaves the saved
        // revision unchanged.
        long revision = response.optLong("revision");
        // From here on fullSync is the server's flag, so processTeams, processSharedFolders and
        // the RecordCache follow this response rather than the request.
        fullSync = response.optBoolean("full_sync");
        processTeams(response.optJSONArray("teams"));
        processSharedFolders(response.optJSONArray("shared_folders"));
        processRemovedSharedFolders(response.optJSONArray("removed_shared_folders"));
        // Built only after the shared folder steps, so it takes the record permissions as they
        // stand after those updates.
        syncProcessor = new RecordCache(syncSession.getRecordPermissions());
        syncProcessor.setOffline(fullSync);
        processRecordMetaData(response.optJSONArray("record_meta_data"));
        processRecords(response.optJSONArray("records"));
        try {
            processNonSharedData(response.optJSONArray("non_shared_data"));
        } catch (KeyUnlockException ex) {
            // Without the data key the non-shared data is skipped and the remaining steps still
            // run.
            CryptoHelper.init(context);
        }
        processSharingChanges(response.optJSONArray("sharing_changes"));
        // One save covers the metadata, records, non-shared data and sharing changes merged into
        // the cache; the removal steps after it go straight to the repositories and stores.
        syncProcessor.save();
        setCachedArray(response.optJSONArray("pending_shares_from"));
        processRemovedRecords(response.optJSONArray("removed_records"));
        processRemovedTeams(response.optJSONArray("removed_teams"));
        syncEngine.cacheFromJson(response);
        SyncRequests.setRevision(revision);
        if (fullSync) {
            markFullSyncVersion();
        }
        return true;
    }

    /**
     * Also stores result_code and message in static fields. result_code is tested first, so
     * "invalid_file_ids" wins even when result is "success"; any other result, including a missing
     * one that optString reads as "", gives FAIL.
     */
    private SyncResult parseResult(JSONObject response) {
        String jsonResult = response.optString("result");
        resultCode = response.optString("result_code");
        resultMessage = response.optString("message");
        if (resultCode.equals("invalid_file_ids")) {
            return SyncResult.INVALID_FILE_IDS;
        } else if (!jsonResult.equals("success")) {
            return SyncResult.FAIL;
        } else {
            return SyncResult.SUCCESS;
        }
    }

    /**
     * Sync-down treats INVALID_FILE_IDS as failure too, unlike processRecordChanges. A success
     * with result_code "push" clears the local records before the response is applied.
     */
    private boolean checkResult(JSONObject response) {
        SyncResult result = parseResult(response);
        if (result == SyncResult.FAIL) {
            return false;
        } else if (result == SyncResult.INVALID_FILE_IDS) {
            return false;
        }
        if (resultCode.equals("push")) {
            RecordRepository2.clearRecords(true, Record.OwnerFilter.IGNORE);
        }
        return true;
    }

    /**
     * A RuntimeException from one metadata item is dropped so the other items are still applied.
     */
    private void processRecordMetaData(JSONArray json) {
        toJsonStream(json).d(metaData -> {
            try {
                syncProcessor.updateRecord(metaData);
            } catch (RuntimeException ignoredInIgnored) {
            }
        });
    }

    /**
     * Each of these three helpers attaches notCancelledFilter, so cancellation covers every stream
     * built through them.
     */
    private <T> Observable<T> withCancelFilter(Observable<T> stream) {
        return stream.c(notCancelledFilter);
    }

    private Observable<String> toStringStream(JSONArray json) {
        return FileIdUtils.toStrings(json)
                .c(notCancelledFilter);
    }

    private Observable<JSONObject> toJsonStream(JSONArray json) {
        return FileIdUtils.toJsonObjects(json)
                .c(notCancelledFilter);
    }

    private void processSharedFolders(JSONArray json) {
        // processSharedFolder returns "" for a failed update, which the blank check tests for; the
        // uids that pass are gathered into a HashSet, so duplicates collapse to one entry.
        Set<String> processedUids = toJsonStream(json)
                .e(this::processSharedFolder)
                .b(uid -> !Strings.isBlank(uid))
                .b(this::notifySharedFolderUpdate)
                .a(new HashSet<String>(),
                        (uids, uid) -> {
                            uids.add(uid);
                            return uids;
                        })
                .a();

        // Example: local folders A, B and N, where N is new, and a response listing only A: B's
        // records and then B are removed, N is kept. A folder whose update failed is absent from
        // processedUids and counts as unlisted here.
        if (fullSync) {
            Observable<String> allKnownUids = Observable.a(recordStore.getSharedFolderUids());

            // Shared folders known locally but missing from a full sync are removed
            allKnownUids = withCancelFilter(allKnownUids);
            Observable<String> removedUids = allKnownUids.b(uid -> !processedUids.contains(uid));
            removedUids.e(RecordLookupFunction.create(recordStore))
                    .b(folder -> !folder.isNew())
                    .e(AccountInfo::getUid)
                    .b(FolderUpdateConsumer.create(recordStore))
                    .d(FolderRemovalConsumer.create(recordStore));
        }
    }

    /**
     * RuntimeException is reported to ErrorQueue and JSONException is dropped silently; both give
     * "", which processSharedFolders treats as no uid.
     */
    private String processSharedFolder(JSONObject sharedFolder) {
        try {
            return syncSession.update(sharedFolder, fullSync);
        } catch (RuntimeException e) {
            String errorMessage = "Unable to process sync down: shared folders";
            ErrorQueue.INSTANCE.postError(errorMessage, e);
        } catch (JSONException ignored) {}

        return "";
    }

    private void notifySharedFolderUpdate(String uid) {
        // Only a SharedFolderActivity context is told about the update; other contexts get
        // nothing.
        if (context instanceof SharedFolderActivity) {
            ((SharedFolderActivity) context).onSharedFolderUpdate(uid);
        }
    }

    private void processTeams(JSONArray json) {
        // fullSync already holds this response's flag, so a full sync deletes every stored team
        // and keeps only the ones saved below.
        if (fullSync && !cancelFlag.get()) {
            teamStore.deleteAllTeams();
        }

        Observable<RecordDetails> teams = toJsonStream(json)
                .e(item -> {
                    // For each parsed team, the uids in its "removed_shared_folders" array go to
                    // linkRecordToTeam; a team that fails to parse is null and skips this step.
                    RecordDetails team = parseTeam(item);
                    if (team != null) {
                        JSONArray removedFolders = item.optJSONArray("removed_shared_folders");
                        FileIdUtils.toStrings(removedFolders).d(folderUid -> linkRecordToTeam(folderUid, team));
                    }
                    return team;
                })
                .b(AppHelper.nonNullFilter);

        teams.b(TeamSaveConsumer.create(teamStore))
                .d(t -> {});
    }

    /**
     * Any RuntimeException from TeamParser becomes null, which nonNullFilter then tests for.
     */
    private RecordDetails parseTeam(JSONObject team) {
        try {
            return TeamParser.parseTeam(team);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void processRecords(JSONArray json) {
        toJsonStream(json)
                .e(item -> {
                    String recordUid = "";
                    try {
                        // mergeRecord returns the merged record's uid; if it throws, the uid stays
                        // "" and the item counts as not merged.
                        recordUid = syncProcessor.mergeRecord(item);
                    } catch (RuntimeException ignoredInIgnored) {}

                    return recordUid;
                })
                .b(recordUid -> !Strings.isBlank(recordUid))
                .d(this::handleRecordUid);
    }

    private void processRemovedSharedFolders(JSONArray json) {
        SharedFolderManager manager = SharedFolderManager.getInstance();
        // Each removed folder uid is passed first to removeFolder and then to deleteFolderLocal on
        // the manager singleton.
        toStringStream(json)
                .d(uid -> {
                    manager.removeFolder(uid);
                    manager.deleteFolderLocal(uid);
                });
    }

    /**
     * getDataKey runs once per item inside the lambda; a KeyUnlockException goes up to
     * processSyncResponse.
     */
    private void processNonSharedData(JSONArray json) throws KeyUnlockException {
        toJsonStream(json)
                .d(item ->
                        syncProcessor.updateRecordData(
                                item,
                                EncryptionManager.instance.getDataKey()));
    }

    private void processSharingChanges(JSONArray json) {
        toJsonStream(json).d(SharingChangeConsumer.create(syncProcessor));
    }

    /**
     * When FileIdUtils.isEmpty reports the array empty a fresh empty JSONArray is stored instead;
     * the field is static, so every instance reads the latest value.
     */
    private static void setCachedArray(JSONArray pending) {
        if (FileIdUtils.isEmpty((Object) pending)) {
            cachedArray = new JSONArray();
        } else {
            cachedArray = pending;
        }
    }

    private void processRemovedRecords(JSONArray json) {
        toStringStream(json)
                .d(uid -> {
                    // A record held by no shared folder is removed under both flag values; one
                    // still in a shared folder is kept but saved as not owned, not editable, not
                    // modified and not deleted, e.g. a record also in folder F stays as a
                    // read-only copy.
                    if (recordStore.getSharedFoldersForRecord(uid).size() == 0) {
                        RecordRepository2.removeRecord(uid, false);
                        RecordRepository2.removeRecord(uid, true);
                    } else {
                        Record record = RecordRepository2.getRecord(uid);
                        if (record != null) {
                            record.setOwner(false);
                            record.setCanEdit(false);
                            record.setModified(false);
                            record.setDeleted(false);
                            RecordRepository2.saveRecord(
                                    record,
                                    RecordRepository2.SaveAction.Save,
                                    RecordRepository2.ModifiedState.NotModified,
                                    RecordRepository2.SaveTarget.DoNotSave,
                                    RecordRepository2.ForceFlag.Force);
                        }
                    }
                });
    }

    private void processRemovedTeams(JSONArray json) {
        Observable<String> allRemovedTeams = toStringStream(json);
        // The team is looked up before deleteTeam runs, so the object passed on still carries its
        // shared folder keys after the stored copy is gone; unknown team uids return null and are
        // dropped.
        allRemovedTeams.e(TeamLookupFunction.create(teamStore))
                .b(AppHelper.nonNullFilter)
                .b(item -> {
                    teamStore.deleteTeam(item.getUid());
                })
                .d(team -> {
                    Observable<SharedFolderKey> teamSharedFolders = Observable.a(team.getFields());
                    teamSharedFolders.e(SharedFolderKey::getUid)
                            .d(sharedFolderUid -> linkRecordToTeam(sharedFolderUid, team));
                });
    }

    public void linkRecordToTeam(String folderUid, RecordDetails team) {
        // Records the team-folder link in the folder store. When that folder exists locally,
        // auto-sync is turned off on the manager and the folder is removed from it unless
        // needsShare returns true.
        SharedFolderTeam sfTeam = SharedFolderTeam.defaultBuilder()
                .teamUid(team.getUid())
                .sharedFolderUid(folderUid)
                .build();
        recordStore.addSharedFolderTeam(sfTeam);
        AccountInfo accountInfo = recordStore.getSharedFolder(folderUid);
        if (accountInfo != null) {
            SharedFolderManager manager = SharedFolderManager.getInstance();
            manager.setAutoSync(false);
            if (!manager.needsShare(accountInfo)) {
                manager.removeFolder(accountInfo.getUid());
            }
        }
    }

    private void handleRecordUid(String recordUid) {
    }

    public boolean processRecordChanges(JSONObject response) {
        // Here INVALID_FILE_IDS counts as partial success: the affected records are unlinked from
        // their files and queued for a resend. Only FAIL returns false, and lastSyncError is
        // cleared only past that check.
        SyncResult result = parseResult(response);
        if (result == SyncResult.FAIL) {
            return false;
        }

        setLastSyncError(null);
        // A fresh handler per response; addInvalidFileRecords writes into it, so it must exist
        // before that call.
        recordBatch = new RecordSyncHandler();

        if (result == SyncResult.INVALID_FILE_IDS) {
            addInvalidFileRecords(response.optJSONArray("invalid_file_ids"));
        }

        long revision = response.optLong("revision");
        JSONArray json = response.optJSONArray("add_records");
        // All four arrays are handled with the same response revision.
        addRecordChanges(json, revision);
        json = response.optJSONArray("update_records");
        addRecordChanges(json, revision);
        json = response.optJSONArray("removed_records");
        addRecordChanges(json, revision);
        json = response.optJSONArray("delete_records");
        addRecordChanges(json, revision);

        if (RecordSyncHandler.outOfSync) {
            // The static flag is reset before forcing so the next call does not force a full sync
            // again.
            RecordSyncHandler.outOfSync = false;
            forceFullSync();
        }

        fetchRecords(RecordSyncHandler.retryRecordUids);

        if (recordBatch.unkeyedRecords != null && recordBatch.unkeyedRecords.size() > 0) {
            // sendRecordList calls back into processRecordChanges, which replaces recordBatch with
            // a new handler before this call returns.
            sendRecordList(recordBatch.unkeyedRecords);
        }

        RecordSyncHandler.savePendingRecords();
        return true;
    }

    private void fetchRecords(List<String> recordUids) {
        // Non-success responses are ignored; on success each returned record is merged by
        // PendingShareConsumer into the syncProcessor from the last processSyncResponse, and the
        // Action calls syncProcessor.save.
        new RecordSyncRequest(context)
                .addRecordUids(recordUids)
                .enableData()
                .send((response, retriever) -> {
                            if (ApiResults.isSuccess(response)) {
                                Observable<JSONObject> data = toJsonStream(response.optJSONArray("records"));
                                data.a(new Action() {
                                    @Override
                                    public void a() throws Exception {
                                        syncProcessor.save();
                                    }
                                })
                                        .d(PendingShareConsumer.create(syncProcessor));
                            }
                        }
                );
    }

    private void addRecordChanges(JSONArray json, long revision) {
        // Empty input is a no-op. optJSONObject gives null for an entry that is not an object, and
        // that null is passed on to handleSyncResult.
        if (FileIdUtils.isEmpty((Object) json)) {
            return;
        }
        for (int i = 0; i < json.length(); i++) {
            JSONObject item = json.optJSONObject(i);
            recordBatch.handleSyncResult(item, revision);
        }
    }

    public boolean runSync(SyncRequests api) {
        // Upload pending record changes, then pending shared folder changes
        final boolean syncPending = syncPending(api);
        // Both results are computed into locals before combining, so the shared folder step runs
        // even when the record step fails; saveNodeChanges always returns true, so the result
        // follows syncPending.
        final boolean savedNodes = saveNodeChanges();
        return syncPending && savedNodes;
    }

    private boolean syncPending(SyncRequests api) {
        collectPendingRecords();

        // With nothing pending the audit goes out only if it was never sent; with pending records
        // it is sent before every upload run.
        if (!hasPendingRecords()) {
            if (!DatabaseManager.getBoolean("audit_sent_before")) {
                sendAuditIfEnabled();
            }

            return true;
        }

        sendAuditIfEnabled();

        boolean hasError = false;
        // Loops until a batch fails, everything is sent or cancelFlag is set; a cancelled run
        // still returns true. Example: 250 unsynced records go out as 100, 100 and 50 in three
        // requests.
        while (!hasError && hasPendingRecords() && !cancelFlag.get()) {
            hasError = !sendPendingBatch(api);
        }

        return !hasError;
    }

    private void sendAuditIfEnabled() {
        // Runs only when the "audit" setting is on; the report is sent and audit_sent_before set
        // only if the run was not cancelled meanwhile.
        if (DatabaseManager.getBoolean("audit")) {
            List<Record> records = RecordRepository2.listRecords(false, Record.OwnerFilter.OWNED_ONLY, cancelFlag);
            PasswordAudit audit = new PasswordAudit(EncryptionManager.instance.getPasswordString(), records);
            audit.runAudit();

            if (!cancelFlag.get()) {
                audit.sendReport(context, DatabaseManager.getString("email_address"));
                DatabaseManager.putBoolean("audit_sent_before", true);
            }
        }
    }

    private boolean sendPendingBatch(SyncRequests api) {
        // Takes up to 100 entries from each of the four lists, so one request holds at most 400,
        // and leaves the rest for the next call. Example: 130 modified records send 100 now and
        // keep 30.
        List<Record> unsynced = new ArrayList<>();
        List<Record> modified = new ArrayList<>();
        List<String> sharedDeleted = new ArrayList<>();
        List<String> ownedDeleted = new ArrayList<>();

        if (!unsyncedRecords.isEmpty()) {
            if (unsyncedRecords.size() > 100) {
                // subList returns a view, so for lists over 100 both the batch and the remainder
                // are views over the list collectPendingRecords built; shorter lists are copied
                // and the pending list reset.
                unsynced = unsyncedRecords.subList(0, 100);
            } else {
                unsynced = new ArrayList<>(unsyncedRecords);
            }

            if (unsyncedRecords.size() > unsynced.size()) {
                unsyncedRecords = unsyncedRecords.subList(unsynced.size(), unsyncedRecords.size());
            } else {
                unsyncedRecords = new ArrayList<>();
            }
        }

        if (!modifiedRecords.isEmpty()) {
            if (modifiedRecords.size() > 100) {
                modified = modifiedRecords.subList(0, 100);
            } else {
                modified = new ArrayList<>(modifiedRecords);
            }

            if (modifiedRecords.size() > modified.size()) {
                modifiedRecords = modifiedRecords.subList(modified.size(), modifiedRecords.size());
            } else {
                modifiedRecords = new ArrayList<>();
            }
        }

        if (!sharedDeletedUids.isEmpty()) {
            if (sharedDeletedUids.size() > 100) {
                sharedDeleted = sharedDeletedUids.subList(0, 100);
            } else {
                sharedDeleted = new ArrayList<>(sharedDeletedUids);
            }

            if (sharedDeletedUids.size() > sharedDeleted.size()) {
                sharedDeletedUids = sharedDeletedUids.subList(sharedDeleted.size(), sharedDeletedUids.size());
            } else {
                sharedDeletedUids = new ArrayList<>();
            }
        }

        if (!ownedDeletedUids.isEmpty()) {
            if (ownedDeletedUids.size() > 100) {
                ownedDeleted = ownedDeletedUids.subList(0, 100);
            } else {
                ownedDeleted = new ArrayList<>(ownedDeletedUids);
            }

            if (ownedDeletedUids.size() > ownedDeleted.size()) {
                ownedDeletedUids = ownedDeletedUids.subList(ownedDeleted.size(), ownedDeletedUids.size());
            } else {
                ownedDeletedUids = new ArrayList<>();
            }
        }

        JSONObject request = api.buildRecordUpdate(
                unsynced,
                modified,
                sharedDeleted.toArray(new String[sharedDeleted.size()]),
                ownedDeleted.toArray(new String[ownedDeleted.size()]));

        return processRecordChanges(api.execute(request));
    }

    public boolean sendRecords(SyncRequests api, List<Record> records) {
        // The records go as modified, with no unsynced records and null for both deletion arrays.
        JSONObject request = api.buildRecordUpdate(new ArrayList<>(), records, null, null);
        return processRecordChanges(api.execute(request));
    }

    private void collectPendingRecords() {
        List<Record> records = RecordRepository2.listRecords(true, Record.OwnerFilter.IGNORE, cancelFlag);
        // The four lists are reset before filling, so hasPendingRecords must come after this call;
        // before the first call they are null.
        unsyncedRecords = new ArrayList<>();
        modifiedRecords = new ArrayList<>();
        ownedDeletedUids = new ArrayList<>();
        sharedDeletedUids = new ArrayList<>();

        withCancelFilter(Observable.a(records))
                .d(record -> {
                    // First match wins: revision 0 and not deleted is unsynced; positive revision,
                    // modified and not deleted is modified; deleted ones split by owner. A
                    // positive-revision record that is neither modified nor deleted lands in no
                    // list.
                    if (record.getRevision() == 0 && !record.isDeleted()) {
                        unsyncedRecords.add(record);
                    } else if (record.getRevision() > 0 && record.isModified() && !record.isDeleted()) {
                        modifiedRecords.add(record);
                    } else if (record.isOwner() && record.isDeleted()) {
                        ownedDeletedUids.add(record.getUid());
                    } else if (!record.isOwner() && record.isDeleted()) {
                        sharedDeletedUids.add(record.getUid());
                    }
                });
    }

    private boolean hasPendingRecords() {
        return !unsyncedRecords.isEmpty() ||
                !modifiedRecords.isEmpty() ||
                !ownedDeletedUids.isEmpty() ||
                !sharedDeletedUids.isEmpty();
    }

    private boolean saveNodeChanges() {
        // New folders go through startUpdate with the copy read again by uid; pending folders then
        // go through startForFolder. The uploader gets userEmail from loadAccount.
        final List<AccountInfo> newFolders = recordStore.getNewSharedFolders();
        SharedFolderUploader uploader = new SharedFolderUploader(
                context,
                recordStore,
                userEmail);

        Observable<AccountInfo> newFolderStream = Observable.a(newFolders);
        withCancelFilter(newFolderStream)
                .d(folder ->
                        uploader.startUpdate(folder, recordStore.getSharedFolder(folder.getUid())));

        Observable<AccountInfo> sharedFolders = Observable.a(recordStore.getPendingSharedFolders());
        sharedFolders = withCancelFilter(sharedFolders);
        sharedFolders.d(RecordSaveConsumer.create(uploader));

        return true;
    }

    private void forceFullSync() {
        // Sets the static flag so the request asks for a full sync; its response goes through
        // processSyncResponse like any sync-down.
        fullSync = true;
        sendSyncRequest(new SyncRequests(context, LoginTask.DialogStyle.NONE));
    }

    private void sendRecordList(List<Record> records) {
        sendRecords(new SyncRequests(context, LoginTask.DialogStyle.NONE), records);
    }

    public static void setLastSyncError(String error) {
        // Static, so one error is shared by every instance and by callers of getLastSyncError.
        lastSyncError = error;
    }

    public static String getLastSyncError() {
        return lastSyncError;
    }

    public static String getResultCode() {
        return resultCode;
    }

    public JSONArray getCachedArray() {
        return cachedArray;
    }

    public boolean hasNoSyncError() {
        return Strings.isBlank(lastSyncError);
    }

    private void addInvalidFileRecords(JSONArray json) {
        // The records unlinkFileIds returns are added to unkeyedRecords, which
        // processRecordChanges resends.
        List<Record> invalidRecords = RecordRepository2.unlinkFileIds(json);
        recordBatch.unkeyedRecords.addAll(invalidRecords);
    }

    enum SyncResult {
        SUCCESS,
        FAIL,
        INVALID_FILE_IDS
    }
}
