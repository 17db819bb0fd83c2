/*
 * Runs a two-way vault sync against the server. initSync must succeed first, because it loads the
 * email address and device uid into static fields that later steps read. syncDown fetches one
 * response and applies its sections to local tables in a fixed order: teams, shared folders,
 * records, then folder structure and cleanup. syncUp pushes new records, modified, deleted and
 * removed records in batches, BreachWatch data and shared folders. Outcomes such as the last
 * error, result code, full-sync flag and reused-password flag live in static fields that callers
 * read afterwards, and the shared canceled flag ends long streams early through takeWhile.
 */
package com.peldenia.android_apps.keeper.common.sync;

import android.content.Context;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel;
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.api.SyncAPI;
import com.peldenia.android_apps.keeper.common.api.SyncInclude;
import com.peldenia.android_apps.keeper.common.auditevent.AuditEventUtil;
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchSettingsHelper;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.UpdateRecordDataFactory;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.UpdateSecurityDataFactory;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO;
import com.peldenia.android_apps.keeper.common.database.TeamDAO;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository;
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi;
import com.peldenia.android_apps.keeper.common.files.RemoveInvalidFilesHelper;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSource;
import com.peldenia.android_apps.keeper.common.payment.ProfileQueueDispatcher;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordDownloadHandler;
import com.peldenia.android_apps.keeper.common.record.RecordDownloadHandlerFacade;
import com.peldenia.android_apps.keeper.common.record.RecordDownloader;
import com.peldenia.android_apps.keeper.common.record.RecordUpdateHandler;
import com.peldenia.android_apps.keeper.common.record.audit.RecordAddAuditDataSyncDownHandler;
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate.RecordsUpdateProcessor;
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate.RecordsUpdateResponseProcessor;
import com.peldenia.android_apps.keeper.common.recordtype.sync.FileRecordSyncHandler;
import com.peldenia.android_apps.keeper.common.recordtype.sync.TypedRecordSyncHandler;
import com.peldenia.android_apps.keeper.common.securityaudit.SetReusedPasswordsProcessor;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderDownloadHandler;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderUploader;
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo;
import com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd.RecordAddFactory;
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncDownHandler;
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncDownHandlerFactory;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtilFacade;
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator;
import com.peldenia.android_apps.keeper.common.util.encryption.RecordEncryptionHelper;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderKey;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.common.vos.Team;
import com.peldenia.android_apps.keeper.encryption.ErrorLogger;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.JSONUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one sync pass. Record-update lists, the current download handler and the
 * current update handler are kept on the instance, while error, result and sync-mode values are
 * static and shared by every instance.
 */
public class SyncHandler {

    /**
     * Caps each of the four pending record lists per request. For example, 250 modified records go
     * up as 100, then 100, then 50.
     */
    public static final int MAX_ITEMS_TO_UPDATE = 100;
    private static final String TAG = "SyncHandler";
    /**
     * Serves both as the result_code value that marks rejected files and as the response key
     * holding their ids.
     */
    private static final String INVALID_FILE_IDS = "invalid_file_ids";

    private final DataCache dataCache;
    private final BreachWatchAccount breachWatchAccount;
    private final RecordEncryptionHelper recordEncryptionHelper;

    /**
     * Used for string lookups, DAO creation and the API and record helpers built in the
     * constructor.
     */
    protected Context mContext;
    /**
     * Shared with the caller and the sub-handlers. Once it reads true, every stream wrapped by
     * cancelFilter completes at its next item, and syncRecordsUp stops looping.
     */
    private AtomicBoolean canceled;
    private SharedFolderDownloadHandler mSfDownloadHandler;
    private final SharedFolderDAO mSfDao;
    private final TeamDAO teamDao;
    private RecordDownloadHandler mRecordDownloadHandler;
    private RecordUpdateHandler mRecordUpdateHandler;
    private ProfileHelper profileHelper;
    private final RecordDaoFacade recordDaoFacade;
    private SubfolderSyncDownHandler subfolderSyncDownHandler;
    private RecordAddAuditDataSyncDownHandler recordAddAuditDataSyncDownHandler;
    private final FileRecordRepository fileRecordRepository;

    /**
     * Loaded by initSync and later passed to SharedFolderUploader.
     */
    private static String sEmailAddress = null;
    /**
     * Loaded by initSync. verifyDeviceUid replaces it when it is empty or "0".
     */
    private static String sDeviceUid = null;
    /**
     * Sent with each sync-down request, then overwritten from the response's full_sync value.
     * resyncDown forces it to true. Many steps branch on it, including team wiping, shared-folder
     * cleanup and the subfolder sync type.
     */
    public static boolean sIsFullSync = false;

    public static String sLastSyncFailure = "";

    /**
     * These four lists are rebuilt by loadRecordUpdateCollections and then shrunk batch by batch
     * in sendNextRecordUpdate. After a batch a list may be a subList view of the previous list
     * rather than a new list.
     */
    private List<String> uidsToDelete;
    private List<String> uidsToRemove;
    private List<Record> recordsToUpdate;
    private List<Record> typedRecordsToUpdate;
    /**
     * Written by validateServerResponse on every response it checks, so it always holds the code
     * of the most recently validated response.
     */
    private static String resultCode;
    private static String lastError;
    private static String recordsAddSuccessMessage;
    /**
     * Result of handleOwnedRecords for the last sync-down, exposed through isOwner().
     */
    private boolean isOwner;
    // True if accounts need to be considered for a password scan after the sync
    public static boolean pendingPasswordScan = false;
    /**
     * Set after a sync-down that changed records or was a full sync, and by syncRecordsUp when
     * local changes are pending. setReusedPasswords runs the recompute and clears it.
     */
    public static boolean runSetReusedPasswords;
    private static final String PREF_LAST_SYNCED_FULL_SYNC_VERSION = "last_full_sync_version";

    private final API api;
    private final Settings settings;
    private final boolean runSynchronously;
    private final EncryptionUtilFacade encryptionUtilFacade;
    /**
     * Holds the count from the reused_passwords object of the latest sync-down response that had
     * one. setReusedPasswords passes it on.
     */
    private int syncDownReusedPasswordsCount;

    /**
     * Builds DAOs and helpers up front. The helpers that need the data key are built inside the
     * try, and if that key is invalid the app is restarted and those fields stay unset.
     */
    public SyncHandler(Context context, AtomicBoolean canceled, boolean runSynchronously) {
        this.canceled = canceled;
        mContext = context;
        this.runSynchronously = runSynchronously;
        encryptionUtilFacade = new EncryptionUtilFacade();
        recordEncryptionHelper = new RecordEncryptionHelper(encryptionUtilFacade);
        syncDownReusedPasswordsCount = 0;
        mSfDao = new SharedFolderDAO();
        teamDao = new TeamDAO(Database.getDB(context.getApplicationContext()));
        recordDaoFacade = new RecordDaoFacade();
        settings = new Settings(Database.getDB(context.getApplicationContext()), EncrypterFactory.INSTANCE);
        api = new API(mContext, API.ProgressType.NONE);

        // Taken once from the cached BreachWatch account, so the paid and disabled checks during
        // this pass all see the same snapshot.
        breachWatchAccount = new BreachWatchAccountLoader(settings, new AccountSummaryModel(api)).getCachedBreachWatchAccount();
        dataCache = DataCache.Instance;
        fileRecordRepository = new ManualFileRecordRepositoryDi(mContext).getFileRecordRepository();
        try {
            // ProfileDataSource needs the current data key. If the key is invalid, the
            // InvalidKeyException skips the rest of this block.
            profileHelper = new ProfileHelper(new ProfileDataSource(mContext, api, new SettingsProvider(mContext), EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().getDataKey()), new ProfileQueueDispatcher()));
            mSfDownloadHandler = new SharedFolderDownloadHandler(mSfDao, teamDao, recordEncryptionHelper);
            subfolderSyncDownHandler = createUserFolderSyncHandler();
            recordAddAuditDataSyncDownHandler = RecordAddAuditDataSyncDownHandler.create(context, canceled);
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp(context);
        }
    }

    /**
     * Builds the handler that applies user-folder and shared-folder-folder sections, sharing this
     * instance's cancel flag.
     */
    private SubfolderSyncDownHandler createUserFolderSyncHandler() {
        return SubfolderSyncDownHandlerFactory.INSTANCE.createSubfolderSyncDownHandler(canceled, EncrypterFactory.INSTANCE, mContext.getApplicationContext());
    }

    /**
     * Stores a fixed marker value under last_full_sync_version. handleSyncDownResponse calls it
     * only after a full sync has been applied.
     */
    private static void setLastFullSyncVersion() {
        Database.setNumericSetting(PREF_LAST_SYNCED_FULL_SYNC_VERSION, 129601);
    }

    @SuppressWarnings("unused")
    public static void resetLastSyncDate() {
        // Writes "0" as the plaintext last_sync setting.
        Database.setStringSettingPlaintext("last_sync", "0");
    }

    /**
     * Clears the static error and success message left by any earlier run, then loads the identity
     * settings. Without an email it records a localized error and returns false, and success()
     * then reports false. Otherwise it makes sure a device uid exists and returns true.
     */
    public boolean initSync() {
        setLastError(null);
        setRecordsAddSuccessMessage(null);
        sEmailAddress = Database.getStringSetting("email_address");
        sDeviceUid = Database.getStringSetting("uid");

        if (TextUtils.isEmpty(sEmailAddress)) {
            setLastError(mContext.getString(R.string.InternetSync_bad_inputs_subscription_code));
            return false;
        }
        verifyDeviceUid();
        return true;
    }

    /**
     * A missing uid and the placeholder "0" are handled alike: a new Uid is generated, stored in
     * the static field and persisted.
     */
    private void verifyDeviceUid() {
        if (TextUtils.isEmpty(sDeviceUid) || sDeviceUid.equals("0")) {
            sDeviceUid = new Uid().toString();
            Database.setStringSetting("uid", sDeviceUid);
        }
    }

    /**
     * Uploads pending audit events before the request. It then asks for every SyncInclude section,
     * sending the current full-sync flag, and returns whether the response was accepted and
     * applied.
     */
    public boolean syncDown(SyncAPI syncAPI) {
        AuditEventUtil.uploadEvents(mContext);

        boolean success;
        JSONObject jsonResponse = syncAPI.getResponseFor(SyncAPI.syncDownCommand(getSyncIncludes(), sIsFullSync, mContext));

        success = handleSyncDownResponse(jsonResponse);

        return success;
    }

    /**
     * Requests every section the client knows about.
     */
    private EnumSet<SyncInclude> getSyncIncludes() {
        return EnumSet.allOf(SyncInclude.class);
    }

    /**
     * Applies one sync-down response, and the order matters. Removed shared-folder data is
     * captured before those folders are deleted, shared folders are handled before the record
     * download handler is built from their metadata, and records are downloaded before folder
     * links and orphan cleanup run. Returns false only when the response fails validation, and
     * true otherwise.
     */
    private boolean handleSyncDownResponse(JSONObject jsonResponse) {
        boolean success = prepareSyncDownResponse(jsonResponse);

        if (!success) {
            return false;
        }

        // Read now but saved only at the end, so an exception partway through leaves the
        // previously stored revision in place.
        long clientRevision = jsonResponse.optLong("revision");
        // optBoolean yields false when full_sync is absent, so a response without the key turns a
        // requested full sync back into a partial one for every step below.
        sIsFullSync = jsonResponse.optBoolean("full_sync");

        // Captured before handleRemovedSharedFolders deletes these folders. Their folder-record
        // links are needed later by removeRecordsIfOrphaned.
        List<String> removedSharedFolders = getRemovedSharedFolderUids(jsonResponse);
        List<SharedFolderFolderRecordVo> removedSharedFolderFolderRecords =
                subfolderSyncDownHandler.getRemovedSharedFolderFolderRecords(removedSharedFolders);

        SyncRecordVersionInfoParser syncRecordVersionInfoParser = new SyncRecordVersionInfoParser();
        SyncRecordVersionInfo syncRecordVersionInfo =
                syncRecordVersionInfoParser.getSyncRecordVersionInfo(jsonResponse);

        JSONArray teams = jsonResponse.optJSONArray("teams");
        // Teams come before shared folders. A full sync wipes the team table here, and teams may
        // unlink themselves from folders.
        handleTeams(teams);

        handleSharedFolders(jsonResponse.optJSONArray("shared_folders"),
                syncRecordVersionInfo);
        handleRemovedSharedFolders(jsonResponse.optJSONArray("removed_shared_folders"));

        // The file-record handler uses the instance's EncryptionUtilFacade, while the typed-record
        // handler and RecordDownloadHandler share a second facade created here.
        FileRecordSyncHandler fileRecordSyncHandler = FileRecordSyncHandler.newInstance(encryptionUtilFacade, mContext);
        EncryptionUtilFacade encryptionUtilFacade1 = new EncryptionUtilFacade();
        TypedRecordSyncHandler typedRecordsSyncHandler = TypedRecordSyncHandler.newInstance(encryptionUtilFacade1, mContext);
        // Kept in a field because replaceRecords reuses this handler after a record update. A new
        // handler is built for each sync-down and takes the shared-folder handler's current record
        // metadata.
        mRecordDownloadHandler = new RecordDownloadHandler(mSfDownloadHandler.getRecordMetaData(),
                recordDaoFacade, encryptionUtilFacade1, new GCMEncrypterCreator(), new BreachWatchDataManagerUtil(), fileRecordSyncHandler, typedRecordsSyncHandler, recordEncryptionHelper, LoginStatus.INSTANCE, fileRecordRepository);
        mRecordDownloadHandler.setFullSync(sIsFullSync);

        // Removed records are unlinked from user folders and stripped of metadata and permission
        // flags before the record download runs.
        JSONArray removedRecords = jsonResponse.optJSONArray("removed_records");
        removeUserFolderRecordsAndRecordMetadata(removedRecords);

        syncDownRecords(mRecordDownloadHandler, jsonResponse, canceled);

        // Stored in DataCache rather than the database.
        handlePendingSharesFrom(jsonResponse.optJSONArray("pending_shares_from"));
        handleRemovedTeams(jsonResponse.optJSONArray("removed_teams"));

        JSONArray records = jsonResponse.optJSONArray("records");
        // Runs after the download so the ownership check sees the records as this response left
        // them.
        handleOwnedRecords(records);

        // Folder structure sections are applied in this order: user folders and their records,
        // then removals, shared-folder-folders, links between user folders and shared folders, and
        // shared-folder-folder records.
        handleUserFolders(jsonResponse.optJSONArray("user_folders"));
        handleUserFolderRecords(jsonResponse.optJSONArray("user_folder_records"));
        JSONArray userFoldersRemovedRecords = jsonResponse.optJSONArray("user_folders_removed_records");
        handleUserFoldersRemovedRecords(userFoldersRemovedRecords);
        handleUserFoldersRemoved(jsonResponse.optJSONArray("user_folders_removed"));
        handleSharedFolderFolders(jsonResponse.optJSONArray("shared_folder_folders"));
        handleSharedFolderFolderRemoved(jsonResponse.optJSONArray("shared_folder_folder_removed"));
        handleUserFolderSharedFoldersRemoved(jsonResponse.optJSONArray("user_folder_shared_folders_removed"));
        handleUserFolderSharedFolders(jsonResponse.optJSONArray("user_folder_shared_folders"));
        handleSharedFolderFolderRecords(jsonResponse.optJSONArray("shared_folder_folder_records"));
        JSONArray sharedFolderFolderRecordRemoved = jsonResponse.optJSONArray("shared_folder_folder_records_removed");
        handleSharedFolderFolderRecordRemoved(sharedFolderFolderRecordRemoved);

        // Record links removed inside each shared folder are dropped first. After that, records
        // removed at top level or from any shared folder are hard-deleted when nothing still
        // references them.
        handleSharedFolderRecordsRemoved(getSharedFolderRecordsRemovedMap(jsonResponse));
        handleUnreferencedRemovedRecords(getRecordsRemovedFromUserFoldersAndSharedFolders(jsonResponse));

        // Checks the records captured before the shared folders were removed, and deletes any that
        // no folder record still points to.
        removeRecordsIfOrphaned(removedSharedFolderFolderRecords);

        handlePendingPasswordScan();
        profileHelper.handleProfileFromSync(jsonResponse);
        recordAddAuditDataSyncDownHandler.handleRecordAddAuditDataFromSync(jsonResponse);
        // Saving the revision here marks the whole response as applied.
        SyncAPI.setClientRevision(clientRevision);
        if (sIsFullSync) {
            setLastFullSyncVersion();
        }
        // Must run before the runSetReusedPasswords decision so setReusedPasswords later sees this
        // response's count.
        setReusedPasswordsFromSyncDown(jsonResponse.optJSONObject("reused_passwords"));
        // Only ever sets the flag here, never clears it. Example: a partial sync with one removed
        // record and no new records still triggers the recompute.
        if (!JSONUtil.isJSONArrayEmpty(records) ||
                !JSONUtil.isJSONArrayEmpty(removedRecords) ||
                !JSONUtil.isJSONArrayEmpty(userFoldersRemovedRecords) ||
                !JSONUtil.isJSONArrayEmpty(sharedFolderFolderRecordRemoved) ||
                sIsFullSync) {
            runSetReusedPasswords = true;
        }

        return true;
    }

    /**
     * Hands the whole response to RecordDownloadHandlerFacade together with the cancel flag. Nulls
     * fail fast instead of partway through.
     */
    private void syncDownRecords(RecordDownloadHandler recordDownloadHandler, JSONObject jsonResponse, AtomicBoolean canceled) {
        Objects.requireNonNull(recordDownloadHandler);
        Objects.requireNonNull(jsonResponse);
        Objects.requireNonNull(canceled);
        RecordDownloadHandlerFacade recordDownloadHandlerFacade = new RecordDownloadHandlerFacade(recordDownloadHandler, canceled);
        recordDownloadHandlerFacade.syncDownRecords(jsonResponse);
    }

    /**
     * Also stores result_code in the static resultCode as a side effect. The invalid-file-ids code
     * wins over the result text, so a response with result "fail" and that code returns
     * INVALID_FILE_IDS. optString returns "" for missing keys, so a missing result counts as FAIL.
     */
    private ServerResponse validateServerResponse(JSONObject jsonResponse) {
        String result = jsonResponse.optString("result");
        resultCode = jsonResponse.optString("result_code");

        if (resultCode.equals(INVALID_FILE_IDS)) {
            return ServerResponse.INVALID_FILE_IDS;
        }
        if (!result.equals("success")) {
            return ServerResponse.FAIL;
        }
        return ServerResponse.SUCCESS;
    }

    /**
     * Treats INVALID_FILE_IDS as a failure, unlike handleRecordUpdateResponse. A "push" result
     * code deletes all local records before the response is applied.
     */
    private boolean prepareSyncDownResponse(JSONObject jsonResponse) {
        ServerResponse serverResponse = validateServerResponse(jsonResponse);
        if (serverResponse != ServerResponse.FAIL && serverResponse != ServerResponse.INVALID_FILE_IDS) {
            if (resultCode.equals("push")) {
                RecordDAO.deleteAll(true);
            }
            return true;
        }
        return false;
    }

    /**
     * takeWhile completes the stream at the first item seen after cancellation. Items already
     * processed stay applied, and nothing is rolled back.
     */
    private <T> Observable<T> cancelable(Observable<T> observable) {
        return observable.takeWhile(cancelFilter);
    }

    private Observable<String> cancelableStrings(JSONArray jsonArray) {
        return JSONUtil.toStrings(jsonArray).takeWhile(cancelFilter);
    }

    private Observable<JSONObject> cancelableJSONObjects(JSONArray jsonArray) {
        return JSONUtil.toJSONObjects(jsonArray).takeWhile(cancelFilter);
    }

    /**
     * Reads the flag at each item rather than once, so cancelling mid-stream takes effect at the
     * next element.
     */
    private final Predicate<Object> cancelFilter = o -> !canceled.get();

    /**
     * Collects the uids of folders handled in this response, dropping blank uids from failures. On
     * a full sync, any stored folder missing from that set and not marked new is deleted and
     * marked synced. Example: stored {A, B, C}, response {A, B}, C not new, so C is deleted.
     */
    private void handleSharedFolders(JSONArray foldersJSON, SyncRecordVersionInfo syncRecordVersionInfo) {
        Set<String> syncedSharedFolders = cancelableJSONObjects(foldersJSON)
                .map(jsonSf -> tryHandleSharedFolders(jsonSf, syncRecordVersionInfo))
                .filter(sharedFolder -> !StringUtil.isBlank(sharedFolder))
                .reduce(new HashSet<String>(), (set, folderUid) -> {
                    set.add(folderUid);
                    return set;
                })
                .blockingGet();

        if (sIsFullSync) {
            cancelable(Observable.fromIterable(mSfDao.fetchAllFolderUids()))
                    .filter(folderUid -> !syncedSharedFolders.contains(folderUid))
                    .map(mSfDao::fetchSharedFolder)
                    .filter(folder -> !folder.isNew())
                    .map(SharedFolderVo::getUid)
                    .doOnNext(mSfDao::deleteSharedFolder)
                    .forEach(mSfDao::synced);
        }
    }

    /**
     * Returns the handled folder's uid, or "" on error. Runtime errors are logged and
     * JSONException is ignored. A folder that fails here is absent from the synced set, so a
     * full-sync cleanup treats it like any folder the server did not send.
     */
    private String tryHandleSharedFolders(JSONObject jsonSf, SyncRecordVersionInfo syncRecordVersionInfo) {
        String folderUid = "";

        try {
            folderUid = mSfDownloadHandler.handleFolder(jsonSf, sIsFullSync, syncRecordVersionInfo);
        } catch (RuntimeException e) {
            ErrorLogger.INSTANCE.log("Unable to process sync down: shared folders", e);
        } catch (JSONException e) {
            // Do nothing
        }

        return folderUid;
    }

    /**
     * A full sync clears every stored team first, unless cancelled. Each team that parses unlinks
     * itself from its removed_shared_folders before it is saved. Teams that fail to parse become
     * null and are skipped.
     */
    private void handleTeams(JSONArray teams) {
        if (sIsFullSync && !canceled.get()) {
            teamDao.deleteAll();
        }

        cancelableJSONObjects(teams)
                .map(jsonTeam -> {
                    Team team = tryHandleTeam(jsonTeam);
                    if (team != null) {
                        JSONArray removedSfUids = jsonTeam.optJSONArray("removed_shared_folders");
                        JSONUtil.toStrings(removedSfUids).forEach(sfUid -> removeTeamFromSharedFolder(sfUid, team));
                    }
                    return team;
                })
                .filter(CoreUtils.notNull)
                .doOnNext(teamDao::save)
                .forEach(team -> {
                    // Do nothing
                });
    }

    /**
     * Turns any RuntimeException from the parser into null, so one bad team does not stop the
     * rest.
     */
    private Team tryHandleTeam(JSONObject jsonTeam) {
        try {
            return TeamDownloadHandler.handle(jsonTeam);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Each uid is deleted and marked synced through SharedFolderService. Then the subfolder
     * handler drops its own data for the whole array, which is skipped when the key is absent.
     */
    private void handleRemovedSharedFolders(JSONArray removedSfsJson) {
        SharedFolderService sharedFolderService = SharedFolderService.getInstance();
        cancelableStrings(removedSfsJson)
                .forEach(s -> {
                    sharedFolderService.deleteSharedFolder(s);
                    sharedFolderService.sync(s);
                });

        if (removedSfsJson != null) {
            subfolderSyncDownHandler.syncRemovedSharedFolders(removedSfsJson);
        }
    }

    private void handlePendingSharesFrom(JSONArray sharesJson) {
        // When JSONUtil.isEmpty reports the array empty, an empty array is cached instead, so
        // readers find an array and not stale shares.
        JSONArray shares = JSONUtil.isEmpty(sharesJson) ? new JSONArray() : sharesJson;
        dataCache.put(DataCache.Key.PendingShares, shares);
    }

    /**
     * Starts as true and turns false at the first response record whose local copy exists and is
     * not owned. Records with no local copy are ignored. Example: [owned X, unknown Y, shared Z]
     * gives false when Z is reached.
     */
    private void handleOwnedRecords(JSONArray recordsJson) {
        isOwner = true;

        if (JSONUtil.isEmpty(recordsJson)) {
            return;
        }

        for (int i = 0; i < recordsJson.length(); i++) {
            JSONObject recordJson = recordsJson.optJSONObject(i);
            String uid = recordJson.optString("record_uid");
            Record record = recordDaoFacade.getRecordByUid(uid);
            if (record != null && !record.isOwner()) {
                isOwner = false;
                break;
            }
        }
    }

    /**
     * Saved with DoNotMarkRecordModified and Force, so stripping these flags is written locally
     * without queuing the record for sync-up.
     */
    private void removeUserFolderRecordsAndRecordMetadata(JSONArray removedRecords) {
        removeUserFolderRecords(removedRecords);

        cancelableStrings(removedRecords)
                .forEach(recordUid -> {
                    Record record = RecordDAO.getRecordByUid(recordUid);
                    if (record != null) {
                        record.setHasMeta(false);
                        record.setCanShare(false);
                        record.setCanEdit(false);
                        record.setIsOwner(false);
                        RecordDAO.save(record, RecordDAO.Extra.Save, RecordDAO.RecordModified.DoNotMarkRecordModified, RecordDAO.Force.Force);
                    }
                });
    }

    /**
     * A record is hard-deleted only when no shared folder record and no user folder record refers
     * to it. Example: a record removed from a shared folder but still filed in a user folder is
     * kept.
     */
    private void handleUnreferencedRemovedRecords(JSONArray removedRecords) {
        cancelableStrings(removedRecords).forEach(recordUid -> {
            boolean isRecordReferenced = false;
            isRecordReferenced = mSfDao.fetchRecords(recordUid).size() > 0;
            boolean isReferencedByUserFolderRecord = subfolderSyncDownHandler.isRecordUidReferencedByUserFolderRecord(recordUid);
            if (!isRecordReferenced && !isReferencedByUserFolderRecord) {
                RecordDAO.deleteHard(recordUid);
            }
        });
    }

    /**
     * Teams missing locally are skipped. Each found team is deleted, and then every shared folder
     * it held a key for is unlinked from it and rechecked for membership.
     */
    private void handleRemovedTeams(JSONArray removedTeamUids) {
        cancelableStrings(removedTeamUids)
                .map(teamDao::get)
                .filter(CoreUtils.notNull)
                .doOnNext(team -> teamDao.delete(team.uid()))
                .forEach(team ->
                        Observable.fromIterable(team.sharedFolderKeys())
                                .map(SharedFolderKey::uid)
                                .forEach(sfUid -> removeTeamFromSharedFolder(sfUid, team)));
    }

    /**
     * Removes the team's link to the folder, then checks whether the user is still a member with
     * verification switched off through setVerify(false). If not, the whole folder is deleted
     * locally, since access may have come only through this team.
     */
    private void removeTeamFromSharedFolder(String sharedFolderUid, Team team) {
        SharedFolderTeamVo teamVo = SharedFolderTeamVo.builder()
                .uid(team.uid())
                .sharedFolderUid(sharedFolderUid)
                .build();

        mSfDao.deleteTeam(teamVo);

        SharedFolderVo existingSF = mSfDao.fetchSharedFolder(sharedFolderUid);
        if (existingSF != null) {
            SharedFolderService sharedFolderService = SharedFolderService.getInstance();
            sharedFolderService.setVerify(false);
            boolean verified = sharedFolderService.verifyIsMember(existingSF);
            if (!verified) {
                sharedFolderService.deleteSharedFolder(existingSF.getUid());
            }
        }
    }

    /**
     * FAIL stops processing and returns false. INVALID_FILE_IDS is still processed: the rejected
     * files are stripped from records, and those records are queued for a resync-up. A fresh
     * RecordUpdateHandler is made per response, and handleInvalidFileIds depends on it already
     * existing.
     */
    private boolean handleRecordUpdateResponse(JSONObject jsonResponse) {

        ServerResponse serverResponse = validateServerResponse(jsonResponse);

        if (serverResponse == ServerResponse.FAIL) {
            return false;
        }

        setLastError(null);
        setRecordsAddSuccessMessage(null);

        mRecordUpdateHandler = new RecordUpdateHandler();

        if (serverResponse == ServerResponse.INVALID_FILE_IDS) {
            handleInvalidFileIds(jsonResponse.optJSONArray(INVALID_FILE_IDS));
        }

        long clientRevision = jsonResponse.optLong("revision");

        // Status arrays are fed in a fixed order (added, updated, removed, deleted), all with the
        // response's revision.
        handleRecordUpdateStatusArray(jsonResponse.optJSONArray("add_records"), clientRevision);
        handleRecordUpdateStatusArray(jsonResponse.optJSONArray("update_records"), clientRevision);
        handleRecordUpdateStatusArray(jsonResponse.optJSONArray("removed_records"), clientRevision);
        handleRecordUpdateStatusArray(jsonResponse.optJSONArray("delete_records"), clientRevision);

        if (RecordUpdateHandler.doResyncDown) {
            // The static flag is cleared before the resync, so it triggers one full sync-down per
            // request.
            RecordUpdateHandler.doResyncDown = false;
            resyncDown();
        }

        // The list comes from a static field on RecordUpdateHandler filled during the status
        // handling above.
        replaceRecords(RecordUpdateHandler.sRecordsToReplace);

        if (mRecordUpdateHandler.recordsToResyncUp != null && mRecordUpdateHandler.recordsToResyncUp.size() > 0) {
            // resyncUp sends one more request through handleRecordUpdateResponse, which replaces
            // mRecordUpdateHandler with a new one before this method returns.
            resyncUp(mRecordUpdateHandler.recordsToResyncUp);
        }

        RecordUpdateHandler.saveRecords();
        return true;
    }

    /**
     * Downloads the listed records with their data and runs them through the handler built by the
     * last handleSyncDownResponse on this instance, so a sync-down must have run first. clearState
     * drops state from the earlier sync-down. Only a successful response is processed, and
     * saveRecords runs in doFinally even if cancellation cuts the stream short.
     */
    private void replaceRecords(List<String> recordUidsToReplace) {
        if (recordUidsToReplace.isEmpty()) {
            return;
        }

        // Reset the download handler's state before reusing it for the replacement records.
        mRecordDownloadHandler.clearState();

        new RecordDownloader(mContext)
                .addRecords(recordUidsToReplace)
                .includeData()
                .downloadSynchronous((response, context) -> {
                    if (ApiResponseMessageUtils.isSuccess(response)) {
                        cancelableJSONObjects(response.optJSONArray("records"))
                                .doFinally(new Action() {
                                    @Override
                                    public void run() {
                                        mRecordDownloadHandler.saveRecords();
                                    }
                                })
                                .forEach(mRecordDownloadHandler::handleRecord);
                    }
                });
    }

    /**
     * Missing or empty arrays are skipped. Each element goes to the current mRecordUpdateHandler.
     */
    private void handleRecordUpdateStatusArray(JSONArray jsonRecords, long clientRevision) {
        if (JSONUtil.isEmpty(jsonRecords)) {
            return;
        }

        JSONObject jsonRecord;
        for (int i = 0; i < jsonRecords.length(); i++) {
            jsonRecord = jsonRecords.optJSONObject(i);
            mRecordUpdateHandler.handleStatus(jsonRecord, clientRevision);
        }
    }

    /**
     * The master-password scan flag is set only for paid or disabled BreachWatch accounts.
     * Otherwise pendingPasswordScan stays true for a later sync.
     */
    private void handlePendingPasswordScan() {
        if (pendingPasswordScan && (breachWatchAccount.isPaid() ||
                breachWatchAccount instanceof BreachWatchAccount.Disabled)) {
            new BreachWatchSettingsHelper(settings).setBWMasterPasswordPendingScan(true);
            pendingPasswordScan = false;
        }
    }

    /**
     * All four steps run even when an earlier one fails, because each result is stored before the
     * combined check. It returns true only if all four report success.
     */
    public boolean syncUp(SyncAPI syncAPI) {
        boolean syncedRecordsUpAdded = syncUpRecordsAdded();
        boolean syncedRecordsUp = syncRecordsUp(syncAPI);
        boolean syncedBreachWatchDataUp = syncUpRecordData();
        boolean syncedSharedFoldersUp = syncSharedFoldersUp();
        return syncedRecordsUpAdded && syncedRecordsUp
                && syncedBreachWatchDataUp && syncedSharedFoldersUp;
    }

    /**
     * Sends batches until nothing is pending, the sync is cancelled, or a batch fails. Modified
     * file records go up only when every batch succeeded. A cancelled loop still counts as
     * success, so the file-record step runs.
     */
    private boolean syncRecordsUp(SyncAPI syncAPI) {
        boolean success = true;

        loadRecordUpdateCollections();
        if (!runSetReusedPasswords) {
            runSetReusedPasswords = haveRecordsToUpdate();
        }
        while (haveRecordsToUpdate() && !canceled.get()) {
            success = sendNextRecordUpdate(syncAPI);
            if (!success) {
                break;
            }
        }
        if (success) {
            return syncUpModifiedFileRecords();
        } else {
            return false;
        }
    }

    /**
     * Intended to run after a sync. It recomputes reused passwords with the count from the last
     * sync-down and then clears the flag, so repeated calls do nothing until a later sync sets it
     * again.
     */
    public void setReusedPasswords() {
        if (runSetReusedPasswords) {
            SetReusedPasswordsProcessor.Companion.newInstance(recordDaoFacade, mContext).setReusedPasswords(syncDownReusedPasswordsCount);
            runSetReusedPasswords = false;
        }
    }

    /**
     * Returns false when no user is logged in and true when nothing is modified. Otherwise it
     * returns what the response processor reports, and the processor may call back into this
     * instance through SyncProxy.
     */
    private boolean syncUpModifiedFileRecords() {
        LocalUser localUser = LoginStatus.INSTANCE.getLocalUser();
        if (localUser == null) {
            return false;
        }

        List<FileRecord> recordsToUpdate = fileRecordRepository.getModifiedFileRecords(localUser.getId());

        if (recordsToUpdate.isEmpty()) {
            return true; // Nothing to update
        }

        List<RecordsUpdateProcessor.RecordToUpdate> records = new ArrayList<>();
        for (FileRecord r : recordsToUpdate) {
            records.add(new RecordsUpdateProcessor.RecordToUpdate.FileRecordToUpdate(r));
        }

        RecordsUpdateProcessor recordsUpdateProcessor = RecordsUpdateProcessor.newInstance(mContext, api);

        RecordsUpdateProcessor.RecordsUpdateResult result = recordsUpdateProcessor.uploadRecords(records);
        SyncHandler.SyncProxy proxy = new SyncHandler.SyncProxy(this);
        RecordsUpdateResponseProcessor responseProcessor = RecordsUpdateResponseProcessor.newInstance(mContext, proxy);
        return responseProcessor.handleRecordsUpdateResult(result);
    }

    /**
     * Always reports success. Any outcome of the upload is not reflected in syncUp's result.
     */
    private boolean syncUpRecordsAdded() {
        RecordAddFactory recordAddFactory = RecordAddFactory.INSTANCE;
        recordAddFactory.createRecordAdd(EncrypterFactory.INSTANCE, canceled, mContext).uploadNewRecords();
        return true;
    }

    /**
     * Only paid BreachWatch accounts upload record data and security data. It returns true either
     * way.
     */
    private boolean syncUpRecordData() {
        if (breachWatchAccount.isPaid()) {
            UpdateRecordDataFactory updateRecordDataFactory = UpdateRecordDataFactory.INSTANCE;
            updateRecordDataFactory.createUpdateRecordDataProcessor(mContext, canceled).uploadRecordData();

            UpdateSecurityDataFactory updateSecurityDataFactory = UpdateSecurityDataFactory.INSTANCE;
            updateSecurityDataFactory.createUpdateSecurityDataProcessor(mContext, canceled).sendUpdateSecurityData();
        }
        return true;
    }

    /**
     * Takes up to 100 entries from each of the four lists and leaves the rest for the next call.
     * Example: with 250 legacy and 30 typed records, call one sends 100 plus all 30 typed, call
     * two sends 100, call three sends 50. If only typed records are pending in a call, no legacy
     * request is sent.
     */
    private boolean sendNextRecordUpdate(SyncAPI syncAPI) {
        List<Record> updateRecords = new ArrayList<>();
        List<String> removeUids = new ArrayList<>();
        List<String> deleteUids = new ArrayList<>();
        List<Record> updateRecordsWithTypes = new ArrayList<>();
        boolean typedSuccess = true;

        if (!recordsToUpdate.isEmpty()) {
            // Above the cap the batch is a subList view and the remainder is another view over the
            // same backing list. At or below the cap it is a copy and the list is reset to empty.
            if (recordsToUpdate.size() > MAX_ITEMS_TO_UPDATE) {
                updateRecords = recordsToUpdate.subList(0, MAX_ITEMS_TO_UPDATE);
            } else {
                updateRecords = new ArrayList<>(recordsToUpdate);
            }
            if (recordsToUpdate.size() > updateRecords.size()) {
                recordsToUpdate = recordsToUpdate.subList(updateRecords.size(), recordsToUpdate.size());
            } else {
                recordsToUpdate = new ArrayList<>();
            }
        }

        if (!uidsToRemove.isEmpty()) {
            if (uidsToRemove.size() > MAX_ITEMS_TO_UPDATE) {
                removeUids = uidsToRemove.subList(0, MAX_ITEMS_TO_UPDATE);
            } else {
                removeUids = new ArrayList<>(uidsToRemove);
            }
            if (uidsToRemove.size() > removeUids.size()) {
                uidsToRemove = uidsToRemove.subList(removeUids.size(), uidsToRemove.size());
            } else {
                uidsToRemove = new ArrayList<>();
            }
        }

        if (!uidsToDelete.isEmpty()) {
            if (uidsToDelete.size() > MAX_ITEMS_TO_UPDATE) {
                deleteUids = uidsToDelete.subList(0, MAX_ITEMS_TO_UPDATE);
            } else {
                deleteUids = new ArrayList<>(uidsToDelete);
            }
            if (uidsToDelete.size() > deleteUids.size()) {
                uidsToDelete = uidsToDelete.subList(deleteUids.size(), uidsToDelete.size());
            } else {
                uidsToDelete = new ArrayList<>();
            }
        }

        if (!typedRecordsToUpdate.isEmpty()) {
            if (typedRecordsToUpdate.size() > MAX_ITEMS_TO_UPDATE) {
                updateRecordsWithTypes = typedRecordsToUpdate.subList(0, MAX_ITEMS_TO_UPDATE);
            } else {
                updateRecordsWithTypes = new ArrayList<>(typedRecordsToUpdate);
            }
            if (typedRecordsToUpdate.size() > updateRecordsWithTypes.size()) {
                typedRecordsToUpdate = typedRecordsToUpdate.subList(updateRecordsWithTypes.size(), typedRecordsToUpdate.size());
            } else {
                typedRecordsToUpdate = new ArrayList<>();
            }

            // When only typed records are pending, this call returns here with the processor's result.
            typedSuccess = recordsUpdateForTypedRecords(updateRecordsWithTypes);
            if (updateRecords.isEmpty() && removeUids.isEmpty() && deleteUids.isEmpty()) {
                return typedSuccess;
            }
        }

        // The legacy request is sent and handled before typedSuccess is checked, so a failed typed
        // upload still lets the legacy batch go through, and either failure makes the result
        // false.
        return handleRecordUpdateResponse(syncAPI.getResponseFor(syncAPI
                .recordUpdateCommand(updateRecords, removeUids.toArray(new String[removeUids.size()]), deleteUids.toArray(new String[deleteUids.size()])))) && typedSuccess;
    }

    /**
     * Wraps each record as a typed update, uploads them through RecordsUpdateProcessor, and lets
     * RecordsUpdateResponseProcessor act through a SyncProxy for this instance.
     */
    private boolean recordsUpdateForTypedRecords(List<Record> updateRecordsWithTypes) {
        List<RecordsUpdateProcessor.RecordToUpdate> records = new ArrayList<>();
        for (Record r : updateRecordsWithTypes) {
            records.add(new RecordsUpdateProcessor.RecordToUpdate.TypedRecordToUpdate(r));
        }

        RecordsUpdateProcessor recordsUpdateProcessor = RecordsUpdateProcessor.newInstance(mContext, api);

        RecordsUpdateProcessor.RecordsUpdateResult result = recordsUpdateProcessor.uploadRecords(records);
        SyncHandler.SyncProxy proxy = new SyncHandler.SyncProxy(this);
        RecordsUpdateResponseProcessor responseProcessor = RecordsUpdateResponseProcessor.newInstance(mContext, proxy);
        return responseProcessor.handleRecordsUpdateResult(result);
    }

    /**
     * Sends all given records in one request without the 100-item batching and ignores the result.
     * resyncUp uses it for records whose file references were stripped.
     */
    private void syncRecordsUp(SyncAPI syncAPI, List<Record> records) {
        handleRecordUpdateResponse(syncAPI.getResponseFor(syncAPI.recordUpdateCommand(records, null, null)));
    }

    /**
     * Rebuilds all four lists from RecordDAO.getRecords. Records with revision 0 that are not
     * deleted are skipped, and the rest are sorted by state. Example: an owned, deleted record at
     * revision 0 is not new, not modified, and goes to delete. The same record not owned goes to
     * remove. Cancellation leaves the lists partly filled.
     */
    private void loadRecordUpdateCollections() {
        List<Record> recordsNotInFolders = RecordDAO.getRecords(true, Record.RecordSharedStatus.IGNORE, canceled, true);

        recordsToUpdate = new ArrayList<>();
        typedRecordsToUpdate = new ArrayList<>();
        uidsToDelete = new ArrayList<>();
        uidsToRemove = new ArrayList<>();

        cancelable(Observable.fromIterable(recordsNotInFolders))
                .forEach((recordNotInFolder) -> {
                    if (!isNewRecord(recordNotInFolder)) {
                        // The branches are checked in order, so a record that is both modified and
                        // deleted never reaches these lists as modified.
                        if (!recordNotInFolder.isTyped() && isModifiedNotDeleted(recordNotInFolder)) {
                            recordsToUpdate.add(recordNotInFolder);
                        } else if (recordNotInFolder.isTyped() && isModifiedNotDeleted(recordNotInFolder)) {
                            typedRecordsToUpdate.add(recordNotInFolder);
                        } else if (isDeleted(recordNotInFolder)) {
                            uidsToDelete.add(recordNotInFolder.getUid());
                        } else if (isRemoved(recordNotInFolder)) {
                            uidsToRemove.add(recordNotInFolder.getUid());
                        }
                    }
                });
    }

    /**
     * Revision 0 means the server has never stored the record, so there is nothing to update or
     * delete.
     */
    private boolean isNewRecord(Record record) {
        return record.getRevision() == 0 && !record.isDeleted();
    }

    private boolean isModifiedNotDeleted(Record record) {
        return record.getRevision() > 0 && record.getModified() && !record.isDeleted();
    }

    /**
     * Owned deleted records are deleted on the server, while shared ones are only removed from
     * this account, as isRemoved selects.
     */
    private boolean isDeleted(Record record) {
        return record.isOwner() && record.isDeleted();
    }

    private boolean isRemoved(Record record) {
        return !record.isOwner() && record.isDeleted();
    }

    /**
     * True while any of the four lists still has entries. It drives the batching loop.
     */
    private boolean haveRecordsToUpdate() {
        return !recordsToUpdate.isEmpty() || !typedRecordsToUpdate.isEmpty() || !uidsToDelete.isEmpty() || !uidsToRemove.isEmpty();
    }

    /**
     * Each folder from fetchAllLastGoodFolders is uploaded together with the current stored copy
     * of the same uid. Always returns true, and cancellation stops the remaining uploads.
     */
    private boolean syncSharedFoldersUp() {
        List<SharedFolderVo> modifiedFolders = mSfDao.fetchAllLastGoodFolders();
        SharedFolderUploader uploader = getSharedFolderUploader();
        cancelable(Observable.fromIterable(modifiedFolders))
                .doOnNext(folder -> {
                })
                .forEach(folder -> uploader.uploadSharedFolder(folder, mSfDao.fetchSharedFolder(folder.getUid())));

        return true;
    }

    /**
     * In synchronous mode, uploads run on the calling thread through CurrentThreadExecutor.
     * Otherwise the uploader's own constructor chooses how to run them.
     */
    private SharedFolderUploader getSharedFolderUploader() {
        return !runSynchronously ?
                new SharedFolderUploader(mContext, mSfDao, sEmailAddress) :
                new SharedFolderUploader(mContext, mSfDao, sEmailAddress, new CurrentThreadExecutor());
    }

    /**
     * Forces a full sync-down with a fresh SyncAPI. The result is ignored, and sIsFullSync then
     * takes whatever value that response carries.
     */
    private void resyncDown() {
        sIsFullSync = true;
        SyncAPI syncAPI = new SyncAPI(mContext, API.ProgressType.NONE);
        syncDown(syncAPI);
    }

    /**
     * Uses a fresh SyncAPI without progress UI and sends the records in one unbatched request.
     */
    private void resyncUp(List<Record> records) {
        SyncAPI syncAPI = new SyncAPI(mContext, API.ProgressType.NONE);
        syncRecordsUp(syncAPI, records);
    }

    private void reSyncUpTypedRecords(List<Record> records) {
        Objects.requireNonNull(records);
        recordsUpdateForTypedRecords(records);
    }

    /**
     * Static, so the message is visible to every instance and caller until initSync or a handled
     * response clears it.
     */
    public static void setLastError(String msg) {
        lastError = msg;
    }

    public static String getLastError() {
        return lastError;
    }

    public static void setRecordsAddSuccessMessage(String msg) {
        recordsAddSuccessMessage = msg;
    }

    public static String getRecordsAddSuccessMessage() {
        return recordsAddSuccessMessage;
    }

    public static String getResultCode() {
        return resultCode;
    }

    public boolean isOwner() {
        return isOwner;
    }

    /**
     * True when lastError is blank or null, which is the state after initSync succeeds or a record
     * update response is accepted.
     */
    public boolean success() {
        return StringUtil.isBlank(lastError);
    }

    /**
     * Must run after mRecordUpdateHandler is created. Records whose files were rejected have them
     * removed and are added to that handler's resync-up list.
     */
    private void handleInvalidFileIds(JSONArray invalidFileIds) {
        RemoveInvalidFilesHelper removeInvalidFilesHelper = new RemoveInvalidFilesHelper(recordDaoFacade);
        List<Record> recordsToResyncUp = removeInvalidFilesHelper.removeInvalidFilesFromRecords(invalidFileIds);
        mRecordUpdateHandler.recordsToResyncUp.addAll(recordsToResyncUp);
    }

    /**
     * Each of these section handlers skips a missing or empty array and passes the full-or-partial
     * sync type where the subfolder handler needs it.
     */
    private void handleUserFolders(JSONArray userFolders) {
        if (!isNullOrEmpty(userFolders)) {
            subfolderSyncDownHandler.syncUserFolders(userFolders, getSubfolderSyncType());
        }
    }

    private void handleUserFoldersRemoved(JSONArray userFoldersRemoved) {
        if (!isNullOrEmpty(userFoldersRemoved)) {
            subfolderSyncDownHandler.syncUserFoldersRemoved(userFoldersRemoved);
        }
    }

    private void handleUserFolderRecords(JSONArray userFolderRecords) {
        if (!isNullOrEmpty(userFolderRecords)) {
            subfolderSyncDownHandler.syncUserFolderRecords(userFolderRecords, getSubfolderSyncType());
        }
    }

    private void handleUserFoldersRemovedRecords(JSONArray userFoldersRemovedRecords) {
        if (!isNullOrEmpty(userFoldersRemovedRecords)) {
            subfolderSyncDownHandler.syncUserFoldersRemovedRecords(userFoldersRemovedRecords);
        }
    }

    /**
     * Builds the uid-to-key map only when the section has entries, since it reads every stored
     * shared folder.
     */
    private void handleSharedFolderFolders(JSONArray sharedFolderFolders) {
        if (isNullOrEmpty(sharedFolderFolders)) {
            return;
        }

        Map<String, byte[]> uidToKey = getSharedFolderKeyMap();
        subfolderSyncDownHandler.syncSharedFolderFolders(sharedFolderFolders, uidToKey, getSubfolderSyncType());
    }

    private void handleSharedFolderFolderRemoved(JSONArray sharedFolderFolderRemoved) {
        if (!isNullOrEmpty(sharedFolderFolderRemoved)) {
            subfolderSyncDownHandler.syncSharedFolderFolderRemoved(sharedFolderFolderRemoved);
        }
    }

    private void handleUserFolderSharedFolders(JSONArray userFolderSharedFolders) {
        if (!isNullOrEmpty(userFolderSharedFolders)) {
            subfolderSyncDownHandler.syncUserFolderSharedFolders(userFolderSharedFolders, getSubfolderSyncType());
        }
    }

    private void handleUserFolderSharedFoldersRemoved(JSONArray userFolderSharedFoldersRemoved) {
        if (!isNullOrEmpty(userFolderSharedFoldersRemoved)) {
            subfolderSyncDownHandler.syncUserFolderSharedFoldersRemoved(userFolderSharedFoldersRemoved);
        }
    }

    private void handleSharedFolderFolderRecords(JSONArray sharedFolderFolderRecords) {
        if (!isNullOrEmpty(sharedFolderFolderRecords)) {
            subfolderSyncDownHandler.syncSharedFolderFolderRecords(sharedFolderFolderRecords, getSubfolderSyncType());
        }
    }

    private void handleSharedFolderFolderRecordRemoved(JSONArray sharedFolderFolderRecordRemoved) {
        if (!isNullOrEmpty(sharedFolderFolderRecordRemoved)) {
            subfolderSyncDownHandler.syncSharedFolderFolderRecordRemoved(sharedFolderFolderRecordRemoved);
        }
    }

    /**
     * Skips null and empty maps. The map groups the removed record uids under each shared folder
     * uid.
     */
    private void handleSharedFolderRecordsRemoved(Map<String, List<String>> sharedFolderRemovedRecords) {
        if (sharedFolderRemovedRecords != null && !sharedFolderRemovedRecords.isEmpty()) {
            subfolderSyncDownHandler.syncRemovedSharedFolderRecords(sharedFolderRemovedRecords);
        }
    }

    private void removeUserFolderRecords(JSONArray removedRecords) {
        if (!isNullOrEmpty(removedRecords)) {
            subfolderSyncDownHandler.syncRemoveUserFolderRecords(removedRecords);
        }
    }

    /**
     * When the object is absent the previous count is kept. When it lacks count, optInt gives 0.
     */
    private void setReusedPasswordsFromSyncDown(JSONObject reusedPasswords) {
        if (reusedPasswords != null) {
            syncDownReusedPasswordsCount = reusedPasswords.optInt("count");
        }
    }

    private SubfolderSyncDownHandler.SyncType getSubfolderSyncType() {
        return SubfolderSyncDownHandler.SyncType.getSyncType(sIsFullSync);
    }

    /**
     * Treats a missing array like an empty one.
     */
    private boolean isNullOrEmpty(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() == 0;
    }

    /**
     * Maps each stored shared folder's uid to its key. If a uid appeared twice, the later folder's
     * key would win.
     */
    private Map<String, byte[]> getSharedFolderKeyMap() {
        SharedFolderService sharedFolderService = SharedFolderService.getInstance();
        return sharedFolderService.fetchAllFolders()
                .reduce(new HashMap<String, byte[]>(), (map, sharedFolderVo) -> {
                    map.put(sharedFolderVo.getUid(), sharedFolderVo.getKey());
                    return map;
                }).blockingGet();
    }

    /**
     * Concatenates the top-level removed_records with every shared folder's records_removed and
     * keeps duplicates. Example: ["a"] plus a folder with ["a","b"] gives ["a","a","b"], so "a" is
     * checked twice.
     */
    private JSONArray getRecordsRemovedFromUserFoldersAndSharedFolders(JSONObject jsonResponse) {
        JSONArray recordsRemovedFromSyncedFolders = new JSONArray();
        JSONUtil.appendJsonArray(getRemovedRecords(jsonResponse), recordsRemovedFromSyncedFolders);
        JSONUtil.appendJsonArray(getSharedFolderRemovedRecords(jsonResponse), recordsRemovedFromSyncedFolders);
        return recordsRemovedFromSyncedFolders;
    }

    private JSONArray getRemovedRecords(JSONObject jsonResponse) {
        JSONArray removedRecords = jsonResponse.optJSONArray("removed_records");
        return removedRecords == null ? new JSONArray() : removedRecords;
    }

    /**
     * Null array entries and folders without removals are skipped. Order follows the folders in
     * the response.
     */
    private JSONArray getSharedFolderRemovedRecords(JSONObject jsonResponse) {
        JSONArray sharedFolderRemovedRecords = new JSONArray();
        JSONArray sharedFolders = jsonResponse.optJSONArray("shared_folders");
        if (sharedFolders == null || sharedFolders.length() < 1) {
            return sharedFolderRemovedRecords;
        }

        for (int i = 0; i < sharedFolders.length(); i++) {
            JSONObject sharedFolder = sharedFolders.optJSONObject(i);
            if (sharedFolder == null) {
                continue;
            }

            JSONArray recordsRemovedFromFolder = sharedFolder.optJSONArray("records_removed");
            if (recordsRemovedFromFolder != null && recordsRemovedFromFolder.length() >= 1) {
                JSONUtil.appendJsonArray(recordsRemovedFromFolder, sharedFolderRemovedRecords);
            }
        }

        return sharedFolderRemovedRecords;
    }

    /**
     * Groups removed record uids by shared_folder_uid and skips blank uids. If one folder uid
     * appears twice in the response, its lists are merged. Example: F with ["a"] and F with ["b"]
     * gives F → [a, b].
     */
    private Map<String, List<String>> getSharedFolderRecordsRemovedMap(JSONObject jsonResponse) {
        Map<String, List<String>> sharedFolderRemovedRecordMap = new HashMap<>();
        JSONArray sharedFolders = jsonResponse.optJSONArray("shared_folders");
        if (sharedFolders == null || sharedFolders.length() < 1) {
            return sharedFolderRemovedRecordMap;
        }

        for (int i = 0; i < sharedFolders.length(); i++) {
            JSONObject sharedFolder = sharedFolders.optJSONObject(i);
            if (sharedFolder == null) {
                continue;
            }

            JSONArray recordsRemoved = sharedFolder.optJSONArray("records_removed");
            if (recordsRemoved != null && recordsRemoved.length() >= 1) {
                String folderUid = sharedFolder.optString("shared_folder_uid");
                if (!StringUtil.isBlank(folderUid)) {
                    List<String> recordUids = sharedFolderRemovedRecordMap.get(folderUid);
                    if (recordUids == null) {
                        recordUids = new ArrayList<>();
                    }
                    recordUids.addAll(JSONUtil.stringArrayToList(recordsRemoved));
                    sharedFolderRemovedRecordMap.put(folderUid, recordUids);
                }
            }
        }

        return sharedFolderRemovedRecordMap;
    }

    /**
     * Gives RecordsUpdateResponseProcessor access to only two operations on this instance: a full
     * resync-down and a re-download of listed records.
     */
    private static final class SyncProxy implements RecordsUpdateResponseProcessor.SyncHandlerProxy {
        private final SyncHandler syncHandler;

        private SyncProxy(SyncHandler syncHandler) {
            Objects.requireNonNull(syncHandler);
            this.syncHandler = syncHandler;
        }

        @Override
        public void resyncDown() {
            syncHandler.resyncDown();
        }

        @Override
        public void replaceTypedRecords(List<String> recordUidsToReplace) {
            syncHandler.replaceRecords(recordUidsToReplace);
        }
    }

    /**
     * Returns an empty list when the key is missing or empty, so callers can pass the result on
     * without null checks.
     */
    private List<String> getRemovedSharedFolderUids(JSONObject jsonResponse) {
        Objects.requireNonNull(jsonResponse);
        JSONArray removedSharedFoldersJsonArray = jsonResponse.optJSONArray("removed_shared_folders");
        if (removedSharedFoldersJsonArray == null || removedSharedFoldersJsonArray.length() == 0) {
            return Collections.emptyList();
        }

        return JSONUtil.stringArrayToList(removedSharedFoldersJsonArray);
    }

    private List<SharedFolderRecordVo> getSharedFolderRecords(List<String> sharedFolderUids) {
        Objects.requireNonNull(sharedFolderUids);
        if (sharedFolderUids.isEmpty()) {
            return Collections.emptyList();
        }

        SharedFolderService sharedFolderService = SharedFolderService.getInstance();

        return Observable.fromIterable(sharedFolderUids)
                .map(sharedFolderUid -> {
                    SharedFolderVo sharedFolderVo = sharedFolderService.fetchFolder(sharedFolderUid);
                    return sharedFolderVo == null ? SharedFolderVo.EMPTY : sharedFolderVo;
                })
                .filter(sharedFolderVo -> sharedFolderVo != SharedFolderVo.EMPTY)
                .map(SharedFolderVo::getSharedRecords)
                .reduce(new ArrayList<SharedFolderRecordVo>(), (sharedFolderRecords, sharedRecordsVo) -> {
                    sharedFolderRecords.addAll(sharedRecordsVo);
                    return sharedFolderRecords;
                }).blockingGet();
    }

    /**
     * The input is the shared-folder-folder records captured before the removed shared folders
     * were processed. A record is hard-deleted when, after the whole sync-down, no user folder
     * record and no shared-folder-folder record refers to it.
     */
    private void removeRecordsIfOrphaned(List<SharedFolderFolderRecordVo> recordsToCheck) {
        Objects.requireNonNull(recordsToCheck);

        cancelable(Observable.fromIterable(recordsToCheck))
            .map(SharedFolderFolderRecordVo::getRecordUid)
            .forEach(recordUid -> {
                boolean isInUserFolder = subfolderSyncDownHandler.isRecordUidReferencedByUserFolderRecord(recordUid);
                boolean isInSharedFolderFolder = subfolderSyncDownHandler.isRecordUidReferencedBySharedFolderFolderRecord(recordUid);
                boolean stillExists = isInUserFolder || isInSharedFolderFolder;
                if (!stillExists) {
                    recordDaoFacade.deleteHard(recordUid);
                }
            });
    }

    public enum SyncType {
        Full,
        Partial
    }

    /**
     * INVALID_FILE_IDS is kept separate from FAIL because a record update still applies such a
     * response.
     */
    enum ServerResponse {
        SUCCESS, FAIL, INVALID_FILE_IDS
    }

    /**
     * Runs each task immediately on the calling thread, so uploads finish before
     * syncSharedFoldersUp returns.
     */
    private static class CurrentThreadExecutor implements Executor {
        @Override
        public void execute(Runnable r) {
            r.run();
        }
    }
}
