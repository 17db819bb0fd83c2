/*
 * Edits a single record. A blank uid argument creates a new record with a fresh Uid; any other uid
 * loads the stored one. The title, login, password, link, notes, custom fields, attached files and
 * two-factor code are bound to views. Edits stay in the views until save() copies them into
 * mRecord, writes it through RecordDAO, and then, off the main thread, removes users and may scan
 * the password before telling the RecordEditInterface listener. A RecordEditViewModel scoped to
 * the activity holds the code and upload state and sends view events that this fragment turns into
 * dialogs, toasts and navigation. hasChanged() compares the views with mOriginalRecord to drive
 * the save button, back handling and discard. An optional onboarding tour walks through
 * OnboardingTip in declaration order.
 */
package com.peldenia.android_apps.keeper;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.common.files.RecordFileUpsell;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.password.PasswordConfig;
import com.peldenia.android_apps.keeper.common.password.PasswordConfigRetriever;
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementResult;
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementStrengthMeter;
import com.peldenia.android_apps.keeper.common.password.PasswordGenerator;
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.common.password.Score;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSourceImpl;
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp;
import com.peldenia.android_apps.keeper.common.totp.RecordTotpExtraUpdater;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.common.util.PermissionRequest;
import com.peldenia.android_apps.keeper.common.util.StoragePermissionHelper;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog;
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldEdit;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener;
import com.peldenia.android_apps.keeper.files.RecordFileCameraOrExistingDialog;
import com.peldenia.android_apps.keeper.files.RecordFileDeleteTask;
import com.peldenia.android_apps.keeper.files.RecordFileUploader;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploaderProgressUpdate;
import com.peldenia.android_apps.keeper.layout.text.ColoredPasswordTextWatcher;
import com.peldenia.android_apps.keeper.layout.view.KeeperTapTarget;
import com.peldenia.android_apps.keeper.record.CustomFieldAdapter;
import com.peldenia.android_apps.keeper.record.CustomLinearLayoutManager;
import com.peldenia.android_apps.keeper.record.FileAdapter;
import com.peldenia.android_apps.keeper.record.SimpleItemTouchHelperCallback;
import com.peldenia.android_apps.keeper.record.TotpFieldAdapter;
import com.peldenia.android_apps.keeper.record.edit.RecordEditInterface;
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewEvent;
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewModel;
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewModelFactory;
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions;
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.AutoSuggestFieldAdapter;
import com.peldenia.android_apps.keeper.tasks.AutoSuggestLoader;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.JSONUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.ValidateUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.peldenia.android_apps.keeper.view.AssociatedUsersLayout;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import mbanje.kurt.fabbutton.FabButton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides editing, it receives upload progress through RecordEditFileListener and the
 * camera-or-existing choice through the dialog listener. Its state lives mostly in fields shared
 * between lifecycle callbacks, view listeners and background subscriptions. All of these run their
 * UI work on the main thread.
 */
public class RecordEditFragment extends BaseFragment implements RecordEditFileListener, RecordFileCameraOrExistingDialog.RecordFileCameraOrExistingDialogListener {

    /**
     * Milliseconds that showOnboardingTip waits on the main thread before re-checking the fragment
     * state and showing a tip. Every tip request, including refreshes after rotation and resume,
     * goes through this delay.
     */
    private static final int TIP_REFRESH_DELAY = 300;
    public static final String TAG = RecordEditFragment.class.getSimpleName();
    /**
     * Bundle keys that newInstance writes into the fragment arguments. onCreate reads the uid,
     * onboarding and bottom-sheet keys back from the same bundle.
     */
    private static final String RECORD_UID_ARG = "record_uid";
    private static final String FROM_SHARED_FOLDER_ARG = "from_shared_folder";
    private static final String FOLDER_ARG = "folder";
    private static final String ONBOARDING_FLOW_ARG = "onboarding_flow";
    private static final String OPEN_BOTTOM_SHEET_ON_STARTUP_EXTRA = "open_bottom_sheet_on_startup_extra";
    /**
     * Static and shared across instances: save() sets it to true when the device is offline at
     * save time. This class only ever sets it, so whoever reads it is responsible for clearing it.
     */
    public static boolean sRecordUpdatedWhileOffline;
    /**
     * Milliseconds used both for the scroll animation after adding a custom field and for the wait
     * before the reorder hint snackbar.
     */
    private static final long DEFAULT_DELAY = 300;
    /**
     * Fragment result key under which onSaved posts the bundle built by the view model. This
     * happens only outside onboarding, when an existing record that had a password is saved and
     * the view model returns a non-null bundle.
     */
    static final String KEY_PASSWORD_CHANGED_REQUEST = TAG + "PasswordChangedRequest";
    /**
     * Public keys prefixed with TAG, for readers of the password-changed result. This fragment
     * only declares them; the bundle it posts comes from the view model.
     */
    public static final String KEY_OLD_PASSWORD = TAG + "OldPassword";
    public static final String KEY_NEW_PASSWORD = TAG + "NewPassword";

    /**
     * Tour steps in display order. hasNextOnboardingTip and showNextOnboardingTip advance by
     * ordinal, so reordering the constants changes the tour. ATTACHMENTS and SAVE are shown as tap
     * targets; all other steps are shown as tooltips anchored below a view.
     */
    private enum OnboardingTip {
        TITLE,
        LINK,
        LOGIN,
        PASSWORD,
        CUSTOM_FIELDS,
        NOTES,
        ATTACHMENTS,
        SAVE
    }

    /**
     * Views bound by ButterKnife.bind in onCreateView. They are null before the first onCreateView
     * call, so any code reached earlier, such as getUiUrls during onCreate, must check for null
     * instead of reading them.
     */
    @BindView(R.id.title_edit) MaterialAutoCompleteTextView titleEdit;
    @BindView(R.id.login_edit) AutoCompleteTextView mLoginEdit;
    @BindView(R.id.secret2_dice) ImageView mPasswordDice;
    @BindView(R.id.password_field) EditText mPasswordField;
    @BindView(R.id.password_strength_indicator_edit) LinearProgressIndicator mPasswordStrengthIndicator;
    @BindView(R.id.password_strength_indicator_label) TextView mPasswordStrengthIndicatorLabel;
    @BindView(R.id.custom_field_edit_img) ImageView mCustomFieldImg;
    @BindView(R.id.char_count_seek) Slider mCharCountSeek;
    @BindView(R.id.password_tuner_layout) RelativeLayout mPasswordTuner;
    @BindView(R.id.char_count_label) TextView charCountLabel;
    @BindView(R.id.caps_button) CheckBox mCapsButton;
    @BindView(R.id.digits_button) CheckBox mDigitsButton;
    @BindView(R.id.symbols_button) CheckBox mSymbolsButton;
    @BindView(R.id.scroll_view) NestedScrollView scrollView;
    @BindView(R.id.url_edit) AutoCompleteTextView mLinkEdit;
    @BindView(R.id.link_edit_delete) ImageView mLinkEditDelete;
    @BindView(R.id.custom_fields_layout) RecyclerView customFieldsRecyclerView;
    @BindView(R.id.file_list) RecyclerView fileRecyclerView;
    @BindView(R.id.file_or_photo_layout) LinearLayout fileOrPhotoLayout;
    @BindView(R.id.secret2_eyeball) ImageView passwordEyeball;
    @BindView(R.id.notes_eyeball) ImageView notesEyeball;
    @BindView(R.id.fab_add) FabButton addFAB;
    @BindView(R.id.associated_users_layout) AssociatedUsersLayout associatedUsersLayout;
    @BindView(R.id.totpRecyclerView) RecyclerView totpRecyclerView;
    @BindView(R.id.password_field_layout) TextInputLayout mPasswordFieldLayout;
    @BindView(R.id.dummy_view_for_Focus) LinearLayout dummyViewForFocus;
    @BindView(R.id.notes_edit) MaterialAutoCompleteTextView mNotesEdit;
    @BindView(R.id.emptyFocusLayout) LinearLayout emptyFocusLayout;

    /**
     * The AutoSuggestLoader publishes each result into this subject. observeSuggestions subscribes
     * to it and pushes every emission into the autocomplete adapters. A PublishSubject does not
     * replay, so only emissions after the subscription reach the adapters.
     */
    private final Subject<Suggestions> suggestionsObserver = PublishSubject.create();

    /**
     * Kept after the first inflation. onCreateView returns it unchanged when it is set, so views,
     * adapters and listeners are built once per fragment instance, not once per view creation.
     */
    private View rootView;
    /**
     * Working copy that save() writes the view contents into. It is null only if an existing uid
     * was not found in RecordDAO.
     */
    private Record mRecord = null;
    /**
     * Second lookup of the same uid, used as the baseline. hasChanged, shouldRunBreachWatchScan,
     * setLink, onSaved and discardChanges read it. It stays null for a new record, and the code
     * treats that null as "new".
     */
    private Record mOriginalRecord;
    private RecordEditInterface recordInterface;
    private File cameraUploadFile = null;
    private CircularProgressDialog progressDialog;

    /**
     * Created in onCreate and completed in onDestroyView. showReOrderInfoDelayed uses it with
     * takeUntil so a pending snackbar timer stops when the view goes away.
     */
    private CompletableSubject destroyedSubject = null;
    private final CustomFieldAdapter customFieldAdapter = new CustomFieldAdapter();

    private FileAdapter fileAdapter;
    private RecordFileUploader recordFileUploader;
    private API api;

    /**
     * Turns stored custom field JSON into field objects for the adapter. It is created in
     * onCreateView, so setCustomFields must not run before that.
     */
    private CustomFieldTypeConverter customFieldTC;
    /**
     * Notes text handed in from outside through setUpdatedNotes. While it is non-null it counts as
     * a change in hasChanged. onResume, the cancel flow and save() copy it into the notes view and
     * reset it to null.
     */
    private String updatedNotes;

    private final StoragePermissionHelper storagePermissionHelper = new StoragePermissionHelper();
    private PermissionRequest permissionRequest;
    /**
     * Source chosen in the most recent addFileOrPhoto call. The permission callback and
     * onPermissionsGranted reuse it once access is granted.
     */
    private DetailLogic.IntentType mIntentType;
    /**
     * Set when a file is deleted in this editor. While it is set, checkFiles skips removing the
     * last image recorded by the uploader.
     */
    private boolean fileDeleted;
    /**
     * True between onPause and onResume. setCustomFields drops a converted field list that arrives
     * during that window.
     */
    private boolean hasPaused;
    /**
     * True after a file was attached, meaning the stored record may already hold files the user
     * has not saved. A successful save or a discard clears it; if it is still set in onDestroy,
     * the record is reverted.
     */
    private boolean isSavedDirtyRecord = false;
    /**
     * Marks file activity on an existing record, which forces hasChanged true. bindData resets it
     * to false.
     */
    private boolean filesChanged = false;
    /**
     * Once discardChanges sets this, hasChanged returns false for the rest of this instance's
     * life.
     */
    private boolean discardedChanges;
    /**
     * Together with mStartedFileUploading this defines isFileUploadInProgress: an upload counts as
     * running when it was started and not yet reported complete.
     */
    private boolean mUploadComplete;
    private boolean mStartedFileUploading;
    private AutoSuggestFieldAdapter titleAdapter;
    private AutoSuggestFieldAdapter loginAdapter;
    private AutoSuggestFieldAdapter linkAdapter;
    /**
     * Latest suggestions received. The title dropdown click uses them to look up the text to put
     * into the link field.
     */
    private Suggestions autoCompleteSuggestions;
    /**
     * save() also adds the record to a shared folder only when both this uid and the name below
     * are non-blank.
     */
    private String newSharedFolderUid;
    private String newSharedFolderName;
    /**
     * Current tour step, or the last one requested. It starts at TITLE and is also moved directly
     * by the custom field button and the notes touch handler, without showing anything.
     */
    private OnboardingTip onboardingTip = OnboardingTip.TITLE;
    private KeeperToolTip onboardingTooltip;
    private boolean onboardingFlow;
    private boolean openBottomSheetOnStartup;
    /**
     * Rebuilt by setupPasswordMasker and setupNotesMasker. Each rebuild carries the previous
     * masked state over to the new masker.
     */
    private TextMasker passwordMasker;
    private TextMasker notesMasker;
    private PasswordStrengthMeter passwordStrengthMeter;
    /**
     * Computed in onCreate from the current password and the link. A non-blank domain means
     * complexity enforcement applies: the tuner check boxes are hidden, the slider is floored at
     * the required length and save() checks the password.
     */
    private PasswordConfig strongestPasswordConfig;
    private PasswordConfigRetriever passwordConfigRetriever;
    private KeeperTapTarget onboardingTapTarget;
    /**
     * Save menu item captured in onPrepareOptionsMenu. It is null until the menu has been
     * prepared.
     */
    private MenuItem saveItem;
    private RecordEditViewModel viewModel;
    private AutoSuggestLoader suggestionLoader;

    /**
     * Registered while the fragment is constructed, as the activity result API requires. Its
     * callback forwards the results to whichever PermissionRequest was stored most recently, so
     * permissionRequest must be assigned before any launch.
     */
    private final ActivityResultLauncher<String[]> permissionRequestLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            perms -> permissionRequest.handlePermissionsResults(perms)
    );

    /**
     * While editing only removals matter. Removals are passed to the view model, which is checked
     * for null in case the adapter calls back before onCreate has run.
     */
    private final TotpFieldAdapter.TotpClickListener totpRemovedListener = new TotpFieldAdapter.TotpClickListener() {
        @Override
        public void recordTotpClicked(String id) {
        }

        @Override
        public void totpRemoved(String id) {
            if (viewModel != null) {
                viewModel.totpRemoved();
            }
        }
    };

    /**
     * Adapter for the two-factor code row in edit mode. Its removal callbacks go through
     * totpRemovedListener.
     */
    private final TotpFieldAdapter totpFieldAdapter = new TotpFieldAdapter(totpRemovedListener, TotpFieldAdapter.UseCase.Edit);

    /**
     * Listens for the local "internet_sync_complete" broadcast. It is registered in onResume and
     * unregistered in onPause, so it only runs while the fragment is resumed.
     */
    private final BroadcastReceiver syncBroadcastReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            // Compares the store with mOriginalRecord, not with the views. A null result means
            // either nothing changed or the record is gone; in the gone case the editor has
            // already been closed by recordNotFound.
            Record updatedRecord = getUpdatedRecord(getBaseFragmentActivity(), getOriginalRecord());

            if (updatedRecord != null) {
                mergeRecord(updatedRecord);
            }

            // Associated users are reloaded only while the fragment is visible.
            if (isVisible()) {
                reloadAssociatedUsers();
            }
        }
    };

    /**
     * Shared with the custom field and file adapters. When a view gains focus, it asks the window
     * to keep the soft keyboard visible.
     */
    private final View.OnFocusChangeListener defaultOnFocusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            FragmentActivity a = getActivity();
            if (a != null) {
                a.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    };

    /**
     * Enter key down moves focus to the next view below and consumes the event. The matching Enter
     * key up is consumed as well, so the field never sees a bare Enter.
     */
    private final View.OnKeyListener defaultKeyListener = (view, keyCode, e) -> {
        if ((e.getAction() == KeyEvent.ACTION_DOWN) && (KeyEvent.KEYCODE_ENTER == keyCode)) {
            if (view == null) {
                return false;
            }

            // The cast requires the next focusable view below to be an EditText.
            EditText nextEdit = (EditText) view.focusSearch(View.FOCUS_DOWN);
            if (nextEdit != null) {
                nextEdit.requestFocus();
                return true;
            }

            // With no EditText below, the key down is not consumed and the field handles Enter
            // itself.
            return false;
        }

        // Key up of Enter returns true; every other key and action returns false.
        return (KeyEvent.ACTION_UP == e.getAction()) && (KeyEvent.KEYCODE_ENTER == keyCode);
    };

    /**
     * Handles the IME Next action by moving focus down. It consumes the action even when nothing
     * lies below; other actions are not consumed.
     */
    private final TextView.OnEditorActionListener defaultOnEditorActionListener = (view, actionId, event) -> {
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            View nextView = view.focusSearch(View.FOCUS_DOWN);
            if (nextView != null) {
                nextView.requestFocus();
                // Leaving the password field with Next advances the onboarding tour to the step
                // after the current one.
                if (view.getId() == R.id.password_field) {
                    showNextOnboardingTip();
                }
            }
            return true;
        }
        return false;
    };

    /**
     * Listener for the ATTACHMENTS and SAVE tap targets.
     */
    private final TapTargetView.Listener onboardingTapTargetListener = new TapTargetView.Listener() {
        @Override
        public void onTargetClick(TapTargetView view) {
            // Tapping the target performs its action. The attachments target opens the bottom
            // sheet. The save target runs the save menu handler as if the item had been pressed,
            // which needs saveItem to have been captured.
            dismissOnboardingTip();

            if (onboardingTip == OnboardingTip.ATTACHMENTS) {
                showFabBottomSheet();
            } else if (onboardingTip == OnboardingTip.SAVE) {
                onOptionsItemSelected(saveItem);
            }
        }

        @Override
        public void onTargetCancel(TapTargetView view) {
            showNextTipOrDismiss();
        }

        @Override
        public void onOuterCircleClick(TapTargetView view) {
            showNextTipOrDismiss();
        }

        // Dismissals that do not come from the user, such as those made by dismissOnboardingTip,
        // do not advance the tour. Without this check, every programmatic dismiss would chain into
        // the next tip.
        @Override
        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
            if (userInitiated) {
                showNextTipOrDismiss();
            }
        }

        // At SAVE, the last constant, there is no next step and the current target is just
        // dismissed.
        private void showNextTipOrDismiss() {
            if (hasNextOnboardingTip()) {
                showNextOnboardingTip();
            } else {
                dismissOnboardingTip();
            }
        }
    };

    /**
     * Builds the argument bundle read in onCreate. An empty or null uid makes onCreate create a
     * new record with a fresh Uid. The folder and shared-folder flags are stored in the bundle as
     * well.
     */
    static RecordEditFragment newInstance(String uid, String folder, boolean fromSharedFolder, boolean onboardingFlow, boolean openBottomSheetOnStartup) {
        Bundle args = new Bundle();
        RecordEditFragment frag = new RecordEditFragment();

        args.putString(RECORD_UID_ARG, uid);
        args.putBoolean(FROM_SHARED_FOLDER_ARG, fromSharedFolder);
        args.putString(FOLDER_ARG, folder);
        args.putBoolean(ONBOARDING_FLOW_ARG, onboardingFlow);
        args.putBoolean(OPEN_BOTTOM_SHEET_ON_STARTUP_EXTRA, openBottomSheetOnStartup);
        frag.setArguments(args);

        return frag;
    }

    public void setListener(RecordEditInterface recordInterface) {
        this.recordInterface = recordInterface;
    }

    /**
     * A host activity that implements RecordEditInterface replaces any listener set before.
     * passwordConfigRetriever must exist before onCreate, which uses it through
     * initStrongestPasswordConfig.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof RecordEditInterface) {
            recordInterface = (RecordEditInterface) context;
        }

        passwordConfigRetriever = PasswordConfigRetriever.newInstance(requireContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new subject per onCreate, so this fragment does not start with one that is already
        // complete.
        destroyedSubject = CompletableSubject.create();
        // Scoped to the activity, so the same view model instance is shared with other fragments
        // of that activity and outlives this fragment's recreation.
        viewModel = obtainRecordEditViewModel(requireActivity());

        Bundle args = getArguments();
        if (args != null) {
            String uid = args.getString(RECORD_UID_ARG);

            onboardingFlow = args.getBoolean(ONBOARDING_FLOW_ARG);
            openBottomSheetOnStartup = args.getBoolean(OPEN_BOTTOM_SHEET_ON_STARTUP_EXTRA);

            // Blank uid means creating a record: mOriginalRecord stays null, which hasChanged,
            // shouldRunBreachWatchScan and discardChanges all treat as a new record.
            if (TextUtils.isEmpty(uid)) {
                mRecord = new Record();
                mRecord.setUid(new Uid().toString());
            } else {
                mRecord = RecordDAO.getRecordByUid(uid);
                if (mRecord != null) {
                    // A second lookup by the same uid fills the baseline that edits are compared
                    // against.
                    mOriginalRecord = RecordDAO.getRecordByUid(mRecord.getUid());
                }
            }
        }

        if (mRecord != null) {
            // The view model gets the editable record first so that loadRecordTotp can read its
            // code extra.
            viewModel.setEditableRecord(mRecord);
            viewModel.loadRecordTotp();
        }

        setupOptionsMenu(R.menu.record_edit_menu);

        setupCustomFieldAdapter();
        initSuggestionLoader();
        // Must run after mRecord is assigned, because it reads the record's password.
        initStrongestPasswordConfig();
    }

    /**
     * Builds the loader that publishes into suggestionsObserver. Its data source reads settings
     * from the database and can use an HTTP client.
     */
    private void initSuggestionLoader() {
        suggestionLoader = new AutoSuggestLoader(
                new SuggestionsDataSourceImpl(
                        getContext(),
                        new Settings(Database.getDB(), EncrypterFactory.INSTANCE),
                        new HttpClientUtil(getContext())),
                suggestionsObserver);
    }

    /**
     * The subscription is held in disposables(). Errors are swallowed, so a failed suggestion load
     * leaves the adapters unchanged.
     */
    private void observeSuggestions() {
        disposables().add(suggestionsObserver
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suggestions -> {
                    autoCompleteSuggestions = suggestions;
                    updateAdapter(suggestions);
                }, error -> {
                }));
    }

    /**
     * Reads the user setting and the enforcement on the io scheduler, then applies them on the
     * main thread. It runs on every onResume, so changes made while paused take effect.
     */
    private void loadPasswordMaskedSetting() {
        // Storage I/O off the main thread
        Disposable d = Observable.fromCallable(() -> {
            Boolean settingPwdHidden = Database.getBooleanSetting("hide_passwords");
            Boolean passwordsHiddenEnforcement = EnforcementUtil.getBoolean(Enforcement.maskPasswords);
            return Pair.create(settingPwdHidden, passwordsHiddenEnforcement);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // MainThread
                    final Boolean hideSetting = result.first != null ? result.first : false;
                    // A missing setting or enforcement value counts as false.
                    final Boolean hideEnforcement = result.second != null ? result.second : false;

                    // Masking is on when either source asks for it. Example: setting false and
                    // enforcement true gives enabled true and showOnFocus false, so focusing the
                    // field does not reveal the password. Setting true and enforcement false masks
                    // but still reveals on focus.
                    final boolean enabled = hideSetting || hideEnforcement;
                    passwordMasker.setEnabled(enabled);
                    // Show password on focus only when enforcement is NOT enabled
                    passwordMasker.setShowOnFocus(!hideEnforcement);

                    // Custom password fields follow the same enabled flag.
                    if (customFieldAdapter != null) {
                        customFieldAdapter.loadPasswordMaskedSetting(enabled);
                    }
                }, error -> {
                });

        disposables().add(d);
    }

    /**
     * The URLs are passed as a callback instead of a value, so the link is read whenever the
     * retriever calls it rather than once here.
     */
    private void initStrongestPasswordConfig() {
        String currentPassword = mRecord.getPassword();
        strongestPasswordConfig = passwordConfigRetriever.getStrongestPasswordConfig(currentPassword, () -> getUiUrls());
    }

    /**
     * Before the views are bound, mLinkEdit is null and the stored link is used. After binding,
     * the typed text is used, even if it is empty. The result always holds exactly one entry.
     */
    private Collection<String> getUiUrls() {
        String currentUrl = mLinkEdit == null ? mRecord.getLink() : mLinkEdit.getText().toString();
        ArrayList<String> urls = new ArrayList<>();
        urls.add(currentUrl);
        return urls;
    }

    /**
     * Gives custom field rows the same Enter, Next and focus behaviour as the fixed fields. Their
     * watcher has no view type, so it only refreshes the save button.
     */
    private void setupCustomFieldAdapter() {
        customFieldAdapter.setEditorActionListener(defaultOnEditorActionListener);
        customFieldAdapter.setFocusChangeListener(defaultOnFocusChangeListener);
        customFieldAdapter.setKeyListener(defaultKeyListener);
        customFieldAdapter.setTextWatcher(new RecordEditTextWatcher());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The tip is re-shown so it is anchored against the new layout.
        refreshOnboardingTip();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed. Null
        // events are skipped.
        viewModel.viewEvents().observe(getViewLifecycleOwner(), new ViewEventObserver<>(event -> {
            if (event != null) {
                handleViewEvent(event);
            }
            return null;
        }));

        viewModel.observedTotpLiveData().observe(getViewLifecycleOwner(), observedTotp -> {
            if (observedTotp != null) {
                handleObservedTotp(observedTotp);
            }
        });
    }

    /**
     * Dispatches each view model event type to its handler. Types not listed here are ignored.
     */
    private void handleViewEvent(@NonNull RecordEditViewEvent viewEvent) {
        if (viewEvent instanceof RecordEditViewEvent.ShowProgressBar) {
            showProgressBar();
        } else if (viewEvent instanceof RecordEditViewEvent.HideProgressBar) {
            hideProgressBar();
        } else if (viewEvent instanceof RecordEditViewEvent.ScanQrCode) {
            handleScanQrCodeViewEffect();
        } else if (viewEvent instanceof RecordEditViewEvent.DialogMessage) {
            displayDialog((RecordEditViewEvent.DialogMessage) viewEvent);
        } else if (viewEvent instanceof RecordEditViewEvent.DisplayTotpPaidFeature) {
            displayTotpPaidFeature(((RecordEditViewEvent.DisplayTotpPaidFeature) viewEvent).getDialogType());
        } else if (viewEvent instanceof RecordEditViewEvent.DisplayStoragePaymentRequired) {
            displayStoragePaymentRequired((RecordEditViewEvent.DisplayStoragePaymentRequired) viewEvent);
        } else if (viewEvent instanceof RecordEditViewEvent.ToastMessage) {
            displayToast(((RecordEditViewEvent.ToastMessage) viewEvent).getMessage());
        } else if (viewEvent instanceof RecordEditViewEvent.ExpiredStoragePlanForEnterprise) {
            displayExpiredStoragePlanForEnterprise();
        } else if (viewEvent instanceof RecordEditViewEvent.PromptForFileUpload) {
            RecordEditViewEvent.PromptForFileUpload promptForFileUpload = (RecordEditViewEvent.PromptForFileUpload) viewEvent;
            prompForFileToUpload(promptForFileUpload.getIntentType());
        } else if (viewEvent instanceof RecordEditViewEvent.FileUploadRestricted) {
            fileUploadRestricted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared so that custom field loads are delivered again after a pause.
        hasPaused = false;
        registerForSyncBroadcast();
        // Notes edited elsewhere while this fragment was paused are applied to the view here and
        // then cleared.
        if (getUpdatedNotes() != null) {
            setNotesText(getUpdatedNotes());
            setUpdatedNotes(null);
        }

        refreshOnboardingTip();
        loadPasswordMaskedSetting();
        // Associated users are fetched only while logged in.
        if (LoginStatus.INSTANCE.isLoggedIn()) {
            reloadAssociatedUsers();
        }
        viewModel.loadLastObservedRecord();
    }

    @Override
    protected void onPermissionsGranted() {
        // Retries the file source chosen last, after access has been granted.
        addFileOrPhoto(mIntentType);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Receiver, tips and the upload API progress dialog are torn down here. Setting hasPaused
        // makes pending custom field loads drop their result, and any running suggestion load is
        // cancelled.
        unregisterForSyncBroadcast();
        dismissOnboardingTip();

        if (api != null) {
            api.dismissProgressDialog();
        }
        hasPaused = true;
        suggestionLoader.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the code row animation and the view model's code updates while the fragment is not
        // visible.
        stopRecordTotpAnimation();
        viewModel.stopTotpEmissions();
    }

    @Override
    public void onDestroy() {
        // If a file was attached but the record was never saved, the stored record is restored or
        // deleted here without notifying the listener.
        if (isSavedDirtyRecord) {
            discardChanges(false);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Completing the subject cancels a pending reorder hint timer.
        destroyedSubject.onComplete();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        saveItem = menu.findItem(R.id.saveRecord);
        // This method only ever hides the item. Otherwise its visibility follows
        // updateSaveButtonVisibility, which runs from the text watchers.
        if (isEmpty()) {
            saveItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.saveRecord) {
            executeSaveButtonClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters. The text watchers registered by setupTextChangeListeners fire during bindData
     * and read the strength meter, the file adapter and the view model, so those must exist before
     * bindData runs. The tuner reads strongestPasswordConfig, which was built in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a reused view, the bindings and listeners from the first call are still attached, so
        // nothing is rebound or reset.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.record_detail_view_edit, container, false);
        ButterKnife.bind(this, rootView);

        customFieldTC = new CustomFieldTypeConverter(getActivity());
        progressDialog = CircularProgressDialog.newInstance();

        setTitle();
        setupFab();

        // Drag-to-reorder for custom field rows, driven by a callback built on the adapter.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(customFieldAdapter);
        ItemTouchHelper customFieldTouchHelper = new ItemTouchHelper(callback);
        customFieldTouchHelper.attachToRecyclerView(customFieldsRecyclerView);
        customFieldsRecyclerView.setAdapter(customFieldAdapter);

        LinearLayoutManager customFieldLayoutManager = new CustomLinearLayoutManager(getContext());
        customFieldsRecyclerView.setLayoutManager(customFieldLayoutManager);
        // remove the default change animation
        customFieldsRecyclerView.setItemAnimator(null);

        // The two-factor row gets the same drag handling and has its change animation removed as
        // well.
        ItemTouchHelper.Callback totpCallBack = new SimpleItemTouchHelperCallback(totpFieldAdapter);
        ItemTouchHelper totpTouchHelper = new ItemTouchHelper(totpCallBack);
        totpTouchHelper.attachToRecyclerView(totpRecyclerView);
        totpRecyclerView.setAdapter(totpFieldAdapter);
        // remove the default change animation
        totpRecyclerView.setItemAnimator(null);

        // The file adapter starts from mRecord's file data, so mRecord must be set.
        setupFileRecyclerView();

        // The uploader reports back to this fragment through RecordEditFileListener.
        recordFileUploader = new RecordFileUploader(this);

        setupAutoSuggestFieldAdapters();

        mNotesEdit.setVerticalScrollBarEnabled(true);

        setupTextChangeListeners();
        setupOnFocusChangeListeners();

        passwordStrengthMeter = new PasswordStrengthMeter();

        // The progress bar maximum must match the meter's scale before any rating is set.
        mPasswordStrengthIndicator.setMax(passwordStrengthMeter.getMaxProgress());

        setupPasswordTuner();
        setupOnTouchListeners();
        setupOnKeyListeners();
        setupOnEditorActionListeners();
        setupOnClickListeners();
        manageLinkClearButton();

        // The load starts before observeSuggestions subscribes to the subject.
        suggestionLoader.load();
        observeSuggestions();

        // Fills the views from mRecord; this fires the watchers registered above.
        bindData();

        setupNotesMasker();
        setupPasswordMasker();

        // Only these four fields count as user activity for the inactivity timeout; notes and
        // custom fields are not included.
        setFieldsToMonitorForActivity();

        return rootView;
    }

    private void registerForSyncBroadcast() {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        LocalBroadcastManager.getInstance(activity)
                .registerReceiver(syncBroadcastReceiver, new IntentFilter("internet_sync_complete"));
    }

    /**
     * The receiver is not removed when there is no activity. Errors from unregistering are
     * ignored.
     */
    private void unregisterForSyncBroadcast() {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        try {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(syncBroadcastReceiver);
        } catch (RuntimeException e) {
            // ignore
        }
    }

    /**
     * Returns the stored record only when it differs from rec by equals, and null when they are
     * equal. A missing stored record closes the editor and also gives null. Example: a sync
     * changes the stored title, the stored copy no longer equals the original, so the stored copy
     * is returned for merging.
     */
    private Record getUpdatedRecord(BaseFragmentActivity a, Record rec) {
        if (rec == null) {
            return null;
        }

        Record updateRec = RecordDAO.getRecordByUid(rec.getUid());

        if (updateRec == null) {
            recordNotFound(a);
            return null;
        }

        return (updateRec.equals(rec)) ? null : updateRec;

    }

    /**
     * The toast is skipped when a pending-shares dialog is about to appear. The editor is then
     * closed either way: in dual-pane layouts the detail pane is cleared, otherwise the activity
     * finishes.
     */
    private void recordNotFound(BaseFragmentActivity a) {
        if (!goingToShowPendingSharesDialog()) {
            Toast.makeText(
                    a,
                    a.getString(R.string.RecordMatch_no),
                    Toast.LENGTH_SHORT
            ).show();
        }

        if (a.isDualPane()) {
            a.getDualPane().getDetailPane().clear(false);
        } else {
            a.finish();
        }
    }

    private boolean goingToShowPendingSharesDialog() {
        return Database.getBooleanSetting("show_pending_share_dialog");
    }

    /**
     * The adapter is built from mRecord's file data and uid.
     */
    private void setupFileRecyclerView() {
        //initialize fileAdapter with record file data
        fileAdapter = new FileAdapter(mRecord.getFileData(), mRecord.getUid());
        setupFileAdapter();
        fileRecyclerView.setAdapter(fileAdapter);
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Deleting a file first goes through the storage permission check, which is skipped on Android
     * 13 and above.
     */
    private void setupFileAdapter() {
        fileAdapter.setEditorActionListener(defaultOnEditorActionListener);
        fileAdapter.setFocusChangeListener(defaultOnFocusChangeListener);
        fileAdapter.setKeyListener(defaultKeyListener);
        fileAdapter.setDeleteListener((file, position) -> checkWriteExternalStoragePermission(
                () -> deleteFile(file, position)
        ));
    }

    /**
     * A new masker starts masked unless an earlier one existed and was unmasked. Notes masking is
     * enabled only when the enforcement asks for it.
     */
    private void setupNotesMasker() {
        boolean oldMasked = notesMasker == null || notesMasker.getMasked();

        notesMasker = new TextMasker(mNotesEdit, notesEyeball, TextMasker.MaskingType.FONT);
        notesMasker.setEnabled(EnforcementUtil.getBoolean(Enforcement.maskNotes));
        notesMasker.setMasked(oldMasked);
    }

    /**
     * Password masking is switched on later by loadPasswordMaskedSetting in onResume. Here only
     * the masked state and the domain privacy check are set.
     */
    private void setupPasswordMasker() {
        boolean oldMasked = passwordMasker == null || passwordMasker.getMasked();

        passwordMasker = new TextMasker(mPasswordField, passwordEyeball);
        passwordMasker.setDomainPrivacyEnforced(() -> isDomainPrivacyEnforced());
        passwordMasker.setMasked(oldMasked);
        new ColoredPasswordTextWatcher(mPasswordField);
    }

    /**
     * Only non-owners can be under domain privacy, and then only if the view model says it applies
     * to the stored link, not the edited one.
     */
    private boolean isDomainPrivacyEnforced() {
        return !mRecord.isOwner()
                && viewModel.isDomainPrivacyEnforced(mRecord.getLink());
    }

    /**
     * Each list is turned into a set before reaching its adapter, which drops duplicates. The
     * field name and value adapters may be null before any custom field exists, so they are
     * checked.
     */
    private void updateAdapter(Suggestions suggestions) {
        titleAdapter.accept(new HashSet<>(suggestions.getTitles()));
        loginAdapter.accept(new HashSet<>(suggestions.getLogins()));
        linkAdapter.accept(new HashSet<>(suggestions.getUrls()));
        if (getFieldNameAdapter() != null) {
            getFieldNameAdapter().accept(new HashSet<>(suggestions.getFieldNames()));
        }
        if (getFieldValueAdapter() != null) {
            getFieldValueAdapter().accept(new HashSet<>(suggestions.getFieldValues()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The FAB is made visible after the next layout pass of the button.
        addFAB.post(() -> {
            addFAB.requestLayout();
            addFAB.setVisibility(View.VISIBLE);
        });

        // The flag is cleared first so that a later view creation does not open the sheet again.
        if (openBottomSheetOnStartup) {
            openBottomSheetOnStartup = false;
            showFabBottomSheet();
        }
    }

    private void setupAutoSuggestFieldAdapters() {
        linkAdapter = new AutoSuggestFieldAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, 1);
        mLinkEdit.setAdapter(linkAdapter);

        titleAdapter = new AutoSuggestFieldAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, 0);
        titleEdit.setAdapter(titleAdapter);
        // Choosing a title suggestion puts the text mapped to that title in the suggestion map
        // into the link field, then moves the tour to LOGIN. Without any suggestions received yet,
        // nothing happens.
        titleEdit.setOnItemClickListener((parent, view, position, id) -> {
            if (autoCompleteSuggestions != null) {
                mLinkEdit.setText((CharSequence) autoCompleteSuggestions.getSuggestedItemMap().get(((AppCompatTextView) view).getText().toString()));
                showOnboardingTip(OnboardingTip.LOGIN);
            }
        });

        loginAdapter = new AutoSuggestFieldAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, 0);
        mLoginEdit.setAdapter(loginAdapter);
    }

    private void setupOnTouchListeners() {
        // On touch release, the listener is told and the tour step becomes ATTACHMENTS without
        // showing it. The touch is not consumed, so normal editing continues.
        mNotesEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                recordInterface.onNotesFieldClicked();
                onboardingTip = OnboardingTip.ATTACHMENTS;
            }
            return false;
        });
    }

    private void setupOnClickListeners() {
        // Setting CUSTOM_FIELDS and then showing the next step moves the tour to NOTES, and a
        // blank name-and-text field is added.
        mCustomFieldImg.setOnClickListener((view) -> {
            onboardingTip = OnboardingTip.CUSTOM_FIELDS;
            showNextOnboardingTip();
            addCustomField(new NameAndTextFieldEdit(getActivity()));
        });

        // Clearing the link also hides the clear button at once.
        mLinkEditDelete.setOnClickListener((view) -> {
            mLinkEdit.setText("");
            removeLinkClearButton();
        });
    }

    private void setupOnEditorActionListeners() {
        titleEdit.setOnEditorActionListener(defaultOnEditorActionListener);
        mLoginEdit.setOnEditorActionListener(defaultOnEditorActionListener);
        mPasswordField.setOnEditorActionListener(defaultOnEditorActionListener);
        mLinkEdit.setOnEditorActionListener(defaultOnEditorActionListener);
    }

    private void setupOnKeyListeners() {
        titleEdit.setOnKeyListener(defaultKeyListener);
        mLoginEdit.setOnKeyListener(defaultKeyListener);
        mPasswordField.setOnKeyListener(defaultKeyListener);
        mLinkEdit.setOnKeyListener(defaultKeyListener);
    }

    /**
     * Each fixed field shows its own tour step when focused. Login, password and link also keep
     * the keyboard visible, and the link field shows or hides its clear button as it gains or
     * loses focus.
     */
    private void setupOnFocusChangeListeners() {
        titleEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showOnboardingTip(OnboardingTip.TITLE);
            }
        });

        mLoginEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showOnboardingTip(OnboardingTip.LOGIN);
                setKeyboardAlwaysVisible();
            }
        });

        mPasswordField.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showOnboardingTip(OnboardingTip.PASSWORD);
                setKeyboardAlwaysVisible();
            }
        });

        mLinkEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                manageLinkClearButton();
                showOnboardingTip(OnboardingTip.LINK);
                setKeyboardAlwaysVisible();
            } else {
                removeLinkClearButton();
            }
        });
    }

    private void setKeyboardAlwaysVisible() {
        getBaseFragmentActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Title and login watchers only refresh the save button. The link watcher also manages the
     * clear button, and the password watcher also rates strength.
     */
    private void setupTextChangeListeners() {
        titleEdit.addTextChangedListener(new RecordEditTextWatcher(titleEdit));
        mLoginEdit.addTextChangedListener(new RecordEditTextWatcher(mLoginEdit));
        mLinkEdit.addTextChangedListener(new RecordEditTextWatcher(mLinkEdit, RecordEditViewType.URL));
        mPasswordField.addTextChangedListener(new RecordEditTextWatcher(mPasswordField, RecordEditViewType.PASSWORD));
    }

    /**
     * A true argument shows the item outright; false falls back to hasChanged and not isEmpty.
     * Watchers pass true whenever the edited field is non-empty, so typing into any field shows
     * save even if the text matches the original. Clearing a field re-evaluates against the
     * original.
     */
    private void updateSaveButtonVisibility(boolean show) {
        if (!show) {
            show = hasChanged() && !isEmpty();
        }

        if (saveItem != null) {
            saveItem.setVisible(show);
        }
    }

    /**
     * True only when every fixed field is blank and the custom fields count as empty.
     */
    public boolean isEmpty() {
        return StringUtil.isBlank(titleEdit.getText().toString())
                && StringUtil.isBlank(mLoginEdit.getText().toString())
                && StringUtil.isBlank(mPasswordField.getText().toString())
                && StringUtil.isBlank(mLinkEdit.getText().toString())
                && StringUtil.isBlank(mNotesEdit.getText().toString())
                && customFieldsEmpty();
    }

    /**
     * An existing title names the screen; otherwise the "create new record" string is used.
     */
    private void setTitle() {
        setTitle(mRecord != null && StringUtil.notBlank(mRecord.getTitle()) ? mRecord.getTitle() : getString(R.string.fastfill_create_new_record));
    }

    private void setupFab() {
        setFabIcons();

        addFAB.setOnClickListener(v -> {
            showFabBottomSheet();
        });
    }

    private void setFabIcons() {
        setFabIcons(true);
    }

    /**
     * During progress the main icon is a transparent drawable, so the attachment icon is not
     * shown. Both drawables are tinted from the theme attribute.
     */
    private void setFabIcons(boolean setMainIcon) {
        Drawable addIcon = ResourceUtils.getThemeTintedDrawable(
                requireContext(), R.drawable.ic_attachment_rotated_45deg, R.attr.colorOnUserSecondary);
        Drawable completeIcon = ResourceUtils.getThemeTintedDrawable(
                requireContext(), R.drawable.ic_check_white_24dp, R.attr.colorOnUserSecondary);

        addFAB.setIcon(
                setMainIcon ? addIcon : new ColorDrawable(Color.TRANSPARENT),
                completeIcon);
    }

    /**
     * Returns early if the sheet is already visible, so repeated taps do not stack sheets. Each
     * item either adds a custom field or starts a file source. Cancelling the sheet moves the tour
     * to SAVE.
     */
    private void showFabBottomSheet() {
        if (isSimpleBottomSheetShowing()) {
            return;
        }

        SimpleBottomSheetDialogFragment bottomSheetDialogFragment = new SimpleBottomSheetDialogFragment()
                .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.GRID)
                .setTitle(getString(R.string.add_new))
                .addItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                        R.string.new_field,
                        R.drawable.baseline_border_color_black_24dp,
                        view -> addCustomField(new NameAndTextFieldEdit(getActivity()))))
                .addItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                        R.string.AddPhoto,
                        R.drawable.ic_baseline_image,
                        view -> addFileOrPhoto(DetailLogic.IntentType.PHOTO)))
                .addItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                        R.string.add_video,
                        R.drawable.ic_movie_black_24dp,
                        view -> addFileOrPhoto(DetailLogic.IntentType.VIDEO)))
                .addItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                        R.string.newsite_landing_attach,
                        R.drawable.ic_action_note_add_black,
                        view -> addFileOrPhoto(DetailLogic.IntentType.FILE)))
                .addItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                        R.string.files_take_photo_option,
                        R.drawable.ic_baseline_photo_camera,
                        view -> {
                            addFileOrPhoto(DetailLogic.IntentType.TAKE_PHOTO);
                        }))
                .addItem(new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                        R.string.files_take_video_option,
                        R.drawable.ic_av_videocam_black_24dp,
                        view -> {
                            addFileOrPhoto(DetailLogic.IntentType.TAKE_VIDEO);
                        }))
                .onCancel((DialogInterface dialog) -> {
                    showOnboardingTip(OnboardingTip.SAVE);
                });

        // The two-factor item is added last, and only when the view model allows it.
        if (viewModel.shouldShowAddTotpOption()) {
            bottomSheetDialogFragment.addItem(totpSimpleBottomSheetItem());
        }

        bottomSheetDialogFragment.show(getParentFragmentManager(), SimpleBottomSheetDialogFragment.TAG);
    }

    /**
     * Until the view model records that the tooltip was shown, the item carries a tooltip variant
     * whose callback marks it shown. After that, a plain item is used.
     */
    @NonNull
    private SimpleBottomSheetDialogFragment.SimpleBottomSheetItem totpSimpleBottomSheetItem() {
        if (viewModel.wasTotpTooltipShown()) {
            return new SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                    R.string.two_factor_code,
                    R.drawable.ic_ico_twofactor,
                    view -> addTotp());
        }

        return new SimpleBottomSheetDialogFragment.ToolTipBottomSheetItem(
                R.string.two_factor_code,
                R.drawable.ic_ico_twofactor,
                view -> addTotp(),
                R.string.totp_tooltop_title,
                R.string.two_factor_tooltip,
                250L,
                didShow -> viewModel.markTotpTooltipShown());
    }

    /**
     * Finds the sheet in the parent fragment manager by its tag; it counts only if it is visible.
     */
    private boolean isSimpleBottomSheetShowing() {
        final SimpleBottomSheetDialogFragment bottomSheetDialogFragment =
                (SimpleBottomSheetDialogFragment) getParentFragmentManager()
                        .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG);

        return bottomSheetDialogFragment != null && bottomSheetDialogFragment.isVisible();
    }

    /**
     * The slider's upper bound comes from a resource, and it starts at the strongest config
     * length.
     */
    private void setupPasswordTuner() {
        mCharCountSeek.setValueTo(getResources().getInteger(R.integer.password_length_max));
        mCharCountSeek.setValue(strongestPasswordConfig.getLength());
        updateCharCountLabelStringWithValue(strongestPasswordConfig.getLength());

        // With an empty password or the tuner already open, the dice generates a password at once.
        // Otherwise a confirmation is shown before an existing password is replaced. The tour
        // moves to CUSTOM_FIELDS in both cases.
        mPasswordDice.setOnClickListener((View v) -> {
            if (TextUtils.isEmpty(mPasswordField.getText().toString())
                    || mPasswordTuner.getVisibility() == View.VISIBLE) {
                executeChangePasswordClick();
            } else {
                DetailDialogs.showChangePasswordConfirm(getBaseFragmentActivity(), this);
            }
            showOnboardingTip(OnboardingTip.CUSTOM_FIELDS);
        });

        mCharCountSeek.addOnChangeListener((Slider slider, float value, boolean fromUser) -> {
            // With a domain, values below the required length are reset to it and no password is
            // generated for that value. Example: required length 20 and the user drags to 12: the
            // slider is set back to 20 and the listener returns.
            if (StringUtil.notBlank(strongestPasswordConfig.getDomain()) && value < strongestPasswordConfig.getLength()) {
                // if user has chosen a domain from URL, we don't want the length to be less strict than complexity settings
                mCharCountSeek.setValue(strongestPasswordConfig.getLength());
                return;
            }
            updateCharCountLabelStringWithValue((int) value);
            executeChangePasswordClick();
        });

        // Any of the three check boxes regenerates with the new options.
        View.OnClickListener complexityListener = v -> executeChangePasswordClick();
        mCapsButton.setOnClickListener(complexityListener);
        mDigitsButton.setOnClickListener(complexityListener);
        mSymbolsButton.setOnClickListener(complexityListener);
    }

    /**
     * The label resource contains the placeholder XXX, which is replaced by the number; a value of
     * 16 puts "16" where XXX was.
     */
    private void updateCharCountLabelStringWithValue(int value) {
        charCountLabel.setText(
                requireContext()
                        .getString(R.string.character_length)
                        .replace(
                                "XXX",
                                String.valueOf(value)
                        )
        );
    }

    /**
     * The parameter order here differs from the PasswordConfig constructor. Here it is len,
     * symbols, lower, upper, digits; the constructor takes upper, digits, symbols, lower. Keep
     * that mapping when editing. The domain, the minimum counts, the privacy flag and the
     * similar-characters flag always come from the source config.
     */
    private PasswordConfig copyConfig(PasswordConfig config, int len, boolean useSymbols, boolean useLower, boolean useUpper, boolean useDigits) {
        return new PasswordConfig(config.getDomain(),
                len,
                useUpper,
                useDigits,
                useSymbols,
                useLower,
                config.getUseUpperCaseMin(),
                config.getUseDigitsMin(),
                config.getUseSymbolsMin(),
                config.getUseLowerCaseMin(),
                config.isDomainPrivacyEnforced(),
                config.isIgnoreSimilarCharacters());
    }

    /**
     * Only with a domain: resets the upper bound and raises a value below the required length up
     * to that length, updating the label. Without a domain the slider is left as it is.
     */
    private void setInitialSliderMinMax() {
        if (StringUtil.notBlank(strongestPasswordConfig.getDomain())) {
            mCharCountSeek.setValueTo(getResources().getInteger(R.integer.password_length_max));
            int userStrongestLength = strongestPasswordConfig.getLength();
            if (mCharCountSeek.getValue() < userStrongestLength) {
                // if user has chosen a domain from URL, we don't want the length to be less strict than complexity settings
                mCharCountSeek.setValue(userStrongestLength);
                updateCharCountLabelStringWithValue(userStrongestLength);
            }
        }
    }

    /**
     * Shows the clear button only when the link has text.
     */
    private void manageLinkClearButton() {
        if (mLinkEdit.getText().toString().equals("")) {
            removeLinkClearButton();
        } else {
            addLinkClearButton();
        }
    }

    private void addLinkClearButton() {
        mLinkEditDelete.setVisibility(View.VISIBLE);
    }

    private void removeLinkClearButton() {
        mLinkEditDelete.setVisibility(View.GONE);
    }

    /**
     * Skipped when detached, since the colour and the label need a context.
     */
    private void setPasswordRating(LinearProgressIndicator progressindicator, Score.Rating rating) {
        if (getActivity() != null) {
            progressindicator.setIndicatorColor(passwordStrengthMeter.getM3ThemeColorInt(rating, requireContext()));
            progressindicator.setProgressCompat(passwordStrengthMeter.getProgress(rating), true);
            mPasswordStrengthIndicatorLabel.setText(passwordStrengthMeter.getStrengthLabel(rating, requireContext()));
        }
    }

    /**
     * Setting the texts fires the watchers registered earlier. filesChanged is reset before that.
     * Custom fields arrive asynchronously through setCustomFields.
     */
    private void bindData() {
        filesChanged = false;

        titleEdit.setText(mRecord.getTitle());
        mLoginEdit.setText(mRecord.getLogin());
        mPasswordField.setText(mRecord.getPassword());
        mNotesEdit.setText(mRecord.getNotes());
        mLinkEdit.setText(mRecord.getLink());
        setCustomFields(mRecord.getCustomFieldsAsJSON());

        // The title gets focus only when the record has no uid.
        if (StringUtil.isBlank(mRecord.getUid())) {
            titleEdit.requestFocus();
        }
    }

    /**
     * Applies a synced record field by field, but only where the view is not focused and still
     * shows mRecord's value, so the user's edits are kept. Example: the view shows the loaded
     * title "A" and sync stores "B", so the view becomes "B"; if the user had typed "A2", it stays
     * "A2". mRecord itself is not updated here.
     */
    private void mergeRecord(Record updatedRecord) {
        if (updatedRecord == null) {
            return;
        }

        if (!titleEdit.hasFocus() && titleEdit.getText().toString().equals(mRecord.getTitle())) {
            titleEdit.setText(updatedRecord.getTitle());
        }
        if (!mLoginEdit.hasFocus() && mLoginEdit.getText().toString().equals(mRecord.getLogin())) {
            mLoginEdit.setText(updatedRecord.getLogin());
        }
        if (!mPasswordField.hasFocus() && mPasswordField.getText().toString().equals(mRecord.getPassword())) {
            mPasswordField.setText(updatedRecord.getPassword());
        }
        if (!mNotesEdit.hasFocus() && mNotesEdit.getText().toString().equals(mRecord.getNotes())) {
            mNotesEdit.setText(updatedRecord.getNotes());
        }
        if (!mLinkEdit.hasFocus() && mLinkEdit.getText().toString().equals(mRecord.getLink())) {
            mLinkEdit.setText(updatedRecord.getLink());
        }
        // Files follow the same rule, comparing the adapter's JSON text with mRecord's file data
        // as a string.
        if (!fileOrPhotoLayout.hasFocus()
                && fileAdapter.getFilesAsJson().toString().equals(String.valueOf(mRecord.getFileData()))) {
            fileAdapter.setFiles(updatedRecord.getFileData());
        }
    }

    /**
     * Reloads the list from mRecord's file data; a new empty Record is used if mRecord is null.
     */
    private void updateFiles() {
        if (mRecord == null) {
            mRecord = new Record();
        }
        fileAdapter.setFiles(mRecord.getFileData());
    }

    /**
     * Pending notes are applied first, so hasChanged sees them in the view. With changes, the save
     * confirmation dialog decides what happens; without changes, the edit is discarded and the
     * listener is told.
     */
    private void executeCancelEditButtonClick() {
        if (getUpdatedNotes() != null) {
            setNotesText(getUpdatedNotes());
            setUpdatedNotes(null);
        }

        if (hasChanged()) {
            DetailDialogs.showSaveConfirm(getBaseFragmentActivity(), this);
        } else {
            discardChanges();
        }
    }

    /**
     * Both checks keep it from running while detached. Post-save work runs only when save()
     * reports a write.
     */
    void executeSaveButtonClick() {
        if ((getActivity() != null) && (getFragmentManager() != null)) {
            if (save()) {
                doPostSaveProcessing();
            }
        }
    }

    /**
     * The work runs on the io scheduler and blocks on user removal and, when the password is new
     * or changed, on the scan. Any error becomes false. The spinner is hidden and onSaved runs
     * whatever the result, and the subscription is held by the activity's
     * resumePauseSubscriptions.
     */
    private void doPostSaveProcessing() {
        showProgressBar();

        getBaseFragmentActivity().resumePauseSubscriptions.add(
                Observable.fromCallable(() -> {
                            boolean result = associatedUsersLayout.doRemoveUsers().blockingSingle();

                            if (shouldRunBreachWatchScan()) {
                                // The non-short-circuit & still runs the scan when user removal
                                // returned false, and the result is true only if both succeed.
                                result = result & BreachWatchProcessorFactory.INSTANCE.createBreachWatchProcessor(getBaseFragmentActivity())
                                        .startScan(false, false, null, mRecord)
                                        .blockingSingle() instanceof BreachWatchProcessor.ScanResponse.Success;
                            }

                            return result;
                        })
                        .onErrorReturn((Throwable throwable) -> false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            hideProgressBar();
                            onSaved();
                        }));
    }

    /**
     * Example: original password "a" and new password "b" gives true; a new record with a blank
     * password gives false; clearing the password of an existing record gives false, because a
     * blank password never triggers a scan.
     */
    private boolean shouldRunBreachWatchScan() {
        boolean hasPassword = StringUtil.notBlank(mRecord.getPassword());
        boolean newPassword = mOriginalRecord == null && hasPassword;
        boolean passwordChanged = mOriginalRecord != null
                && hasPassword
                && !mOriginalRecord.getPassword().equals(mRecord.getPassword());

        return newPassword || passwordChanged;
    }

    private boolean save() {
        return save(false);
    }

    /**
     * Returns true only when the record was written; on false no post-save work follows.
     * allowInsecure is true only on the retry from the insecure link dialog.
     */
    private boolean save(final boolean allowInsecure) {
        // The complexity check comes first, so a violation blocks even an unchanged record.
        if (!isPasswordComplexityMet()) {
            return false;
        }

        // An unchanged, non-empty existing record is reported as saved to the listener without
        // writing, and false stops the post-save work.
        if (!hasChanged() && mRecord != null && StringUtil.notBlank(mRecord.getUid()) && !isEmpty()) {
            recordInterface.onRecordSaved(mRecord, mOriginalRecord);
            return false;
        }

        if (!validateCustomFields(getCustomFields())) {
            return false;
        }

        if (mRecord == null) {
            mRecord = new Record();
        }

        // Views are copied into mRecord before the link and title checks, so a save that fails
        // after this point still leaves mRecord holding the edits.
        mRecord.setTitle(titleEdit.getText().toString());
        mRecord.setLogin(mLoginEdit.getText().toString());
        mRecord.setPassword(mPasswordField.getText().toString());

        if (getUpdatedNotes() != null) {
            setNotesText(getUpdatedNotes());
            setUpdatedNotes(null);
        }

        mRecord.setNotes(mNotesEdit.getText().toString());
        mRecord.setCustomFields(getCustomFieldsAsJson());
        mRecord.setFileData(fileAdapter.getFilesAsJson());
        // setLink can stop here to ask about an insecure link; that dialog calls save(true) again.
        if (!setLink(allowInsecure)) {
            return false;
        }

        if (StringUtil.isBlank(titleEdit.getText().toString())) {
            DetailDialogs.showNoTitleError(getBaseFragmentActivity());
            requestFocus(titleEdit);
            return false;
        }
        // A null code JSON removes any code from the record extra; otherwise the code is added or
        // replaced.
        final JSONObject totpJson = viewModel.getTotpJson();

        if (totpJson == null) {
            new RecordTotpExtraUpdater().removeTotpFromRecordExtra(mRecord);
        } else {
            new RecordTotpExtraUpdater().addOrReplaceTotpInRecordExtra(mRecord, totpJson);
        }


        // Copies the stored revision onto mRecord before it is written.
        Record savedRecord = RecordDAO.getRecordByUid(mRecord.getUid());
        if (savedRecord != null) {
            mRecord.setRevision(savedRecord.getRevision());
        }

        if (!RecordDAO.save(mRecord)) {
            DetailDialogs.showSaveError(getBaseFragmentActivity());
            return false;
        }

        // The shared-folder result does not affect what save() returns.
        if (needToSaveToSharedFolder()) {
            saveRecordToSharedFolder();
        }

        if (!new NetworkStatus(getContext()).isOnline()) {
            sRecordUpdatedWhileOffline = true;
        }

        // After a successful write, onDestroy no longer reverts the record.
        isSavedDirtyRecord = false;
        return true;
    }

    /**
     * Without a context it returns false, which blocks the save. Only a config with an enforced
     * domain is checked; violations are shown in a warning dialog and stop the save.
     */
    private boolean isPasswordComplexityMet() {
        if (getContext() == null) {
            return false;
        }
        if (StringUtil.notBlank(strongestPasswordConfig.getDomain())) {
            // if we have a domain, this means that the user has a password complexity enforcement for this domain
            AndroidResourceProvider androidResourceProvider = new AndroidResourceProvider(requireContext());
            PasswordEnforcementResult enforcementResult = new PasswordEnforcementStrengthMeter(androidResourceProvider)
                    .passwordEnforcementViolation(mPasswordField.getText().toString(), strongestPasswordConfig);

            if (enforcementResult instanceof PasswordEnforcementResult.Violations) {
                String violations = ((PasswordEnforcementResult.Violations) enforcementResult).getMessage();
                KeeperDialogFragment dialog = new KeeperDialogFragment.Builder()
                        .title(getString(R.string.android_warning_alert))
                        .message(violations)
                        .positiveButtonText(getString(R.string.OK))
                        .build();
                dialog.show(getFragmentManager(), KeeperDialogFragment.TAG);

                return false;
            }
        }
        return true;
    }

    /**
     * A link for which StringUtil.isHttp is true needs allowInsecureLink, unless the original link
     * was already such a link; then it is accepted without asking. So the first save of a new
     * insecure link shows the warning, and confirming it calls save(true).
     */
    private boolean setLink(final boolean allowInsecureLink) {
        String link = mLinkEdit.getText().toString();
        boolean allowLink = allowInsecureLink;

        if (mOriginalRecord != null && StringUtil.isHttp(mOriginalRecord.getLink())) {
            allowLink = true;
        }

        if (!allowLink && StringUtil.isHttp(link)) {
            showInsecureLinkAlert();
            return false;
        }

        // validateAndSetLink both checks the link and stores it on mRecord. An invalid value shows
        // an alert and stops the save.
        if (!mRecord.validateAndSetLink(link, allowLink)) {
            DismissOnPauseAlertDialogBuilder alert = new DismissOnPauseAlertDialogBuilder(getActivity());
            alert.setMessage(getString(R.string.Invalid_Url));
            alert.setPositiveButton(getString(R.string.OK), (dialog, which) -> dialog.cancel());
            alert.show();

            return false;
        }

        return true;
    }

    /**
     * Confirming runs the full save again with insecure links allowed, followed by the same
     * post-save work.
     */
    private void showInsecureLinkAlert() {
        KeeperDialogFragment dialog = new KeeperDialogFragment.Builder()
                .title(getString(R.string.android_warning_alert))
                .message(getString(R.string.http_insecure_alert))
                .positiveButtonText(getString(R.string.Save))
                .negativeButtonText(getString(R.string.Cancel))
                .setEventReceiver(new SimpleDialogEventReceiver() {
                    @Override
                    public void onPositiveButtonClick() {
                        if (save(true)) {
                            doPostSaveProcessing();
                        }
                    }
                })
                .build();
        dialog.show(getFragmentManager(), TAG);
    }

    /**
     * Outside onboarding, an existing record that had a password posts the password-changed result
     * when the view model builds one; otherwise a toast confirms the save. The listener is always
     * told, and then app restrictions and enforcements are reloaded.
     */
    private void onSaved() {
        if (!onboardingFlow) {
            if (mOriginalRecord != null && StringUtil.notBlank(mOriginalRecord.getPassword())) {
                final Bundle resultBundle = viewModel.createPasswordChangedResultBundle(mOriginalRecord, mRecord);
                if (resultBundle != null) {
                    getParentFragmentManager().setFragmentResult(KEY_PASSWORD_CHANGED_REQUEST, resultBundle);
                }
            } else {
                DisplayUtils.makeSecureToast(getActivity(), getString(R.string.RecordSaved), Toast.LENGTH_SHORT).show();
            }
        }

        recordInterface.onRecordSaved(mRecord, mOriginalRecord);

        loadAppRestrictionsAndEnforcements();
    }

    /**
     * Converts each JSON object into a field and delivers the whole list to the adapter at once.
     * If the fragment paused in the meantime, the filter drops the list and the adapter keeps its
     * previous fields.
     */
    private void setCustomFields(JSONArray customFieldsArray) {
        Disposable d = JSONUtil.toJSONObjects(customFieldsArray)
                .map((JSONObject record) -> customFieldTC.jsonToCustomField(record, true))
                .toList()
                .filter((List<CustomField> customFields) -> !hasPaused)
                .subscribe(customFieldAdapter);

        disposables().add(d);
    }

    /**
     * Reloads suggestions, adds the row, then animates the scroll to the bottom of the field list.
     * The cast requires a NameAndTextFieldEdit, the only type passed by this class.
     */
    private void addCustomField(CustomField field) {
        suggestionLoader.load();
        customFieldAdapter.addField((NameAndTextFieldEdit) field);
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(scrollView, "scrollY", customFieldsRecyclerView.getBottom())
                .setDuration(DEFAULT_DELAY);
        objectAnimator.start();

        final View rootView = getView();
        // The reorder hint appears once at least two fields exist, and keeps appearing until the
        // user confirms it.
        if (customFieldAdapter.getItemCount() > 1
                && !Database.getBooleanSetting("reorder_hint_done")
                && rootView != null) {
            showReOrderInfoDelayed(rootView);
        }
    }

    /**
     * Waits DEFAULT_DELAY ms, then shows an indefinite snackbar. Only its action button stores the
     * done flag, so any other dismissal lets it appear again on the next add.
     */
    private void showReOrderInfoDelayed(final View rootView) {
        Observable.timer(DEFAULT_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .first(0L)
                .takeUntil(destroyedSubject)
                .subscribe((l) -> {
                    Snackbar.make(rootView, getString(R.string.reorder_field_hint), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.tool_tip_new_record_button), view -> {
                                // If the user presses OK, don't show the message again.
                                Database.setBooleanSetting("reorder_hint_done", true);
                            }).show();
                }, (error) -> {
                });
    }

    private List<CustomField> getCustomFields() {
        return customFieldAdapter.getFields();
    }

    /**
     * True when the adapter holds no fields, or when exactly one row is displayed and both its
     * name and value are empty, as right after adding a blank field.
     */
    private boolean customFieldsEmpty() {
        return (getCustomFields().size() != 1 && getCustomFields().isEmpty())
                || displayedCustomFieldsEmpty();
    }

    private boolean displayedCustomFieldsEmpty() {
        return customFieldsRecyclerView.getChildCount() == 1
                && singleCustomFieldEmpty();
    }

    /**
     * Reads the first displayed row's views directly, so that row must be laid out.
     */
    private boolean singleCustomFieldEmpty() {
        String customFieldName = ((TextView) customFieldsRecyclerView.getChildAt(0).findViewById(R.id.custom_field_name)).getText().toString();
        String customFieldValue = ((TextView) customFieldsRecyclerView.getChildAt(0).findViewById(R.id.custom_field_value)).getText().toString();
        return (customFieldName.isEmpty() && customFieldValue.isEmpty());
    }

    /**
     * Blocking, but only over an in-memory list. Empty fields are dropped, so a blank added row
     * never reaches the saved JSON or the comparison in hasChanged.
     */
    private JSONArray getCustomFieldsAsJson() {
        return Observable.fromIterable(getCustomFields())
                // Remove empty fields
                .filter((CustomField field) -> field.isNotEmpty())
                .map(CustomFieldTypeConverter::customFieldToJson)
                .reduce(new JSONArray(), JSONArray::put)
                .blockingGet();
    }

    /**
     * Chooses the permissions and the denial message for the source, then requests them. Once
     * access is granted, the source is handed to the view model through startUploadingFile.
     */
    private void addFileOrPhoto(DetailLogic.IntentType intentType) {
        mIntentType = intentType;

        String[] perms = new String[0];
        int manuallyEnableMessageResource = R.string.permissions_manually_turn_on_add_file;
        switch (intentType) {
            case PHOTO:
                perms = storagePermissionHelper.getPhotoPermission();
                break;
            case VIDEO:
                perms = storagePermissionHelper.getVideoPermission();
                break;
            case FILE:
                perms = storagePermissionHelper.getFilePermission();
                break;
            // Camera capture needs the camera permission, and video capture also needs audio
            // recording. Both use the camera denial message.
            case TAKE_PHOTO:
                perms = new String[]{Manifest.permission.CAMERA};
                manuallyEnableMessageResource = R.string.permissions_manually_turn_on_camera;
                break;
            case TAKE_VIDEO:
                perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                manuallyEnableMessageResource = R.string.permissions_manually_turn_on_camera;
                break;
            default:
                break;
        }

        final int finalManuallyEnableMessageResource = manuallyEnableMessageResource;
        // A new request and listener are created on every call and stored in permissionRequest,
        // which the launcher callback forwards results to.
        permissionRequest = new PermissionRequest(this, permissionRequestLauncher, perms, new PermissionRequest.Listener() {
            @Override
            public void onPermissionGranted(boolean needsToStartRequest) {
                startUploadingFile(mIntentType);
            }

            @Override
            public void onShouldShowRationale() {
                permissionRequest.showStandardRationaleSnackbar(getView(), R.string.permissions_read_ext);
            }

            @Override
            public void onPermissionDenied(boolean shouldCancel) {
                if (shouldCancel) {
                    permissionRequest.showStandardManuallyEnableSnackbar(getView(), finalManuallyEnableMessageResource);
                }
            }
        });

        permissionRequest.requestPermission();
    }


    /**
     * On Android 13 and above the action is posted to the main looper without any request. Below
     * that, WRITE_EXTERNAL_STORAGE is requested and the action is posted once it is granted.
     */
    private void checkWriteExternalStoragePermission(final Runnable runnable) {
        if (CoreUtils.hasAndroid13()) {
            // no storage permission request on Android 13 and above
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
            return;
        }

        permissionRequest = new PermissionRequest(
                this,
                permissionRequestLauncher,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionRequest.Listener() {
                    @Override
                    public void onPermissionGranted(boolean needsToStartRequest) {
                        // This Handler uses the looper of the thread that runs the grant callback.
                        Handler handler = new Handler();
                        handler.post(runnable);
                    }

                    @Override
                    public void onShouldShowRationale() {
                        permissionRequest.showStandardRationaleSnackbar(getView(), R.string.permissions_read_ext);
                    }

                    @Override
                    public void onPermissionDenied(boolean shouldCancel) {
                        if (shouldCancel) {
                            permissionRequest.showStandardManuallyEnableSnackbar(getView(), R.string.permissions_manually_turn_on_add_file);
                        }
                    }
                }
        );

        permissionRequest.requestPermission();
    }

    /**
     * Removes the file from the list and from mRecord, then runs the delete task. fileDeleted
     * stops checkFiles from also removing the last image.
     */
    private void deleteFile(JSONObject fileToDelete, int position) {
        fileAdapter.removeFile(position);
        mRecord.removeDeletedFiles(fileToDelete);
        RecordFileDeleteTask recordFileDeleteTask = new RecordFileDeleteTask(getActivity(), mRecord, fileToDelete);
        recordFileDeleteTask.execute();
        fileDeleted = true;
    }

    /**
     * Three paths: a discarded edit reports no change; a new record reports a change if anything
     * is present; an existing record is compared with mOriginalRecord field by field.
     */
    private boolean hasChanged() {
        if (discardedChanges) {
            return false;
        }

        // New record path: any non-empty field, custom field or file, pending notes, a user
        // change, a code, or an upload in progress counts as a change.
        if (TextUtils.isEmpty(mRecord.getUid()) || mOriginalRecord == null) {
            if (isFileUploadInProgress()) {
                return true;
            }
            return !TextUtils.isEmpty(titleEdit.getText().toString()) || !TextUtils.isEmpty(mLoginEdit.getText().toString())
                    || !TextUtils.isEmpty(mPasswordField.getText().toString()) || !TextUtils.isEmpty(mLinkEdit.getText().toString())
                    || !TextUtils.isEmpty(mNotesEdit.getText().toString()) || !getCustomFields().isEmpty()
                    || fileAdapter.getFilesAsJson().length() != 0 || (updatedNotes != null)
                    || associatedUsersLayout.hasChanged() || (viewModel.getTotpJson() != null);
        }

        if (isFileUploadInProgress()) {
            return true;
        }

        // An existing record whose views, files, notes, code and users are all empty reports no
        // change, so wiping everything does not count as an edit.
        if (TextUtils.isEmpty(titleEdit.getText().toString()) &&
                TextUtils.isEmpty(mLoginEdit.getText().toString()) &&
                TextUtils.isEmpty(mPasswordField.getText().toString()) &&
                TextUtils.isEmpty(mLinkEdit.getText().toString()) &&
                TextUtils.isEmpty(mNotesEdit.getText().toString()) &&
                TextUtils.isEmpty(updatedNotes) &&
                getCustomFields().isEmpty() &&
                (viewModel.getTotpJson() == null) &&
                fileAdapter.getFilesAsJson().length() == 0
                && !associatedUsersLayout.hasChanged()) {
            return false;
        }

        boolean hasChanged;

        // Custom fields are compared as JSON text after empty fields are removed, so a different
        // order counts as a change. filesChanged forces true after any file activity.
        hasChanged = !titleEdit.getText().toString().equals(mOriginalRecord.getTitle()) ||
                !mLoginEdit.getText().toString().equals(mOriginalRecord.getLogin()) ||
                !mPasswordField.getText().toString().equals(mOriginalRecord.getPassword()) ||
                !mLinkEdit.getText().toString().equals(mOriginalRecord.getLink()) ||
                !mNotesEdit.getText().toString().equals(mOriginalRecord.getNotes()) ||
                updatedNotes != null ||
                !getCustomFieldsAsJson().toString().equals(mOriginalRecord.getCustomFieldsAsString()) ||
                viewModel.didTotpExtraChange(mOriginalRecord) ||
                !fileAdapter.getFilesAsJson().toString().equals(mOriginalRecord.getFileData().toString()) ||
                filesChanged ||
                associatedUsersLayout.hasChanged();

        return hasChanged;
    }

    private boolean isFileUploadInProgress() {
        return mStartedFileUploading && !mUploadComplete;
    }

    /**
     * Opens the tuner and starts a new generated password.
     */
    void executeChangePasswordClick() {
        mPasswordTuner.setVisibility(View.VISIBLE);
        animateAndRandomizePassword(mPasswordField, mPasswordDice);
    }

    /**
     * Lowercase is always enabled. The other character classes follow the check boxes even when a
     * domain hides them. During the dice animation the field is emptied, save is disabled, each
     * animation repeat shows a freshly generated password as the hint, and the final password is
     * written when the animation ends.
     */
    private void animateAndRandomizePassword(final EditText passwordField, ImageView diceImageView) {
        final String OLD_HINT = getString(R.string.secret2_override);
        checkUserComplexityOption(strongestPasswordConfig);
        setInitialSliderMinMax();
        final PasswordConfig tunerConfig = copyConfig(
                strongestPasswordConfig,
                (int) mCharCountSeek.getValue(),
                mSymbolsButton.isChecked(),
                true,
                mCapsButton.isChecked(),
                mDigitsButton.isChecked());

        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_dice);
        // Focus is parked on a dummy view during the animation and returned to the field at the
        // end.
        final boolean wasFocused = passwordField.hasFocus();

        if (wasFocused) {
            passwordField.clearFocus();
            dummyViewForFocus.requestFocus();
        }

        a.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                setPassword(passwordField, tunerConfig);
                mPasswordFieldLayout.setHint(OLD_HINT);
                saveItem.setEnabled(true);
                if (wasFocused) {
                    passwordField.requestFocus();
                }
            }

            public void onAnimationRepeat(Animation animation) {
                setPasswordAsHint(mPasswordFieldLayout, tunerConfig);
            }

            public void onAnimationStart(Animation animation) {
                saveItem.setEnabled(false);
                passwordField.setText("");
                setPasswordAsHint(mPasswordFieldLayout, tunerConfig);
            }
        });

        diceImageView.startAnimation(a);
    }

    /**
     * A domain hides the three check boxes; without one they are shown.
     */
    private void checkUserComplexityOption(PasswordConfig strongestConfig) {
        if (StringUtil.notBlank(strongestConfig.getDomain())) {
            mCapsButton.setVisibility(View.GONE);
            mDigitsButton.setVisibility(View.GONE);
            mSymbolsButton.setVisibility(View.GONE);
        } else {
            mCapsButton.setVisibility(View.VISIBLE);
            mDigitsButton.setVisibility(View.VISIBLE);
            mSymbolsButton.setVisibility(View.VISIBLE);
        }
    }

    private void setPasswordAsHint(TextInputLayout passwordLayout, PasswordConfig config) {
        passwordLayout.setHint(generatePassword(config));
    }

    private void setPassword(EditText field, PasswordConfig config) {
        field.setText(generatePassword(config), TextView.BufferType.NORMAL);
    }

    private String generatePassword(PasswordConfig config) {
        return new PasswordGenerator().getRandomPassword(config);
    }

    /**
     * A field with a value but no name stops the save with an error. Every non-empty value is
     * written back, lowercased when its lowercase form passes ValidateUtil.isValidUrl; plain text
     * such as "Secret" is written back unchanged.
     */
    private boolean validateCustomFields(List<CustomField> customFields) {
        for (CustomField f : customFields) {
            String name = f.getLabelText();
            String value = f.getText();

            if ((name.length() == 0) && (value.length() > 0)) {
                DetailDialogs.showFieldNameRequiredError(getBaseFragmentActivity());
                return false;
            }

            if (value.length() > 0) {
                if (ValidateUtil.isValidUrl(value.toLowerCase(Locale.getDefault()))) {
                    value = value.toLowerCase(Locale.getDefault());
                }

                f.setText(value);
            }
        }

        return true;
    }

    private void startProgressIndicator() {
        setFabIcons(false);
        addFAB.showProgress(true);
    }

    /**
     * After 2 s the attachment icon is restored, but only if the fragment is still visible.
     */
    private void finishProgressIndicator(final Fragment frag) {
        addFAB.onProgressCompleted();

        new Handler().postDelayed(() -> {
            if (frag.isVisible()) {
                setFabIcons();
                addFAB.resetIcon();
            }
        }, 2000); // 2000 ms = 2 s
    }

    private AutoSuggestFieldAdapter getFieldNameAdapter() {
        return customFieldAdapter.getFieldNameAdapter();
    }

    private AutoSuggestFieldAdapter getFieldValueAdapter() {
        return customFieldAdapter.getFieldValueAdapter();
    }

    private void startUploadingFile(DetailLogic.IntentType intentType) {
        viewModel.startUploadingFile(intentType);
    }

    /**
     * Without a camera, every source falls back to the file picker. A null type opens the
     * camera-or-existing dialog, whose choice returns through onCameraOrExistingDialogClick.
     */
    private void prompForFileToUpload(DetailLogic.IntentType intentType) {
        if (cameraExists()) {
            if (intentType == null) {
                RecordFileCameraOrExistingDialog cameraOrExistingDialog = new RecordFileCameraOrExistingDialog();
                cameraOrExistingDialog.setTargetFragment(this, 0);
                cameraOrExistingDialog.show(getActivity().getSupportFragmentManager(), "RecordFileCameraOrExistingDialog");
            } else {
                switch (intentType) {
                    case PHOTO:
                        recordFileUploader.promptForFile(DetailLogic.IntentType.PHOTO);
                        break;
                    case VIDEO:
                        recordFileUploader.promptForFile(DetailLogic.IntentType.VIDEO);
                        break;
                    case FILE:
                        recordFileUploader.promptForFile(DetailLogic.IntentType.FILE);
                        break;
                    case TAKE_PHOTO:
                        handleTakePhoto();
                        break;
                    case TAKE_VIDEO:
                        handleTakeVideo();
                        break;
                    default:
                        break;
                }
            }
        } else {
            recordFileUploader.promptForFile(DetailLogic.IntentType.FILE);
        }
    }

    private void displayExpiredStoragePlanForEnterprise() {
        new KeeperDialogFragment.Builder()
                .title("")
                .message(getResources().getString(R.string.enterprise_expired_fileplan_message))
                .positiveButtonText(getResources().getString(R.string.OK))
                .show(getBaseFragmentActivity().getSupportFragmentManager(), "enterprise_expired_fileplan");
    }

    private boolean cameraExists() {
        PackageManager pckManager = getBaseFragmentActivity().getPackageManager();
        return pckManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * The action type is not read; every choice opens the file picker.
     */
    @Override
    public void onCameraOrExistingDialogClick(int actionType) {
        recordFileUploader.promptForFile(DetailLogic.IntentType.FILE);
    }

    @Override
    public void onFileAddedToRecord(String fileId) {
        onFileAddedToRecord();
    }

    /**
     * Marks the stored record as possibly dirty, so onDestroy reverts it if it is never saved. The
     * list is then refreshed from mRecord and the view scrolls to the files.
     */
    public void onFileAddedToRecord() {
        isSavedDirtyRecord = true;
        if (getActivity() != null) {
            updateFiles();
            requestLastFileFocus();
        }
    }

    /**
     * Re-enables save and ends the in-progress state that hasChanged checks, then moves the tour
     * to SAVE.
     */
    @Override
    public void onAllFilesUploadComplete() {
        finishProgressIndicator(this);
        saveItem.setEnabled(true);
        mUploadComplete = true;
        showOnboardingTip(OnboardingTip.SAVE);
    }

    /**
     * Updates are dropped unless the fragment is at least started, so no dialog or toast is shown
     * while it is stopped. Each display method repeats this check.
     */
    @Override
    public void onProgressUpdate(RecordFileUploaderProgressUpdate progressUpdate) {
        Objects.requireNonNull(progressUpdate);

        if (!isLifecycleAtLeastStarted()) {
            return;
        }

        if (progressUpdate instanceof RecordFileUploaderProgressUpdate.DialogProgressUpdate) {
            RecordFileUploaderProgressUpdate.DialogProgressUpdate dialogProgressUpdate =
                    (RecordFileUploaderProgressUpdate.DialogProgressUpdate) progressUpdate;

            displayDialogUpdate(dialogProgressUpdate);
        } else if (progressUpdate instanceof RecordFileUploaderProgressUpdate.FileAddedProgressUpdate) {
            RecordFileUploaderProgressUpdate.FileAddedProgressUpdate fileAddedProgressUpdate =
                    (RecordFileUploaderProgressUpdate.FileAddedProgressUpdate) progressUpdate;

            displayFileAddedUpdate(fileAddedProgressUpdate);
        } else if (progressUpdate instanceof RecordFileUploaderProgressUpdate.ToastProgressUpdate) {
            RecordFileUploaderProgressUpdate.ToastProgressUpdate toastProgressUpdate =
                    (RecordFileUploaderProgressUpdate.ToastProgressUpdate) progressUpdate;

            displayToastUpdate(toastProgressUpdate);
        }
    }

    private void displayDialogUpdate(RecordFileUploaderProgressUpdate.DialogProgressUpdate dialogProgressUpdate) {
        Objects.requireNonNull(dialogProgressUpdate);

        if (!isLifecycleAtLeastStarted()) {
            return;
        }

        // Built to stay up across pauses and to be cancelable.
        KeeperDialogFragment dialog = new KeeperDialogFragment.Builder()
                .title(getString(dialogProgressUpdate.getTitleResId()))
                .message(dialogProgressUpdate.getMessage())
                .positiveButtonText(getString(dialogProgressUpdate.getPositiveButtonId()))
                .cancelable(true)
                .dismissOnPause(false)
                .build();

        dialog.show(getParentFragmentManager(), KeeperDialogFragment.TAG);
    }

    private void displayFileAddedUpdate(RecordFileUploaderProgressUpdate.FileAddedProgressUpdate fileAddedProgressUpdate) {
        Objects.requireNonNull(fileAddedProgressUpdate);
        if (!isLifecycleAtLeastStarted()) {
            return;
        }
        onFileAddedToRecord();
    }

    private void displayToastUpdate(RecordFileUploaderProgressUpdate.ToastProgressUpdate toastProgressUpdate) {
        Objects.requireNonNull(toastProgressUpdate);

        if (!isLifecycleAtLeastStarted()) {
            return;
        }

        DisplayUtils.makeSecureToast(requireContext(), toastProgressUpdate.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Sets filesChanged so hasChanged reports the file change. The posted block runs after the
     * current message: it hides the keyboard and scrolls to the file area, if a view still exists.
     */
    private void requestLastFileFocus() {
        filesChanged = true;
        clearAndRefocusTitleEditField();
        new Handler().post(() -> {
            if ((getActivity() != null) && (getView() != null)) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
                FragmentActivity a = getActivity();
                final NestedScrollView scrollView = a.findViewById(R.id.scroll_view);

                scrollView.scrollTo(0, fileOrPhotoLayout.getTop());
            }
        });
    }

    /**
     * Only a focused title is refocused, with the cursor moved to the end.
     */
    private void clearAndRefocusTitleEditField() {
        if (!titleEdit.isFocused()) {
            return;
        }
        titleEdit.clearFocus();
        titleEdit.requestFocus();
        if (titleEdit.getText() != null) {
            titleEdit.setSelection(titleEdit.getText().length());
        }
    }

    private void abortAllUploads() {
        recordFileUploader.abortAllUploads();
    }

    /**
     * Runs only when the uploader recorded an added file and nothing was deleted here. The last
     * image id is read now, and the image is removed after the storage permission check.
     */
    void checkFiles() {
        if (!fileDeleted && RecordFileUploader.anyFileAdded) {
            final int lastImageId = RecordFileUploader.getLastImageId(getContext());
            checkWriteExternalStoragePermission(() -> RecordFileUploader.removeImage(getContext(), lastImageId));
        }
    }

    /**
     * Events fire only on the first discard. Later calls still restore the record but do not
     * notify the listener again.
     */
    void discardChanges() {
        discardChanges(!discardedChanges);
    }

    /**
     * Restores the stored original by a forced write that does not mark it modified, or deletes
     * mRecord's uid when there was no original. Uploads are aborted first.
     */
    private void discardChanges(boolean fireEvents) {
        discardedChanges = true;

        abortAllUploads();

        // Restore the original record, or delete the record if it was new.
        if (mOriginalRecord != null && !TextUtils.isEmpty(mOriginalRecord.getUid())) {
            RecordDAO.save(mOriginalRecord, RecordDAO.Extra.Save, RecordDAO.RecordModified.DoNotMarkRecordModified, RecordDAO.Force.Force);
        } else if (mRecord != null) {
            RecordDAO.delete(mRecord.getUid());
        }

        isSavedDirtyRecord = false;

        // Clear the updatedNotes in case of discarding notes changes.
        setUpdatedNotes(null);
        viewModel.discardChanges();

        if (fireEvents) {
            recordInterface.onEditCanceled();
        }
    }

    private void setNotesText(String text) {
        mNotesEdit.setText(text);
    }

    String getNotesText() {
        return mNotesEdit.getText().toString();
    }

    private String getUpdatedNotes() {
        return updatedNotes;
    }

    void setUpdatedNotes(String updatedNotes) {
        this.updatedNotes = updatedNotes;
    }

    boolean isNotesMasked() {
        return notesMasker.getMasked();
    }

    void setNotesMasked(boolean masked) {
        notesMasker.setMasked(masked);
    }

    private Record getOriginalRecord() {
        return mOriginalRecord;
    }

    /**
     * Successful results for the three file request codes start an upload, unless file upload is
     * restricted by enforcement. A camera file passed in the extras goes to the uploader, and a
     * missing intent is replaced by an empty one. Cancelled results delete any camera file named
     * in the extras. The QR scan result goes to the view model in all cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // check if a result back from a camera or image selector
        if ((Activity.RESULT_OK == resultCode) &&
                ((2048 == requestCode) || (1024 == requestCode) || (512 == requestCode))) {
            if (!canUploadFile()) {
                DisplayUtils.makeSecureToast(getActivity(), R.string.kfg_file_upload_restricted_by_admin, Toast.LENGTH_LONG).show();
                return;
            }
            filesChanged = true;

            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    cameraUploadFile = (File) bundle.getSerializable("camera_file");
                }
            } else {
                intent = new Intent();
            }

            // Save stays disabled until onAllFilesUploadComplete re-enables it.
            saveItem.setEnabled(false);
            startProgressIndicator();
            mStartedFileUploading = true;
            // Stored so that onPause can dismiss its progress dialog.
            api = new API(getActivity(), API.ProgressType.NONE, API.ProgressIsCancelable.NO);

            recordFileUploader.handleFileUpload(api, intent, mRecord, cameraUploadFile, requestCode, new APICommand());
        } else if ((resultCode == Activity.RESULT_CANCELED) && (intent != null)) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                File cameraFile = (File) bundle.getSerializable("camera_file");

                if (cameraFile != null) {
                    cameraFile.delete();
                }
            }
        }

        if (requestCode == RecordEditViewModel.SCAN_QR_REQUEST_CODE) {
            viewModel.handleScanQrCodeResult(resultCode, intent);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    private boolean canUploadFile() {
        return !EnforcementUtil.getBoolean(Enforcement.restrictFileUpload);
    }

    public enum RecordEditViewType {
        URL,
        PASSWORD
    }

    /**
     * Without a view type the watcher only refreshes the save button, as for custom field rows.
     * The no-argument form has no EditText, so it must not be given a type.
     */
    class RecordEditTextWatcher implements TextWatcher {
        private EditText editText;
        private RecordEditViewType viewType;

        public RecordEditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public RecordEditTextWatcher(EditText editText, RecordEditViewType viewType) {
            this.editText = editText;
            this.viewType = viewType;
        }

        public RecordEditTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (viewType != null) {
                switch (viewType) {
                    case URL:
                        manageLinkClearButton();
                        break;
                    case PASSWORD:
                        Score.Rating passwordRating = passwordStrengthMeter.ratePassword(editText.getText().toString());
                        setPasswordRating(mPasswordStrengthIndicator, passwordRating);
                        break;
                }
            }
            // Non-empty text forces save to be visible; empty text falls back to hasChanged.
            updateSaveButtonVisibility((s.length() > 0));
        }
    }

    private boolean needToSaveToSharedFolder() {
        return !StringUtil.isBlank(newSharedFolderName) && !StringUtil.isBlank(newSharedFolderUid);
    }

    /**
     * Acts only when the folder exists and grants the manage-record permission: it adds an entry
     * linking the record and its key, then saves the folder. In all other cases it returns false.
     */
    private boolean saveRecordToSharedFolder() {
        SharedFolderVo sharedFolderVo = SharedFolderService.getInstance().fetchFolder(newSharedFolderUid);

        if (sharedFolderVo != null && sharedFolderVo.manageRecordPermission().granted()) {
            SharedFolderRecordVo sharedFolderRecordVo = new SharedFolderRecordVo(sharedFolderVo.getUid(), mRecord.getUid(),
                    mRecord.getRecordKey(), false, false);
            sharedFolderVo.getSharedRecords().add(sharedFolderRecordVo);
            return SharedFolderService.getInstance().saveFolder(sharedFolderVo, false);
        }

        return false;
    }

    private void reloadAssociatedUsers() {
        if (mRecord == null) {
            return;
        }
        associatedUsersLayout.getAssociatedUsersForRecord(mRecord.getUid(), getBaseFragmentActivity());
    }

    /**
     * The cancel flow runs first. With changes, back is consumed and the confirmation dialog
     * decides. Without changes, discarding has set discardedChanges, so hasChanged is false and
     * the base class decides.
     */
    @Override
    public boolean onBackPressed(boolean calledByFragmentManager) {
        executeCancelEditButtonClick();
        return (hasChanged() || super.onBackPressed(calledByFragmentManager));
    }

    /**
     * Re-shows the current step even if it is already showing, for example after rotation or on
     * resume.
     */
    private void refreshOnboardingTip() {
        showOnboardingTip(onboardingTip, true);
    }

    /**
     * Example: SAVE has ordinal 7 of 8 values, and 8 < 8 is false, so there is no next step.
     */
    private boolean hasNextOnboardingTip() {
        return onboardingTip.ordinal() + 1 < OnboardingTip.values().length;
    }

    private void showNextOnboardingTip() {
        if (!hasNextOnboardingTip()) {
            return;
        }
        showOnboardingTip(OnboardingTip.values()[onboardingTip.ordinal() + 1], false);
    }

    private void showOnboardingTip(OnboardingTip tip) {
        showOnboardingTip(tip, false);
    }

    /**
     * Does nothing outside onboarding, or when the same tip is already showing and refresh is
     * false. After TIP_REFRESH_DELAY it checks again: the tip is skipped when detached, while a
     * bottom sheet is present, when not resumed, or when a tap target for a different step is
     * showing.
     */
    private void showOnboardingTip(OnboardingTip tip, boolean refresh) {
        if (!onboardingFlow) {
            return;
        }

        if (!refresh
                && onboardingTip == tip
                && isOnboardingTipShowing(tip)) {
            return;
        }

        new Handler().postDelayed(() -> {
            if (getFragmentManager() == null) {
                return;
            }

            final Fragment fragment = getFragmentManager().findFragmentByTag(SimpleBottomSheetDialogFragment.TAG);
            if (fragment != null) {
                return;
            }

            final boolean otherTapTargetOnboardingTipShowing =
                    onboardingTapTarget != null
                            && onboardingTapTarget.isShowing()
                            && !isTapTargetOnboardingTip(tip);

            if (isResumed()
                    && !otherTapTargetOnboardingTipShowing) {
                showValidatedOnboardingTip(tip);
            }
        }, TIP_REFRESH_DELAY);
    }

    /**
     * Dismisses the old tip and records the new step before showing it. ATTACHMENTS is skipped
     * during uploads and SAVE while the save item is hidden; in both cases onboardingTip has
     * already moved.
     */
    private void showValidatedOnboardingTip(OnboardingTip tip) {
        dismissOnboardingTip();

        onboardingTip = tip;
        // Tooltip offsets are given in dp and converted to pixels for this device.
        int yOffset = -DisplayUtils.dipToPx(getContext(), 8);
        int leftArrowMargin = DisplayUtils.dipToPx(getContext(), 20);
        int customFieldsArrowMargin = DisplayUtils.dipToPx(getContext(), 4);

        KeeperToolTip.Builder builder = new KeeperToolTip.Builder(getBaseFragmentActivity())
                .upArrow()
                .arrowMarginLeft(leftArrowMargin)
                .onClickListener(v -> showNextOnboardingTip());

        switch (tip) {
            case TITLE:
                onboardingTooltip = builder
                        .message(getString(R.string.tooltip_title))
                        .build();
                onboardingTooltip.getTooltipWindow().showBottom(titleEdit, 0, yOffset);
                break;
            case LINK:
                onboardingTooltip = builder
                        .message(getString(R.string.tooltip_url))
                        .build();
                onboardingTooltip.getTooltipWindow().showBottom(mLinkEdit, 0, yOffset);
                requestFocus(mLinkEdit);
                break;
            case LOGIN:
                onboardingTooltip = builder
                        .message(getString(R.string.tooltip_username))
                        .build();
                onboardingTooltip.getTooltipWindow().showBottom(mLoginEdit, 0, yOffset);
                requestFocus(mLoginEdit);
                break;
            case PASSWORD:
                onboardingTooltip = builder
                        .message(getString(R.string.tooltip_password))
                        .build();
                onboardingTooltip.getTooltipWindow().showBottom(mPasswordField, 0, yOffset);
                requestFocus(mPasswordField);
                break;
            case CUSTOM_FIELDS:
                FragmentManagerHelper.dismissKeyboard(requireActivity());

                onboardingTooltip = builder
                        .message(getString(R.string.tooltip_custom_fields))
                        .arrowMarginLeft(customFieldsArrowMargin)
                        .build();
                onboardingTooltip.getTooltipWindow().showBottom(mCustomFieldImg, 0, 0);
                break;
            case NOTES:
                FragmentManagerHelper.dismissKeyboard(requireActivity());

                onboardingTooltip = builder
                        .message(getString(R.string.tooltip_notes))
                        .build();
                onboardingTooltip.getTooltipWindow().showBottom(mNotesEdit, 0, yOffset);
                break;
            case ATTACHMENTS:
                if (isFileUploadInProgress()) {
                    return;
                }

                FragmentManagerHelper.dismissKeyboard(requireActivity());
                onboardingTapTarget = new KeeperTapTarget(
                        getActivity(), addFAB, R.string.attachments, R.string.tooltip_attachments);
                onboardingTapTarget.show(onboardingTapTargetListener);
                break;
            case SAVE:
                if (saveItem == null || !saveItem.isVisible()) {
                    return;
                }

                FragmentManagerHelper.dismissKeyboard(requireActivity());
                onboardingTapTarget = new KeeperTapTarget(
                        getBaseFragmentActivity(),
                        getToolbar(),
                        R.id.saveRecord,
                        R.string.Save_record,
                        R.string.tooltip_save);
                onboardingTapTarget.show(onboardingTapTargetListener);
                break;
        }
    }

    /**
     * For tap-target steps this checks the target; for other steps it checks the tooltip window.
     */
    private boolean isOnboardingTipShowing(OnboardingTip tip) {
        if (onboardingTip != tip) {
            return false;
        }

        if (isTapTargetOnboardingTip(tip)) {
            return onboardingTapTarget != null && onboardingTapTarget.isShowing();
        }

        return onboardingTooltip != null
                && onboardingTooltip.getTooltipWindow() != null
                && onboardingTooltip.getTooltipWindow().isShowing();
    }

    private boolean isTapTargetOnboardingTip(OnboardingTip tip) {
        return tip == OnboardingTip.ATTACHMENTS || tip == OnboardingTip.SAVE;
    }

    /**
     * Dismisses both kinds of tip, since either may be up.
     */
    private void dismissOnboardingTip() {
        if (onboardingTapTarget != null) {
            onboardingTapTarget.dismiss();
        }

        if (onboardingTooltip != null && onboardingTooltip.getTooltipWindow() != null) {
            onboardingTooltip.getTooltipWindow().dismiss();
        }
    }

    private void requestFocus(View view) {
        if (!view.hasFocus()) {
            view.requestFocus();
        }
    }

    private void setFieldsToMonitorForActivity() {
        monitorFieldForTimeoutInactivity(Arrays.asList(new TextView[]{titleEdit, mLoginEdit, mPasswordField, mLinkEdit}));
    }

    public interface ItemTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);
    }

    public void handleTakePhoto() {
        recordInterface.onTakePhotoClicked();
    }

    public void handleTakeVideo() {
        recordInterface.onTakeVideoClicked();
    }

    private void addTotp() {
        viewModel.addTotpClicked();
    }

    /**
     * The factory receives the application, and the provider is keyed on the activity.
     */
    private static RecordEditViewModel obtainRecordEditViewModel(@NonNull FragmentActivity activity) {
        RecordEditViewModelFactory viewModelFactory = new RecordEditViewModelFactory(
                activity.getApplication()
        );

        return new ViewModelProvider(
                activity,
                viewModelFactory
        ).get(RecordEditViewModel.class);
    }

    /**
     * Shows only when the dialog is not already added. A BadTokenException from a window that
     * cannot host it is ignored.
     */
    private void showProgressBar() {
        if (progressDialog != null && !progressDialog.isAdded()) {
            try {
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    progressDialog.show(fm, CircularProgressDialog.TAG);
                }
            } catch (WindowManager.BadTokenException e) {
                // cannot show the dialog in this state - ignore
            }
        }
    }

    /**
     * Dismiss failures from a bad window or a saved state are ignored.
     */
    private void hideProgressBar() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (WindowManager.BadTokenException | IllegalStateException e) {
                // ignore
            }
        }
    }

    private void handleScanQrCodeViewEffect() {
        recordInterface.onScanQrCodeClicked();
    }

    /**
     * A blank message shows nothing; otherwise an alert is shown whose positive button only closes
     * it.
     */
    private void displayDialog(@NonNull RecordEditViewEvent.DialogMessage viewEffect) {
        if (!StringUtil.isBlank(viewEffect.getMessage())) {
            new SecureAlertDialogBuilder(requireActivity())
                    .setTitle(getString(viewEffect.getTitleResId()))
                    .setMessage(viewEffect.getMessage())
                    .setPositiveButton(viewEffect.getPositiveButtonResId(), (dialog, id) -> {
                    })
                    .show();
        }
    }

    private void displayTotpPaidFeature(@NonNull PlgDialogType dialogType) {
        // The dialog type is required; nothing is shown without an activity.
        Objects.requireNonNull(dialogType);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        new PaymentHelperProvider(activity).getPaymentHelper().launchPaymentWithPlgDialog(
                activity,
                2,
                AppInitiatedPurchase.Id.NONE,
                dialogType);
    }

    private void handleObservedTotp(@NonNull ObservedTotp observedTotp) {
        totpFieldAdapter.displayTotp(observedTotp);
    }

    private void stopRecordTotpAnimation() {
        if (totpFieldAdapter != null) {
            totpFieldAdapter.stopAnimation(totpRecyclerView);
        }
    }

    /**
     * Shows the storage upsell for an upload, using the purchase id and payment mode carried by
     * the event.
     */
    private void displayStoragePaymentRequired(@NonNull RecordEditViewEvent.DisplayStoragePaymentRequired viewEvent) {
        RecordFileUpsell recordFileUpsell = RecordFileUpsell.newInstance(requireActivity());
        recordFileUpsell.showUpsell(viewEvent.getPurchaseId(), viewEvent.getPaymentMode(), RecordFileUpsell.UploadOrDownload.Upload);
    }

    private void displayToast(@NonNull String message) {
        DisplayUtils.makeSecureToast(
                requireContext(),
                message,
                Toast.LENGTH_LONG
        ).show();
    }

    private boolean isLifecycleAtLeastStarted() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    private void fileUploadRestricted() {
        KeeperDialogFragment dialog = new KeeperDialogFragment.Builder()
                .title(getString(R.string.Error))
                .message(getString(R.string.enterprise_insufficient_permissions))
                .positiveButtonText(getString(R.string.OK))
                .build();
        dialog.show(getParentFragmentManager(), KeeperDialogFragment.TAG);
    }
}
