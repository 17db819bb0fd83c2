/*
 * Decides which record screen a host activity shows, then handles every callback those screens
 * send back. The constructor reads DetailLogicParams and shows one of three things: a typed-record
 * fragment, a classic detail fragment, or a classic edit fragment. The fragments get this instance
 * as their listener, and the typed fragment also gets a result receiver built on it, so saves,
 * deletes, cancels, sharing, notes, camera and version-history requests all return here. Saves and
 * deletes refresh fast fill and start a serial internet sync. While that sync runs,
 * mWaitForInternetSync is true and sharing is refused.
 */
package com.peldenia.android_apps.keeper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.camera.ui.KeeperCameraActivity;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.auditevent.helper.PasswordChangedAuditHelper;
import com.peldenia.android_apps.keeper.common.auditevent.helper.ReusePasswordAuditEventHelper;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.password.PasswordConfigRetriever;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus;
import com.peldenia.android_apps.keeper.common.record.RecordUtil;
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder;
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.sync.SyncHandler;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.vault.FolderParams;
import com.peldenia.android_apps.keeper.files.FileDownloadResponseStatus;
import com.peldenia.android_apps.keeper.files.RecordFileDownloader;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.record.RecordDetailInterface;
import com.peldenia.android_apps.keeper.record.SaveRecordToFolderHelper;
import com.peldenia.android_apps.keeper.record.edit.RecordEditInterface;
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditEventResultReceiver;
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewModel;
import com.peldenia.android_apps.keeper.record.edit.scanqrcode.QrCodeScannerActivity;
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressDialogFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardDialogFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment;
import com.peldenia.android_apps.keeper.sharing.PlgSharingDialogHelper;
import com.peldenia.android_apps.keeper.sharing.SharedWithActivity;
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.versioning.LaunchVersioningHelper;
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord;
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation.VersionHistoryRecordListsFragment;

import java.util.Objects;

/**
 * Implements five callback interfaces so the detail, edit, notes, version-history and typed-record
 * fragments can all report back to one coordinator that holds their shared state.
 */
public class DetailLogic implements RecordEditInterface, RecordDetailInterface, RecordNotesFragment.RecordNotesInterface,
                                    VersionHistoryRecordListsFragment.RecordVersionListener, RecordTypeFragment.RecordTypeInterface {

    private static final String TAG = DetailLogic.class.getSimpleName();
    /**
     * The host activity. It supplies the context, the fragment manager, the dual-pane check, and
     * the back and finish actions used here.
     */
    private final BaseFragmentActivity activity;
    /**
     * Built with this instance as both of its callbacks. It is handed to every typed-record
     * fragment so that fragment's edit events come back here.
     */
    private final RecordEditEventResultReceiver recordEditEventResultReceiver;
    /**
     * The fragment fields are set only by the show methods and stay null until the matching screen
     * has been shown through this instance.
     */
    private RecordDetailFragment recordDetailFragment;
    private RecordEditFragment recordEditFragment;
    private RecordTypeFragment recordTypeFragment;
    private RecordNotesFragment mRecordNotesFragment;
    /**
     * Copied from NewRecordParams. Stays false when a record is viewed, and is passed to each edit
     * fragment created afterwards.
     */
    private boolean fromSharedFolder;
    /**
     * Target folder for a new record. Create-mode onRecordSaved clears it after filing the record,
     * so a second create save does not file again. The payment card and address dialogs fall back
     * to the root folder when it is null.
     */
    private FolderParams saveToFolder;
    private boolean onboardingFlow;
    /**
     * Exists only in the onboarding flow. init runs in the constructor, next runs on the first
     * create-mode save, and cancel runs when editing is cancelled.
     */
    private AnalyticsEventSession onboardingRecordEvent;
    /**
     * True from the start of each sync until its complete or cancelled callback arrives.
     * executeShareButtonClick shows a wait toast instead of sharing while it is set.
     */
    private boolean mWaitForInternetSync;
    /**
     * Taken from NewRecordParams. Passed both to the classic edit fragment and, as the upload-file
     * flag, to a new typed-record fragment.
     */
    private boolean openBottomSheetOnStartup;
    /**
     * Copied into each detail fragment when it is created, so changing it later does not affect a
     * detail fragment that is already shown.
     */
    private boolean mLoadEnforcementsAndRestrictions;

    public enum IntentType { FILE, PHOTO, VIDEO, TAKE_PHOTO, TAKE_VIDEO }

    /**
     * No reference to the new object is kept here. It stays reachable only through what it
     * registers with the fragments it shows.
     */
    public static void newInstance(BaseFragmentActivity activity, DetailLogicParams detailLogicParams) {
        new DetailLogic(activity, detailLogicParams);
    }

    private DetailLogic(BaseFragmentActivity activity, DetailLogicParams detailLogicParams) {
        this.activity = activity;
        recordEditEventResultReceiver = new RecordEditEventResultReceiver(this, this);
        // Set before any fragment is shown, because showRecordDetailFragment reads the flag when
        // it builds the fragment.
        if (activity.isDualPane()) {
            setLoadEnforcementsAndRestrictions(true);
        }

        if (detailLogicParams instanceof DetailLogicParams.ViewRecordParams) {
            DetailLogicParams.ViewRecordParams viewRecordParams = (DetailLogicParams.ViewRecordParams) detailLogicParams;

            // A uid with no stored record ends the flow at once: a toast (unless a pending-shares
            // dialog is due), then a cleared detail pane or a finished activity.
            Record record = RecordDAO.getRecordByUid(viewRecordParams.getRecordUid());
            if (record == null) {
                recordNotFound(activity);
                return;
            }

            boolean isTypedRecord = record.getTypedRecord() != null;
            // A non-blank file id takes priority over the record-type checks. A typed record goes
            // to the typed fragment with that file id. An untyped record opens the detail fragment
            // and is then told the file has downloaded.
            if (StringUtil.notBlank(viewRecordParams.getFileId())) {
                showDownloadedFileForRecord(isTypedRecord, viewRecordParams.getRecordUid(),
                        viewRecordParams.getParentUid(), viewRecordParams.getParentType(),
                        viewRecordParams.getFileId());
            } else {
                // A typed record still opens in the classic detail fragment when the record-types
                // feature is switched off.
                if (RecordTypeStatus.getInstance().isRecordTypesEnabled() && isTypedRecord) {
                    // requireNonNull throws at once on a null uid instead of passing null into the
                    // typed-record factory.
                    showExistingTypedRecord(Objects.requireNonNull(viewRecordParams.getRecordUid()),
                            viewRecordParams.getParentUid(), viewRecordParams.getParentType(),
                            viewRecordParams.getFileId());
                } else {
                    showRecordDetailFragment(viewRecordParams.getRecordUid(),
                            viewRecordParams.getParentUid(), viewRecordParams.getParentType());
                }
            }
        } else if (detailLogicParams instanceof DetailLogicParams.NewRecordParams) {
            DetailLogicParams.NewRecordParams newRecordParams = (DetailLogicParams.NewRecordParams) detailLogicParams;
            // These fields are copied before any fragment is shown, because the show methods read
            // them when they build fragment arguments.
            fromSharedFolder = newRecordParams.isFromSharedFolder();
            onboardingFlow = newRecordParams.getOnboardingFlow();
            saveToFolder = newRecordParams.getSaveToFolder();
            openBottomSheetOnStartup = newRecordParams.getOpenBottomSheetOnStartup();

            // Onboarding always uses the classic edit fragment, even when record templates are
            // available, so the analytics session follows that one screen.
            if (onboardingFlow) {
                onboardingRecordEvent = new AnalyticsEventSession(activity, Analytics.AnalyticsEventType.on_boarding_record);
                onboardingRecordEvent.init();
                showRecordEditFragment("", newRecordParams.getRecordFolder()); // init first record in onboarding flow
            } else if (recordTypesSupported()) {
                // A null uid counts as blank, which makes showNewTypedRecord treat this as a new
                // record.
                showNewTypedRecord(null, openBottomSheetOnStartup);
            } else {
                showRecordEditFragment("", newRecordParams.getRecordFolder());
            }
        }
    }

    /**
     * Both conditions must hold. With the feature on but no templates loaded, new records fall
     * back to the classic edit fragment.
     */
    private boolean recordTypesSupported() {
        RecordTypeBuilder recordTypeBuilder = RecordTypeBuilder.newInstance(activity.getApplicationContext());

        return RecordTypeStatus.getInstance().isRecordTypesEnabled() && recordTypeBuilder.hasRecordTemplates();
    }

    private static void recordNotFound(BaseFragmentActivity activity) {
        // The toast is skipped while the "show_pending_share_dialog" setting is true, so it does
        // not compete with that dialog.
        if (!goingToShowPendingSharesDialog()) {
            DisplayUtils.makeSecureToast(activity, activity.getString(R.string.RecordMatch_no), Toast.LENGTH_SHORT).show();
        }

        // In dual pane only the detail pane is cleared and the list stays on screen. In single
        // pane the whole activity is finished.
        if (activity.isDualPane()) {
            activity.getDualPane().getDetailPane().clear(false);
        } else {
            activity.finish();
        }
    }

    private static boolean goingToShowPendingSharesDialog() {
        return Database.getBooleanSetting("show_pending_share_dialog");
    }

    /**
     * Requires the fragment to be currently visible, not just created, before it counts as viewing
     * a record.
     */
    private boolean isViewingRecord() {
        return recordDetailFragment != null && recordDetailFragment.isVisible();
    }

    @Override
    public void editRecord(Record record) {
        // Records that RecordUtil rejects are ignored silently, and no screen changes.
        if (!RecordUtil.isRecordEditable(record, activity)) {
            return;
        }

        if (RecordTypeStatus.getInstance().isRecordTypesEnabled() && record.getTypedRecord() != null) {
            // Editing from an existing view passes no parent folder or file, so the typed fragment
            // opens with only the record uid.
            showExistingTypedRecord(record.getUid(), null, null, null);
        } else {
            // An empty preferred folder is passed because the record already exists.
            showRecordEditFragment(record.getUid(), "");
        }
    }

    @Override
    public void viewRecordHistory(final Record record, final String parentUid, final FolderType parentType) {
        launchVersionHistory(record, parentUid, parentType);
    }

    @Override
    public void saveRecordWithoutRefresh(final Record record) {
        // The record itself is used only for the null check. A non-null record just triggers a
        // sync.
        if (record == null) return;
        startInternetSync();
    }

    private void startInternetSync() {
        // The flag is raised before the task is queued, so a share attempted while the sync waits
        // in the queue is also refused.
        mWaitForInternetSync = true;
        // Resets the shared static SyncHandler.sIsFullSync to false before every sync this class
        // starts.
        SyncHandler.sIsFullSync = false;
        InternetSyncTask.InternetSyncListener listener = new InternetSyncTask.InternetSyncListener() {
            @Override
            public void onInternetSyncComplete(final boolean success) {
                mWaitForInternetSync = false;
                // Files are rechecked only after a successful sync and only if a classic edit
                // fragment has been created. The activity is told the result either way.
                if (success && (recordEditFragment != null)) {
                    recordEditFragment.checkFiles();
                }
                activity.onInternetSyncComplete(success);
            }

            @Override
            public void onInternetSyncMessage(String msg) {
                // Only the message that equals R.string.create_share_warn_v3 is shown, as an alert
                // titled "Success". Every other sync message is dropped here.
                if (msg.equals(activity.getString(R.string.create_share_warn_v3))) {
                    DialogUtils.showSimpleAlert(activity, activity.getString(R.string.Success), msg);
                }
            }

            @Override
            public void onInternetSyncCancelled() {
                mWaitForInternetSync = false;
                activity.onInternetSyncCancelled();
            }
        };

        InternetSyncTask sync = new InternetSyncTask(activity, listener, true);
        // SERIAL_EXECUTOR makes back-to-back syncs, such as a save followed by a delete, run one
        // after another instead of overlapping.
        sync.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void shareRecord(String recordUid) {
        executeShareButtonClick(recordUid);
    }

    private void showDownloadedFileForRecord(boolean isTypedRecord, String recordUid, String parentFolderUid, FolderType parentFolderType,
                                             String fileUid) {
        if (isTypedRecord) {
            showExistingTypedRecord(recordUid, parentFolderUid, parentFolderType, fileUid);
        } else {
            showRecordDetailFragment(recordUid, parentFolderUid, parentFolderType);
            // Relies on showRecordDetailFragment having just assigned recordDetailFragment. It
            // reports success with the file's local URI so the fragment can display the
            // already-downloaded file.
            recordDetailFragment.onFileDownloadComplete(FileDownloadResponseStatus.Success.INSTANCE, RecordFileDownloader.getFileUri(activity, fileUid), recordUid, null);
        }
    }

    private void showRecordDetailFragment(String recordUid, String parentFolderUid, FolderType parentFolderType) {
        Record record = RecordDAO.getRecordByUid(recordUid);
        if (record == null) {
            recordNotFound(activity);
            return;
        }

        // Domain privacy is checked only for records the user does not own. Owned records always
        // get false.
        boolean enforceDomainPrivacy = false;
        if (!record.isOwner()) {
            PasswordConfigRetriever configRetriever = PasswordConfigRetriever.newInstance(activity.getApplicationContext());
            enforceDomainPrivacy = configRetriever.isDomainPrivacyEnforced(record.getLink());
        }

        recordDetailFragment = RecordDetailFragment.newInstance(recordUid, onboardingFlow, parentFolderUid, parentFolderType, enforceDomainPrivacy);
        FragmentManagerHelper.showFragment(activity, recordDetailFragment, RecordDetailFragment.TAG);
        // The listener is attached after the fragment is handed to FragmentManagerHelper, and the
        // keyboard is dismissed because a read-only view follows.
        recordDetailFragment.setListener(this);
        FragmentManagerHelper.dismissKeyboard(activity);
        recordDetailFragment.setLoadEnforcementsAndRestrictions(mLoadEnforcementsAndRestrictions);
    }

    private void showRecordEditFragment(String recordUid, String preferredFolder) {
        // An empty or blank uid means create mode.
        boolean newRecord = StringUtil.isBlank(recordUid);

        // When a new record starts while a detail view is visible, that view is popped first so it
        // does not stay underneath the editor.
        if (isViewingRecord() && newRecord) {
            FragmentManagerHelper.popBackStack(activity);
        }

        // The onboarding flag is passed only for new records. Editing an existing record during
        // onboarding still gets false.
        recordEditFragment = RecordEditFragment.newInstance(recordUid, preferredFolder, fromSharedFolder, (onboardingFlow && newRecord), openBottomSheetOnStartup);
        FragmentManagerHelper.showFragment(activity, recordEditFragment, RecordEditFragment.TAG);
        recordEditFragment.setListener(this);
    }

    private void showNewTypedRecord(String recordUid, boolean showUploadFileOnStartup) {
        boolean newRecord = StringUtil.isBlank(recordUid);
        if (isViewingRecord() && newRecord) {
            FragmentManagerHelper.popBackStack(activity);
        }

        // An existing typed fragment found by tag gets fresh arguments instead of a second
        // instance being added. A new one is created only when none is attached.
        recordTypeFragment = findRecordTypeFragment();

        String parentUid = null;
        FolderType parentFolderType = null;

        // The new record's parent comes from saveToFolder. Without it, both parent values stay
        // null.
        if (saveToFolder != null) {
            parentUid = saveToFolder.getUid();
            parentFolderType = saveToFolder.getFolderType();
        }

        if (recordTypeFragment == null) {
            recordTypeFragment = RecordTypeFragment.
                                 newInstanceForNewRecord(recordEditEventResultReceiver, parentUid, parentFolderType, showUploadFileOnStartup);
            FragmentManagerHelper.showFragment(activity, recordTypeFragment, RecordTypeFragment.TAG);
        } else {
            Bundle argumentsForNewRecord =
                    RecordTypeFragment.createArgumentsForNewRecord(recordEditEventResultReceiver, parentUid, parentFolderType, showUploadFileOnStartup);
            recordTypeFragment.setArguments(argumentsForNewRecord);
        }

        // Both interfaces are set on both paths, so a reused fragment also reports back to this
        // newer instance.
        recordTypeFragment.setRecordTypeInterface(this);
        recordTypeFragment.setRecordDetailInterface(this);
    }

    private void showExistingTypedRecord(String recordUid, String parentFolderUid, FolderType parentFolderType,
                                         String fileUid) {
        // The record is loaded again here because this method is also reached from editRecord and
        // from the downloaded-file path.
        Record record = RecordDAO.getRecordByUid(recordUid);
        if (record == null) {
            recordNotFound(activity);
            return;
        }

        recordTypeFragment = findRecordTypeFragment();

        // As in showNewTypedRecord, a fragment found by tag is reused with replaced arguments for
        // this record, parent and file.
        if (recordTypeFragment == null) {
            recordTypeFragment = RecordTypeFragment.newInstanceForExistingRecord(record.getUid(), recordEditEventResultReceiver, parentFolderUid,
                    parentFolderType, fileUid);
            FragmentManagerHelper.showFragment(activity, recordTypeFragment, RecordTypeFragment.TAG);
        } else {
            Bundle fragmentArguments =
                    RecordTypeFragment.createArgumentsForExistingRecord(record.getUid(), recordEditEventResultReceiver, parentFolderUid, parentFolderType,
                            fileUid);
            recordTypeFragment.setArguments(fragmentArguments);
        }

        recordTypeFragment.setRecordTypeInterface(this);
        recordTypeFragment.setRecordDetailInterface(this);
    }

    private void showRecordNotesFragment(String notes, boolean notesAreMasked) {
        // The notes fragment starts with the current text and mask state, and reports changes back
        // through onNotesUpdated and onNotesMaskingUpdated.
        mRecordNotesFragment = RecordNotesFragment.newInstance(notes, notesAreMasked);
        FragmentManagerHelper.showFragment(activity, mRecordNotesFragment, RecordNotesFragment.TAG);
        mRecordNotesFragment.setListener(this);
    }

    @Override
    public void onNotesFieldClicked() {
        // Does nothing when the user is not logged in.
        if (!LoginStatus.INSTANCE.isLoggedIn()) return;

        // The text and mask state are read from the classic edit fragment, so this path expects
        // that fragment to have been shown first.
        showRecordNotesFragment(recordEditFragment.getNotesText(), recordEditFragment.isNotesMasked());
    }

    @Override
    public void onEditCanceled() {
        // Cancelling editing also cancels the onboarding analytics session if there is one.
        if (onboardingRecordEvent != null) {
            onboardingRecordEvent.cancel();
        }

        recordTypeFragment = findRecordTypeFragment();

        // A typed fragment in edit mode only switches back to view mode. Anything else leaves the
        // screen with a back press, unless the activity is already finishing.
        if (recordTypeFragment != null && recordTypeFragment.isEditMode()) {
            recordTypeFragment.switchToViewMode();
        } else if (!activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onCancelCreateNewTypedRecord() {
        // Skipped while the activity is finishing, so a back press is not sent to an activity that
        // is being torn down.
        if (!activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onCreateNewPaymentCard() {
        // With no target folder, the new payment card is created in the root folder.
        FolderParams folderParams = saveToFolder != null ? saveToFolder : FolderParams.RootFolderParams.INSTANCE;
        CreatePaymentCardDialogFragment dialog = CreatePaymentCardDialogFragment.newInstance(folderParams);

        dialog.show(activity.getSupportFragmentManager(), CreatePaymentCardDialogFragment.TAG);
    }

    @Override
    public void onCreateNewAddress() {
        // Same folder fallback as onCreateNewPaymentCard, but for the address dialog.
        FolderParams folderParams = saveToFolder != null ? saveToFolder : FolderParams.RootFolderParams.INSTANCE;
        CreateAddressDialogFragment dialog = CreateAddressDialogFragment.newInstance(folderParams);

        dialog.show(activity.getSupportFragmentManager(), CreateAddressDialogFragment.TAG);
    }

    private RecordTypeFragment findRecordTypeFragment() {
        // Returns null when no fragment with that tag is attached. The callers rely on null to
        // decide whether to create a new fragment.
        return (RecordTypeFragment) activity.getSupportFragmentManager().findFragmentByTag(RecordTypeFragment.TAG);
    }

    private void executeShareButtonClick(String recordUid) {
        PlgSharingDialogHelper sharingPlg = PlgSharingDialogHelper.newInstance(activity);

        //STEP 1: check if we're online and can execute the operation
        NetworkStatus netStatus = new NetworkStatus(activity);
        if (!netStatus.isOnline()) {
            int resId = R.string.Wi_FiOrDCRequired;
            DialogUtils.showSimpleAlert(activity, null, activity.getString(resId));
        } else if (sharingPlg.shouldPrompt()) {
            //STEP 2: check if we have a prompt and then show it, otherwise show the respective UI
            sharingPlg.showPlgDialog();
        } else if (mWaitForInternetSync) {
            //STEP 3: ask the user to wait while the internet sync is still running
            DisplayUtils.makeSecureToast(activity, activity.getString(R.string.InternetSyncPleaseWait), Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(recordUid)) {
            // Dual pane shows the sharing list as a fragment. Single pane starts
            // SharedWithActivity with the record uid as an extra.
            if (activity.isDualPane()) {
                SharedWithFragment swf = SharedWithFragment.newInstance(recordUid);
                FragmentManagerHelper.showFragment(activity, swf, SharedWithFragment.TAG);
            } else {
                Intent intent = new Intent(activity, SharedWithActivity.class);
                intent.putExtra("SELECTED_PASSWORD_RECORD", recordUid);
                // The request code identifies the sharing result when it returns to the activity.
                activity.startActivityForResult(intent, SharedWithActivity.SHARED_WITH_ACTIVITY_REQUEST);
            }
        }
    }

    @Override
    public void onRecordSaved(Record updatedRecord, Record originalRecord) {
        if (updatedRecord == null) {
            return;
        }

        // Taken before create mode clears saveToFolder, so the detail view opened below can still
        // be placed in the right folder.
        FolderParams savedToFolder = saveToFolder;
        // A null original record means the record was just created, not edited.
        if (originalRecord == null) { // create mode
            if(onboardingRecordEvent != null) {
                onboardingRecordEvent.next();
            }

            // Only a new record is filed into the target folder. Edits leave the record's folders
            // as they are.
            if (saveToFolder != null) {
                saveNewRecordToFolder(updatedRecord.getUid(), saveToFolder);
                saveToFolder = null;
            }
        }

        // The audits compare the original and updated records before the sync starts.
        auditPasswordChanged(originalRecord, updatedRecord);
        auditReusedPassword(originalRecord, updatedRecord);

        // Fast fill is refreshed so it shows the saved record.
        FastFillInputMethodService.reloadCurrentView();
        startInternetSync();

        // Only classic records leave the editor here. Typed records stay in the typed fragment.
        if (!updatedRecord.isTyped()) {
            FragmentManagerHelper.popBackStack(activity);

            if (originalRecord == null) {
                if (!activity.isDualPane()) {
                    // After creating a record in single pane, the back stack is reset so Back does
                    // not return to the finished editor.
                    activity.clearAndResetBackStack();
                }

                // saveToFolder has already been cleared in create mode, so the folder captured
                // before saving is used here.
                showRecordDetailFragment(updatedRecord.getUid(), savedToFolder != null ? savedToFolder.getUid() : null,
                                         savedToFolder != null ? savedToFolder.getFolderType() : null);
            }
        }
    }

    @Override
    public void onTakePhotoClicked() {
        // Camera and QR requests are ignored unless a classic edit fragment exists. Each intent
        // starts from that fragment, so its result returns to the fragment.
        if (recordEditFragment != null) {
            Intent takePictureIntent = KeeperCameraActivity.createCaptureImageIntent(this.activity);
            recordEditFragment.startActivityForResult(takePictureIntent, 1024);
        }
    }

    @Override
    public void onTakeVideoClicked() {
        if (recordEditFragment != null) {
            Intent recordVideoIntent = KeeperCameraActivity.createCaptureVideoIntent(this.activity);
            // The video capture uses its own request code, 512, separate from photo's 1024, so the
            // fragment can tell the two results apart.
            recordEditFragment.startActivityForResult(recordVideoIntent, 512);
        }
    }

    @Override
    public void onScanQrCodeClicked() {
        if (recordEditFragment != null) {
            Intent scanQrCodeIntent = new Intent(activity, QrCodeScannerActivity.class);
            // The QR request code comes from RecordEditViewModel, where the scan result is
            // matched.
            recordEditFragment.startActivityForResult(scanQrCodeIntent, RecordEditViewModel.SCAN_QR_REQUEST_CODE);
        }
    }

    private void auditPasswordChanged(final Record originalRecord, final Record updatedRecord) {
        PasswordChangedAuditHelper passwordChangedAuditHelper = new PasswordChangedAuditHelper();
        // In create mode originalRecord is null and is passed on as it is. The updated record's
        // uid identifies the audit entry.
        passwordChangedAuditHelper.auditPasswordChanged(originalRecord, updatedRecord, updatedRecord.getUid());
    }

    private void auditReusedPassword(final Record originalRecord, final Record updatedRecord) {
        // A new record has only its password checked for reuse. An edited record has its original
        // and updated versions compared.
        if(originalRecord == null) {
            //Create Mode
            ReusePasswordAuditEventHelper reuseAudit = new ReusePasswordAuditEventHelper();
            reuseAudit.checkForPasswordReuse(updatedRecord.getPassword(), updatedRecord.getUid());
        } else {
            //Edit Mode
            ReusePasswordAuditEventHelper reuseAudit = new ReusePasswordAuditEventHelper();
            reuseAudit.checkForPasswordReuse(originalRecord,updatedRecord);
        }
    }

    @Override
    public void onRecordDeleted(final String recordUid) {
        // After a delete, the view closes with a back press. The static runSetReusedPasswords flag
        // is set before the sync starts.
        FastFillInputMethodService.reloadCurrentView();
        activity.onBackPressed();
        SyncHandler.runSetReusedPasswords = true;
        startInternetSync();
    }

    @Override
    public void onNotesUpdated(String notesText) {
        // Writes into the classic edit fragment, which is the one that opened the notes screen.
        recordEditFragment.setUpdatedNotes(notesText);
    }

    @Override
    public void onNotesMaskingUpdated(boolean isNoteMasked) {
        recordEditFragment.setNotesMasked(isNoteMasked);
    }

    @Override
    public void launchRecordEditFragment() {
        // Blank uid and folder open the classic editor in create mode.
        showRecordEditFragment("", "");
    }

    /**
     * Affects only detail fragments created after the call, because the value is copied when each
     * fragment is built.
     */
    public void setLoadEnforcementsAndRestrictions(boolean loadEnforcementsAndRestrictions) {
        this.mLoadEnforcementsAndRestrictions = loadEnforcementsAndRestrictions;
    }

    private void saveNewRecordToFolder(String recordUid, FolderParams newRecordFolder) {
        // A repository is built for each save, using the shared encrypter factory and the
        // activity.
        SubfolderRepository subfolderRepository = SubfolderRepositoryFactory.INSTANCE.createSubfolderRepository(EncrypterFactory.INSTANCE, activity);

        new SaveRecordToFolderHelper(subfolderRepository).saveRecordToFolder(recordUid, newRecordFolder);
    }

    private void launchVersionHistory(Record record, String parentUid, FolderType parentType) {
        // A new helper is built for each request, with this instance as its listener and a fresh
        // AccountPlan.
        LaunchVersioningHelper launchVersioningHelper = new LaunchVersioningHelper(activity, this, new AccountPlan());
        launchVersioningHelper.launchVersionHistory(record, parentUid, parentType);
    }

    @Override
    public void displayRecordVersion(VersionHistoryRecord previousVersionRecord,
                                     Record currentRecord,
                                     String parentUid,
                                     FolderType parentType) {
        // The selected earlier version is shown next to the current record through the same kind
        // of helper.
        LaunchVersioningHelper launchVersioningHelper = new LaunchVersioningHelper(activity, this, new AccountPlan());
        launchVersioningHelper.displayRecordVersion(previousVersionRecord, currentRecord, parentUid, parentType);
    }
}
