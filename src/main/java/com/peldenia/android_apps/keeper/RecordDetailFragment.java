/*
 * Shows one stored record in a detail screen: onCreate loads it by the uid in the fragment
 * arguments, onResume reloads it each time, and show() fills the title, login, password, link,
 * notes, custom fields and file attachments, hiding empty sections and masking values according to
 * enforcements, settings and permissions. User actions such as copy, open link, email or phone,
 * share sheet, favorites, delete, move, link and rescan are passed to RecordDetailViewModel. Its
 * results come back through LiveData observers registered in onCreateView and are shown as toasts,
 * dialogs, snackbars or navigation. A local "internet_sync_complete" broadcast, registered only
 * between onResume and onPause, reopens the screen when the stored copy of the record has changed.
 * A single main-thread Handler runs the delayed UI steps and is cleared in onDestroyView.
 */
package com.peldenia.android_apps.keeper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchUpsell;
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.auditevent.AuditEventUtil;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory;
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.common.files.RecordFileUpsell;
import com.peldenia.android_apps.keeper.common.keeperfill.FillUtils;
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.common.password.Score;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordServerPermissions;
import com.peldenia.android_apps.keeper.common.record.RecordUtil;
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType;
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver;
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper;
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper;
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate;
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.PasswordChangedBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.dialog.PasswordZoomBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog;
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder;
import com.peldenia.android_apps.keeper.dialogs.InputDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.KeeperCustomDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldView;
import com.peldenia.android_apps.keeper.files.FileDownloadResponseStatus;
import com.peldenia.android_apps.keeper.files.RecordFileDownloader;
import com.peldenia.android_apps.keeper.files.RecordFileListener;
import com.peldenia.android_apps.keeper.files.RecordFileThumbsLoader;
import com.peldenia.android_apps.keeper.layout.Fab;
import com.peldenia.android_apps.keeper.layout.FabSheet;
import com.peldenia.android_apps.keeper.layout.text.ColoredPasswordTextWatcher;
import com.peldenia.android_apps.keeper.layout.view.KeeperTapTarget;
import com.peldenia.android_apps.keeper.layout.view.ScaleGestureRecognizingScrollView;
import com.peldenia.android_apps.keeper.record.BreachWatchSection;
import com.peldenia.android_apps.keeper.record.FaviconField;
import com.peldenia.android_apps.keeper.record.FaviconResult;
import com.peldenia.android_apps.keeper.record.RecordDetailInterface;
import com.peldenia.android_apps.keeper.record.TotpFieldAdapter;
import com.peldenia.android_apps.keeper.record.detail.presentation.RecordDetailViewEvent;
import com.peldenia.android_apps.keeper.record.detail.presentation.RecordDetailViewModelFactory;
import com.peldenia.android_apps.keeper.sharing.PlgSharingDialogHelper;
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderPicker;
import com.peldenia.android_apps.keeper.util.ActivityUtil;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.ValidateUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.vault.FolderSelectorActivity;
import com.peldenia.android_apps.keeper.vault.MoveHelper;
import com.peldenia.android_apps.keeper.vault.VaultDialogs;
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation.VersionHistoryRecordListsFragment;
import com.peldenia.android_apps.keeper.view.AssociatedUsersLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.snackbar.Snackbar;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.animations.AnimationListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

// Fragment for viewing a Record.
public class RecordDetailFragment extends BaseFragment implements RecordFileListener {

    /**
     * Argument keys written by newInstance and read back in onCreate and onResume. The record uid
     * key is also read again on every resume to reload the record.
     */
    private final static String RECORD_UID_ARG = "record_uid";
    private final static String ONBOARDING_FLOW_ARG = "onboarding_flow";
    private final static String PARENT_UID_ARG = "parent_uid";
    private final static String PARENT_TYPE_ARG = "parent_type";
    private static final String IS_DOMAIN_PRIVACY_ENFORCED = "IS_DOMAIN_PRIVACY_ENFORCED";
    public static final String TAG = "RecordDetailFragment";
    /**
     * Prefix for the view tags of custom-field value views. The field's array index is appended,
     * so the third custom field is tagged "tv2". addCustomField sets the tag, getFieldsForFavicons
     * builds the same tag, and populateFavicons looks it up again, so all three must keep the same
     * format.
     */
    private static final String CUSTOM_FIELD_BASE_TAG_NAME = "tv";

    /**
     * Request codes for the folder picker started by launchLinkTo and launchMoveTo.
     * onActivityResult uses them to route the picked folder to linkTo or moveTo.
     */
    private static final int REQUEST_CODE_LINK_TO = 1021;
    private static final int REQUEST_CODE_MOVE_TO = 1022;

    private TextView mTitleDetail;
    private TextView mSecret1Detail;
    private TextView mSecret2Detail;
    private TextView mUrlHeader;
    private TextView mUserNameHeader;
    private TextView mPasswordHeader;
    private TextView mNotesHeader;
    private TextView mLinkDetail;
    private TextView mNotesDetail;
    private ImageView mEyeballButton;
    private TextView mPasswordStrengthIndicatorLabel;
    private LinearProgressIndicator mPasswordStrengthIndicator;
    private LayoutInflater mInflater;
    private LinearLayout mCustomFieldsLayout;
    private LinearLayout mFileOrPhotoLayout;
    private AssociatedUsersLayout associatedUsersLayout;
    /**
     * The share sheet attached to sharedFab. onBackPressed and onConfigurationChanged check
     * whether it is open before hiding or re-anchoring it.
     */
    private FabSheet materialSheetFab;
    private Fab sharedFab;
    /**
     * Mirrors the "tooltip_shared_record_show" setting. Once true, the share tap target is not
     * shown again. The same flag also allows the breach upsell and the password-changed sheet to
     * appear.
     */
    private boolean tapTargetShown;
    /**
     * Menu item captured in onPrepareOptionsMenu. It is null until the menu has been prepared,
     * which is why setAddToScanVisible checks it before use.
     */
    private MenuItem addToScan;

    private ViewGroup breachWatchResolvedChangedLayout;
    private ViewGroup breachWatchResolvedIgnoredLayout;
    private ViewGroup breachWatchHighRiskLayout;
    private Button breachWatchHighRiskIgnore;
    private Button breachWatchHighRiskResolve;

    /**
     * Built in onCreateView with the activity. It turns each custom-field JSON object into the
     * view that setCustomFields adds to mCustomFieldsLayout.
     */
    private CustomFieldTypeConverter mCustomFieldTC;

    /**
     * Set in onAttach when the host activity implements the interface, or through setListener. The
     * handlers that delete, edit, share or open history call it without a null check.
     */
    private RecordDetailInterface mInterface;
    /**
     * Loaded in onCreate and replaced on every logged-in onResume. It is null when no stored
     * record has the argument uid, and most handlers assume it is present.
     */
    private Record mRecord;

    private TextMasker notesMasker;
    private TextMasker passwordMasker;
    private RecordDetailViewModel viewModel;

    /**
     * Taken from the arguments. While true, password copy and long-press zoom are blocked, and
     * passwordMasker reads the current value through a supplier.
     */
    private boolean mIsDomainPrivacyEnforced;
    /**
     * Set when the user taps the link field or the link tooltip. After that, shouldShowLinkTooltip
     * stops the onboarding tooltip from being shown again.
     */
    private boolean linkTooltipShown;
    private KeeperTapTarget tapTarget;
    private boolean onboardingFlow;
    private KeeperToolTip onboardingTooltip;
    private ColoredPasswordTextWatcher coloredPasswordTextWatcher;

    /**
     * Analytics session created only in the onboarding flow. It is started when the link tooltip
     * first appears, advanced when the link is opened, and cancelled on back if the link was never
     * opened.
     */
    private AnalyticsEventSession tourFillPasswordEvent;
    private LaunchKeeperFillLifecycleObserver launchKeeperFillLifecycleObserver;
    /**
     * Computed once per view from hasPhone() and hasSMS(). Phone numbers get the call or text
     * dialog and local formatting only when this is true.
     */
    private boolean shouldShowTelephony;
    private String parentUid;
    private FolderType parentType;
    /**
     * Records that the user opened the main link during onboarding, so onBackPressed does not
     * cancel the analytics session afterwards.
     */
    private boolean openedLink;
    private RecyclerView totpRecyclerView;
    private ProgressBarLifecycleDelegate progressBarDelegate;
    /**
     * Created on the thread that builds the fragment. It carries the delayed fab click, the
     * tooltip and the visibility restore. onDestroyView clears every callback it holds so none
     * runs against a destroyed view.
     */
    private final Handler handler = new Handler();
    /**
     * Delay in milliseconds for the fab click, the link tooltip and restoring visibility after
     * resume.
     */
    private final long clickDelayTime = 500L;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Passes a TOTP tap to the view model together with the whole record rather than the tapped
     * value. The null check covers taps that arrive before a record is loaded.
     */
    private final TotpFieldAdapter.TotpClickListener totpClickListener = new TotpFieldAdapter.TotpClickListener() {
        @Override
        public void recordTotpClicked(@NonNull String value) {
            if (mRecord != null) {
                viewModel.recordTotpClicked(mRecord);
            }
        }

        @Override
        public void totpRemoved(@NonNull String value) {

        }
    };
    /**
     * Built with the Detail use case. setupTotpAdapter attaches it to totpRecyclerView, and
     * recordTotpObserver feeds or clears it.
     */
    private final TotpFieldAdapter totpFieldAdapter = new TotpFieldAdapter(totpClickListener, TotpFieldAdapter.UseCase.Detail);
    /**
     * Runs when the view model needs confirmation before deleting. It shows the pre-delete dialog,
     * and on confirm returns the message's token through processConfirmedDelete. Nothing happens
     * if the activity is already gone.
     */
    private final ViewEventObserver<DeleteHelper.PreDeleteResult.PreDeleteMessage> preDeleteMessageObserver =
            new ViewEventObserver<>(message -> {
                FragmentActivity context = getActivity();
                if (message != null && context != null) {
                    VaultDialogs.showPreDeleteDialog(context, message, () -> viewModel.processConfirmedDelete(message.getToken()));
                }
                return null;
            });

    /**
     * Final delete outcome. On success it shows a toast and reports the uid to the host. mRecord
     * is non-null here because executeDeleteButtonClick returns early when it is null. On failure
     * it shows the message in an error dialog.
     */
    private final ViewEventObserver<DeleteHelper.DeleteResult> deleteResultObserver =
            new ViewEventObserver<>(deleteResult -> {
                if (deleteResult != null) {
                    if (deleteResult.getSuccess()) {
                        String message = requireContext().getString(R.string.item_moved_to_trash);
                        DisplayUtils.makeSecureToast(requireContext(), message, Toast.LENGTH_LONG).show();
                        mInterface.onRecordDeleted(mRecord.getUid());
                    } else {
                        showErrorDialog(deleteResult.getMessage());
                    }
                }
                return null;
            });
    /**
     * Move outcome. On success a sync is started so the vault reflects the new folder before the
     * snackbar confirms it. On failure the server's message properties are shown in a dialog.
     */
    private final ViewEventObserver<MoveHelper.MoveResult> moveResultObserver =
            new ViewEventObserver<>(moveResult -> {
                if (moveResult != null) {
                    if (moveResult.getSuccess()) {
                        getBaseFragmentActivity().startInternetSyncTask();
                        showBasicSnackBar(getString(R.string.moved));
                    } else {
                        DialogUtils.displayMessageDialog(getBaseFragmentActivity(), moveResult.getMessageProperties());
                    }
                }
                return null;
            });

    /**
     * After the record is added to a freshly created shared folder, a sync is started and the new
     * folder is opened by its uid. On failure the message properties are shown in a dialog.
     */
    private final ViewEventObserver<RecordDetailViewModel.LinkToNewSharedFolderResult> linkToNewSharedFolderResultObserver =
            new ViewEventObserver<>(linkToNewSharedFolderResult -> {
                if (linkToNewSharedFolderResult != null) {
                    if (linkToNewSharedFolderResult.getSuccess()) {
                        getBaseFragmentActivity().startInternetSyncTask();
                        ActivityUtil.launchSharedFolder(getBaseFragmentActivity(), linkToNewSharedFolderResult.getNewSharedFolderUid());
                    } else {
                        DialogUtils.displayMessageDialog(getBaseFragmentActivity(), linkToNewSharedFolderResult.getMessageProperties());
                    }
                }
                return null;
            });

    /**
     * Shortcut creation outcome: a snackbar and a sync on success, a message dialog on failure.
     */
    private final ViewEventObserver<LinkRecordHelper.LinkRecordResult> linkRecordResultObserver =
            new ViewEventObserver<>(linkRecordResult -> {
                if (linkRecordResult != null) {
                    if (linkRecordResult.getSuccess()) {
                        showBasicSnackBar(getString(R.string.shortcut_created_title));
                        getBaseFragmentActivity().startInternetSyncTask();
                    } else {
                        DialogUtils.displayMessageDialog(getBaseFragmentActivity(), linkRecordResult.getMessageProperties());
                    }
                }
                return null;
            });

    /**
     * Applies loaded favicons. For each result that holds a bitmap, it finds the view whose tag
     * matches the result's field tag, which is the link view's tag or "tv" plus the custom-field
     * index. It sets the icon only if that view is a TextView. Results are ignored once the view
     * is gone.
     */
    private final Observer<List<FaviconResult>> populateFavicons = faviconResults -> {
        View view = getView();
        if (view == null || faviconResults == null || faviconResults.isEmpty()) {
            return;
        }

        for (int i = 0; i < faviconResults.size(); i++) {
            FaviconResult faviconResult = faviconResults.get(i);
            if (!faviconResult.getFavicon().isEmpty()) {
                View foundChild = view.findViewWithTag(faviconResult.getFaviconField().getViewFieldTag());
                if (foundChild instanceof TextView) {
                    TextView field = (TextView) foundChild;
                    updateIcon(field, faviconResult.getFavicon().get());
                }
            }
        }
    };

    /**
     * Runs after a sync finishes, and only while the fragment is visible. If the stored record
     * differs from the shown one, the current detail is popped and DetailLogic opens a fresh one
     * for the same uid and parent. If the record was deleted, getUpdatedRecord closes the screen.
     * Associated users are reloaded in every case.
     */
    private final BroadcastReceiver syncBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isVisible()) {
                return;
            }

            Record updatedRecord = getUpdatedRecord(getBaseFragmentActivity(), getRecord());

            if (updatedRecord != null) {
                FragmentManagerHelper.popBackStack(requireActivity());
                DetailLogic.newInstance(getBaseFragmentActivity(), new DetailLogicParams.ViewRecordParams(updatedRecord.getUid())
                        .parent(getParentUid(), getParentType()));
            }

            reloadAssociatedUsers();
        }
    };
    /**
     * Checkbox in the fill-activation alert. Ticking it stores false under the launch-record key
     * so the alert is not shown again.
     */
    private final CompoundButton.OnCheckedChangeListener recordLaunchFastFillAlertCheckedChangeListener =
            (buttonView, isChecked) -> FillUtils.setShouldShowFastFillActivateAlert("keeperfillLaunchRecordAlert_shouldShow", !isChecked);
    /**
     * Picks an action from the field text, tried in order: URL dialog, email dialog, phone dialog
     * (only with telephony support), or plain copy. A value that passes the URL check never
     * reaches the email or phone checks. Only the main link field counts toward onboarding
     * progress.
     */
    private final View.OnClickListener defaultDetailOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            String value = textView.getText().toString();
            if (ValidateUtil.isValidUrl(value)) {
                showUrlDialog(textView, value);
                if (v.getId() == R.id.link_detail) {
                    linkTooltipShown = true;
                    openedLink = true;
                    if (tourFillPasswordEvent != null) {
                        tourFillPasswordEvent.next();
                    }
                }
            } else if (ValidateUtil.isValidEmail(value)) {
                showEmailDialog(textView, value);
            } else if (ValidateUtil.isValidPhoneNumber(value) && shouldShowTelephony) {
                showPhoneDialog(textView, value);
            } else {
                showStringCopiedMessage(textView);
            }
        }
    };
    /**
     * Tapping the password copies it, subject to copyPassword's permission check, unless domain
     * privacy is enforced, in which case only a restriction toast is shown.
     */
    private final View.OnClickListener mSecret2DetailOnClickListener = v -> {
        if (!mIsDomainPrivacyEnforced) {
            copyPassword(mSecret2Detail);
        } else {
            DisplayUtils.makeSecureToast(getContext(), R.string.copy_password_restriction, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Long press on the password: when unmasked and privacy is not enforced it opens the zoom
     * sheet, and when masked it copies instead. Under domain privacy it does nothing, but
     * returning true still consumes the press.
     */
    private final View.OnLongClickListener mSecret2DetailOnLongClickListener = view -> {
        if (!passwordMasker.getMasked() && !mIsDomainPrivacyEnforced) {
            showPasswordZoom(mRecord.getPassword());
        } else if (!mIsDomainPrivacyEnforced) {
            copyPassword(mSecret2Detail);
        }
        return true;
    };
    private final View.OnClickListener complexDetailOnClickListener = v -> showStringCopiedMessage((TextView) v);
    /**
     * A null TOTP clears the list, so a record without a code shows no row.
     */
    private final Observer<ObservedTotp> recordTotpObserver = totp -> {
        if (totp == null) {
            totpFieldAdapter.clear();
        } else {
            totpFieldAdapter.displayTotp(totp);
        }
    };

    /**
     * Dispatches one-shot view events from the view model to their handlers by type. Event types
     * not listed here are ignored.
     */
    private final ViewEventObserver<RecordDetailViewEvent> viewEventObserver = new ViewEventObserver<>(viewEffect -> {
        if (viewEffect instanceof RecordDetailViewEvent.CopyTotpToClipboard) {
            handleCopyTotpToClipboard((RecordDetailViewEvent.CopyTotpToClipboard) viewEffect);
        } else if (viewEffect instanceof RecordDetailViewEvent.ToastMessage) {
            displayToast((RecordDetailViewEvent.ToastMessage) viewEffect);
        } else if (viewEffect instanceof RecordDetailViewEvent.DialogMessage) {
            displayDialog((RecordDetailViewEvent.DialogMessage) viewEffect);
        } else if (viewEffect instanceof RecordDetailViewEvent.ReadyToDownload) {
            startFileDownload((RecordDetailViewEvent.ReadyToDownload) viewEffect);
        } else if (viewEffect instanceof RecordDetailViewEvent.DisplayEnterpriseFilePlanNotActive) {
            displayEnterpriseFilePlanNotActive((RecordDetailViewEvent.DisplayEnterpriseFilePlanNotActive) viewEffect);
        } else if (viewEffect instanceof RecordDetailViewEvent.DisplayStoragePaymentRequired) {
            displayStoragePaymentRequired((RecordDetailViewEvent.DisplayStoragePaymentRequired) viewEffect);
        } else if (viewEffect instanceof RecordDetailViewEvent.DisplayRecordFileUpsell) {
            displayRecordFileUpsell((RecordDetailViewEvent.DisplayRecordFileUpsell) viewEffect);
        } else if (viewEffect instanceof RecordDetailViewEvent.StartActivityExcludingChromium) {
            startActivityExcludingChromium((RecordDetailViewEvent.StartActivityExcludingChromium) viewEffect);
        } else if (viewEffect instanceof RecordDetailViewEvent.PrepareToLoadFile) {
            prepareToLoadFile();
        } else if (viewEffect instanceof RecordDetailViewEvent.HideProgressBar) {
            hideProgressBar();
        } else if (viewEffect instanceof RecordDetailViewEvent.ShowPlgPaymentDialog) {
            RecordDetailViewEvent.ShowPlgPaymentDialog showPlgPaymentDialog = (RecordDetailViewEvent.ShowPlgPaymentDialog) viewEffect;
            showPlgPaymentDialog(showPlgPaymentDialog.getPaymentMode(), showPlgPaymentDialog.getAnalyticsId(), showPlgPaymentDialog.getDialogType());
        }
        return null;
    });

    /**
     * Packs the creation arguments. The parent type is stored by enum name, or null when absent,
     * and onCreate turns it back into the enum with valueOf.
     */
    static RecordDetailFragment newInstance(String recordUid, boolean displayTour, @Nullable String parentUid, @Nullable FolderType parentType, boolean isDomainPrivacyEnforced) {
        Bundle args = new Bundle();
        RecordDetailFragment fragment = new RecordDetailFragment();
        args.putString(RECORD_UID_ARG, recordUid);
        args.putBoolean(IS_DOMAIN_PRIVACY_ENFORCED, isDomainPrivacyEnforced);
        args.putBoolean(ONBOARDING_FLOW_ARG, displayTour);
        args.putString(PARENT_UID_ARG, parentUid);
        args.putString(PARENT_TYPE_ARG, parentType != null ? parentType.name() : null);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The provider is scoped to this fragment, so the same view model survives configuration
     * changes of this fragment and is not shared with other fragments.
     */
    private RecordDetailViewModel getViewModel() {
        RecordDetailViewModelFactory factory = new RecordDetailViewModelFactory(requireActivity().getApplication());
        ViewModelProvider provider = new ViewModelProvider(this, factory);
        return provider.get(RecordDetailViewModel.class);
    }

    public void setListener(RecordDetailInterface listener) {
        mInterface = listener;
    }

    /**
     * Takes the host activity as the listener only when it implements the interface, otherwise any
     * listener given through setListener is kept.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof RecordDetailInterface) {
            mInterface = (RecordDetailInterface) context;
        }
    }

    /**
     * Builds the view model first, because later steps in this method and the view-model observers
     * rely on it. Then reads the arguments, sends an open-record audit event when a uid was given,
     * and registers the fragment result listeners and the fill lifecycle observer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = getViewModel();
        setupOptionsMenu(R.menu.record_detail_menu);
        if (getArguments() != null) {
            String recordUid = getArguments().getString(RECORD_UID_ARG);
            mRecord = RecordDAO.getRecordByUid(recordUid);
            mIsDomainPrivacyEnforced = getArguments().getBoolean(IS_DOMAIN_PRIVACY_ENFORCED);
            onboardingFlow = getArguments().getBoolean(ONBOARDING_FLOW_ARG);
            parentUid = getArguments().getString(PARENT_UID_ARG);
            String parentTypeString = getArguments().getString(PARENT_TYPE_ARG);
            // Only blank strings are skipped; a non-blank string that names no FolderType makes
            // valueOf throw.
            if (StringUtil.notBlank(parentTypeString)) {
                parentType = FolderType.valueOf(parentTypeString);
            }
            if (recordUid != null) {
                AuditEventUtil.sendOpenRecordEvent(recordUid);
            }
        }

        tapTargetShown = Database.getBooleanSetting("tooltip_shared_record_show");

        // In the onboarding flow a success dialog is shown first. shouldShowLinkTooltip refuses
        // while a dialog with that tag is present, so the link tooltip is retried from this
        // dialog's dismiss listener.
        if (onboardingFlow) {
            tourFillPasswordEvent = new AnalyticsEventSession(getActivity(), Analytics.AnalyticsEventType.tour_fill_password);
            new KeeperDialogFragment.Builder()
                    .title(getString(R.string.Success))
                    .message(getString(R.string.created_first_record))
                    .onDismissListener(dialog -> refreshLinkTooltip())
                    .build()
                    .show(getParentFragmentManager(), KeeperDialogFragment.TAG);
        }

        setupFragmentResultListeners();
        // The observer is built with the activity's result registry and added to this fragment's
        // lifecycle, so openInBrowser can start the fill tour with a web intent.
        launchKeeperFillLifecycleObserver = new LaunchKeeperFillLifecycleObserver(requireActivity(), requireActivity().getActivityResultRegistry());
        getLifecycle().addObserver(launchKeeperFillLifecycleObserver);
    }

    /**
     * Called from onCreateView. Every observer is bound to the view lifecycle, so it is removed
     * when the view is destroyed and registered again when the view is recreated. The favicon load
     * reads mRecord and mLinkDetail, so both must already be set.
     */
    public void initializeViewModelObservers() {
        viewModel.getPreDeleteMessage().observe(getViewLifecycleOwner(), preDeleteMessageObserver);
        viewModel.getDeleteResult().observe(getViewLifecycleOwner(), deleteResultObserver);
        viewModel.getMoveResult().observe(getViewLifecycleOwner(), moveResultObserver);
        viewModel.getLinkToNewSharedFolderResult().observe(getViewLifecycleOwner(), linkToNewSharedFolderResultObserver);
        viewModel.getLinkRecordResult().observe(getViewLifecycleOwner(), linkRecordResultObserver);

        viewModel.observeFavicons().observe(getViewLifecycleOwner(), populateFavicons);
        viewModel.loadFavicons(getFieldsForFavicons());
        viewModel.observedTotpLiveData().observe(getViewLifecycleOwner(), recordTotpObserver);
        viewModel.viewEvents().observe(getViewLifecycleOwner(), viewEventObserver);
    }

    /**
     * Pending delayed callbacks are dropped before the view is torn down, so none of them calls
     * getView or materialSheetFab afterwards.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();

        compositeDisposable.clear();
    }

    private void registerForSyncBroadcast() {
        if (getActivity() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(syncBroadcastReceiver, new IntentFilter("internet_sync_complete"));
    }

    /**
     * Unregistering is wrapped because the receiver may not be registered, for example when
     * onResume returned before registering it. Any RuntimeException from the manager is swallowed.
     */
    private void unregisterForSyncBroadcast() {
        if (getActivity() == null) {
            return;
        }

        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(syncBroadcastReceiver);
        } catch (RuntimeException e) {
            // Ignored.
        }
    }

    /**
     * @param newRecord the record to be checked against the stored record with the same uid.
     * @return the stored record if it differs from the given one, otherwise null.
     */
    private Record getUpdatedRecord(BaseFragmentActivity activity, Record newRecord) {
        if (newRecord == null) {
            return null;
        }

        Record oldRecord = RecordDAO.getRecordByUid(newRecord.getUid());

        if (oldRecord == null) {
            recordNotFound(activity);
            return null;
        }

        if (!oldRecord.equals(newRecord)) {
            return oldRecord;
        }

        return null;
    }

    /**
     * Closes the detail when its record no longer exists. The toast is skipped when the
     * pending-share dialog setting is on. In dual-pane layout only the detail pane is cleared,
     * otherwise the activity finishes.
     */
    private void recordNotFound(BaseFragmentActivity activity) {
        if (!goingToShowPendingSharesDialog()) {
            Toast.makeText(activity, activity.getString(R.string.RecordMatch_no), Toast.LENGTH_SHORT).show();
        }

        if (activity.isDualPane()) {
            activity.getDualPane().getDetailPane().clear(false);
        } else {
            activity.finish();
        }
    }

    private boolean goingToShowPendingSharesDialog() {
        return Database.getBooleanSetting("show_pending_share_dialog");
    }

    private void showErrorDialog(String message) {
        new KeeperDialogFragment.Builder()
                .title(getString(R.string.Error))
                .message(message)
                .positiveButtonText(getString(R.string.OK))
                .build()
                .show(getFragmentManager(), KeeperDialogFragment.TAG);
    }

    /**
     * The snackbar is anchored to the coordinator layout inside this view, and nothing is shown
     * once the view is gone.
     */
    private void showBasicSnackBar(String message) {
        if (getView() == null) {
            return;
        }

        Snackbar.make(getView().findViewById(R.id.coordinator_layout), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * onPause hid the view. It is shown again 500 ms later, and the delayed lambda checks the view
     * again because it may be gone by then. Records are reloaded only when logged in. A record
     * that vanished pops or finishes before any refresh touches it. The refresh steps that follow
     * assume mRecord is non-null.
     */
    @Override
    public void onResume() {
        // Restore the visibility hidden in onPause
        if (getView() != null && getView().getVisibility() == View.INVISIBLE) {
            handler.postDelayed(() -> {
                if (getView() != null) {
                    getView().setVisibility(View.VISIBLE);
                }
            }, clickDelayTime);
        }

        super.onResume();
        registerForSyncBroadcast();

        if (LoginStatus.INSTANCE.isLoggedIn()) {
            mRecord = RecordDAO.getRecordByUid(getArguments().getString(RECORD_UID_ARG));

            if (mRecord == null) {
                if (getBaseFragmentActivity().isDualPane()) {
                    FragmentManagerHelper.popBackStack(requireActivity());
                } else {
                    getActivity().finish();
                }
                return;
            }

            refreshView();
            refreshTapTarget();
            refreshLinkTooltip();
            reloadAssociatedUsers();
            refreshFavicons();
            loadRecordTotp();
        }
    }

    /**
     * Starts TOTP emissions for the current record. onStop stops them and each resume restarts
     * them.
     */
    private void loadRecordTotp() {
        if (viewModel != null && mRecord != null) {
            viewModel.loadRecordTotp(mRecord);
        }
    }

    private void stopRecordTotpAnimation() {
        if (totpFieldAdapter != null) {
            totpFieldAdapter.stopAnimation(totpRecyclerView);
        }
    }

    /**
     * Sets the toolbar title and the link and login fields, updates the breach status, then calls
     * show(), which rewrites the same text fields and applies visibility and masking.
     */
    private void refreshView() {
        setTitle(mRecord.getTitle());
        mTitleDetail.setText(mRecord.getTitle());
        mNotesDetail.setText(mRecord.getNotes());

        updateLink(mSecret1Detail, mRecord.getLogin());
        updateLink(mLinkDetail, mRecord.getLink());

        updateBreachWatchStatus();
        checkForBreachWatchUpsell();
        show();
    }

    /**
     * The breach upsell is skipped while the share tap target or the onboarding tooltip may still
     * appear, so the two do not overlap. After it is shown, its display time is recorded so the
     * view model can decide when it may appear again.
     */
    private void checkForBreachWatchUpsell() {
        if (tooltipMayShow()) {
            return;
        }

        boolean shouldShowUpsell = viewModel.shouldShowBreachWatchUpsell(getRecord());
        if (shouldShowUpsell) {
            showBreachedUpsell();
            viewModel.updateBreachWatchUpsellLastDisplayTime();
        }
    }

    /**
     * True until the share tap target has been shown, and always true during onboarding.
     */
    private boolean tooltipMayShow() {
        return !tapTargetShown || onboardingFlow;
    }

    /**
     * Tooltip anchors may have moved after a rotation, so both are rebuilt. An open share sheet is
     * hidden, re-anchored to the fab's new position when the hide animation ends, and reopened one
     * millisecond later.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshTapTarget();
        refreshLinkTooltip();

        if (materialSheetFab != null && materialSheetFab.isSheetVisible()) {
            materialSheetFab.hide(new AnimationListener() {
                @Override
                public void onEnd() {
                    materialSheetFab.refreshFabAnchor();

                    handler.postDelayed(() -> materialSheetFab.showSheet(), 1);
                }
            });
        }
    }

    /**
     * The view is hidden before pausing and shown again with a delay in onResume. The broadcast is
     * unregistered and both tooltips are dismissed so none outlives the pause.
     */
    @Override
    public void onPause() {

        if (getView() != null) {
            getView().setVisibility(View.INVISIBLE);
        }

        super.onPause();
        unregisterForSyncBroadcast();
        dismissTapTarget();
        dismissLinkTooltip();
    }

    /**
     * Stops the TOTP countdown animation and the view model's emissions. onResume starts them
     * again through loadRecordTotp.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopRecordTotpAnimation();
        viewModel.stopTotpEmissions();
    }

    /* Options menu */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles each menu item and returns true for the ids handled here. Unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.editRecord:
                // Editing is replaced by a purchase prompt once the free record limit is reached.
                if (viewModel.isFreeRecordLimitReached()) {
                    showRecordEditUpsell();
                } else {
                    mInterface.editRecord(mRecord);
                }
                return true;

            // Works only for editable records: it clears the ignored state, syncs, rescans, and
            // after 200 ms hides this menu item, since an unignored record no longer needs it.
            case R.id.add_to_scan:
                if (RecordUtil.isRecordEditable(mRecord, getActivity())) {
                    viewModel.breachWatchUnignoreRecord(mRecord);
                    getBaseFragmentActivity().startInternetSyncTask();
                    runBreachWatchScan();
                    this.handler.postDelayed(() -> setAddToScanVisible(false), 200);
                }
                return true;

            case R.id.deleteRecord:
                executeDeleteButtonClick();
                return true;

            case R.id.addToWatchFavorites:
                handleWatchFavoriteClick();
                return true;

            case R.id.link_to:
                launchLinkTo();
                return true;

            case R.id.move_to:
                launchMoveTo();
                return true;

            case R.id.recordHistory:
                mInterface.viewRecordHistory(mRecord, parentUid, parentType);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses the family or the unlimited edit-records PLG dialog depending on the account, and
     * launches the payment flow with payment mode 1 and the edit purchase id.
     */
    private void showRecordEditUpsell() {
        PlgDialogType plgDialogType =
                Global.emergencyCheck.isKeeperFamily()
                        ? PlgDialogType.TURN_ON_KEEPER_FAMILY_EDIT_RECORDS
                        : PlgDialogType.TURN_ON_KEEPER_UNLIMITED_EDIT_RECORDS;
        new PaymentHelperProvider(requireActivity()).getPaymentHelper().launchPaymentWithPlgDialog(
                requireActivity(),
                1,
                AppInitiatedPurchase.Id.edit,
                plgDialogType
        );
    }

    /**
     * Runs on the io scheduler and blocks on two calls: removing users from the associated-users
     * layout, then a scan of this record only. The non-short-circuit & makes both run even if the
     * first returns false. An error becomes false and the result is discarded. The subscription is
     * added to the activity's resumePauseSubscriptions.
     */
    private void runBreachWatchScan() {
        if (getActivity() == null || getFragmentManager() == null) {
            return;
        }

        getBaseFragmentActivity().resumePauseSubscriptions.add(Observable
                .fromCallable(() -> {
                    return associatedUsersLayout.doRemoveUsers().blockingSingle() & (BreachWatchProcessorFactory.INSTANCE.createBreachWatchProcessor(getActivity()).startScan(false, false, null, mRecord).blockingSingle() instanceof BreachWatchProcessor.ScanResponse.Success);
                })
                .onErrorReturn(throwable -> false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {}));
    }

    /* Inflate view */

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        final View view = inflater.inflate(R.layout.record_detail_view_view, container, false);

        mCustomFieldTC = new CustomFieldTypeConverter(getActivity());
        shouldShowTelephony = hasPhone() && hasSMS();

        mCustomFieldsLayout = view.findViewById(R.id.custom_fields_layout);
        totpRecyclerView = view.findViewById(R.id.totpRecyclerView);
        mFileOrPhotoLayout = view.findViewById(R.id.file_or_photo_layout);
        associatedUsersLayout = view.findViewById(R.id.associated_users_layout);
        associatedUsersLayout.setAssociatedUsersListener(currentSelectedUser -> getBaseFragmentActivity().startInternetSyncTask());

        setupFab(view);
        setupBreachWatchStatusView(view);

        mTitleDetail = view.findViewById(R.id.title_detail);
        mSecret1Detail = view.findViewById(R.id.secret1_detail);
        mSecret2Detail = view.findViewById(R.id.secret2_detail);

        coloredPasswordTextWatcher = new ColoredPasswordTextWatcher(mSecret2Detail);

        mUrlHeader = view.findViewById(R.id.link_detail_header);
        mUserNameHeader = view.findViewById(R.id.secret1_detail_header);
        mPasswordHeader = view.findViewById(R.id.password_header);
        mNotesHeader = view.findViewById(R.id.notes_field_header);

        mLinkDetail = view.findViewById(R.id.link_detail);
        mNotesDetail = view.findViewById(R.id.notes_detail);
        mEyeballButton = view.findViewById(R.id.eyeball_button);
        mPasswordStrengthIndicator = view.findViewById(R.id.password_strength_indicator_detail);
        mPasswordStrengthIndicatorLabel = view.findViewById(R.id.password_strength_indicator_label);
        ImageView notesEyeball = view.findViewById(R.id.notes_eyeball);

        // Notes use font-based masking. The password masker reads the domain privacy flag through
        // a supplier, so it always sees the current field value.
        notesMasker = new TextMasker(mNotesDetail, notesEyeball, TextMasker.MaskingType.FONT);
        passwordMasker = new TextMasker(mSecret2Detail, mEyeballButton);
        // The title and link take the classifying click listener, while the login and notes only
        // copy. The password listener checks domain privacy before copying.
        passwordMasker.setDomainPrivacyEnforced(() -> mIsDomainPrivacyEnforced);

        mNotesDetail.setVerticalScrollBarEnabled(true);

        mTitleDetail.setOnClickListener(defaultDetailOnClickListener);
        mSecret1Detail.setOnClickListener(complexDetailOnClickListener);
        mSecret2Detail.setOnClickListener(mSecret2DetailOnClickListener);
        mNotesDetail.setOnClickListener(complexDetailOnClickListener);
        mLinkDetail.setOnClickListener(defaultDetailOnClickListener);

        setupPasswordZoom(view);
        setupTotpAdapter();
        setupProgressBar();
        initializeViewModelObservers();

        return view;
    }

    /**
     * The progress dialog delegate receives the fragment lifecycle and also observes the view
     * lifecycle.
     */
    private void setupProgressBar() {
        progressBarDelegate = new ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), getLifecycle());
        getViewLifecycleOwner().getLifecycle().addObserver(progressBarDelegate);
    }

    /**
     * Item change animations are turned off, so each TOTP update redraws in place without an
     * animation.
     */
    private void setupTotpAdapter() {
        totpRecyclerView.setAdapter(totpFieldAdapter);
        totpRecyclerView.setItemAnimator(null);
    }

    private void refreshFavicons() {
        if (viewModel != null) {
            viewModel.loadFavicons(getFieldsForFavicons());
        }
    }

    /**
     * Runs 500 ms later so layout and any onboarding dialog have settled. The analytics session is
     * started only the first time, while no tooltip exists. An existing tooltip is dismissed
     * before a new one is built, which keeps at most one on screen. The tooltip is placed under
     * the link field with its arrow offset 80 dp.
     */
    private void refreshLinkTooltip() {
        handler.postDelayed(() -> {

            if (!shouldShowLinkTooltip()) {
                return;
            }

            if (onboardingTooltip == null && tourFillPasswordEvent != null) {
                tourFillPasswordEvent.init();
            }

            dismissLinkTooltip();
            onboardingTooltip = new KeeperToolTip.Builder(getBaseFragmentActivity())
                    .upArrow()
                    .arrowMarginLeft(DisplayUtils.dipToPx(getContext(), 80))
                    .onClickListener(v -> {
                                linkTooltipShown = true;
                                dismissLinkTooltip();
                            }
                    )
                    .message(getString(R.string.tooltip_link))
                    .build();

            onboardingTooltip.getTooltipWindow().showBottom(mLinkDetail, 0, 0);
        }, clickDelayTime);
    }

    private void dismissLinkTooltip() {
        if (onboardingTooltip != null && onboardingTooltip.getTooltipWindow() != null) {
            onboardingTooltip.getTooltipWindow().dismiss();
        }
    }

    /**
     * All four conditions must hold: onboarding, tooltip not yet acknowledged, a non-blank link,
     * and no dialog with that tag currently showing. With no fragment manager the answer is false.
     */
    private boolean shouldShowLinkTooltip() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return false;
        }

        boolean tooltipDialogShowing = getFragmentManager().findFragmentByTag(KeeperDialogFragment.TAG) != null;
        boolean linkHasTextInIt = StringUtil.notBlank(mRecord.getLink());
        return onboardingFlow && !linkTooltipShown && linkHasTextInIt && !tooltipDialogShowing;
    }

    // Show the share FAB once it has been laid out
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sharedFab.post(() -> {
            sharedFab.requestLayout();
            sharedFab.setVisibility(View.VISIBLE);
        });
    }

    /**
     * The sheet wraps the fab, the sheet view and the dim overlay. A fab click is delayed by 500
     * ms through the handler, and fabClickEvent checks again that the activity and fab still
     * exist.
     */
    private void setupFab(View view) {
        View sheetView = view.findViewById(R.id.fab_sheet);
        View overlay = view.findViewById(R.id.dim_overlay);
        sharedFab = view.findViewById(R.id.fab_record_share);
        materialSheetFab = new FabSheet<>(sharedFab, sheetView, overlay, 0, 0);

        sharedFab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_person_add_black, getActivity().getTheme()));
        sharedFab.setOnClickListener(v -> handler.postDelayed(this::fabClickEvent, clickDelayTime));

        RecyclerView fabSheetRecyclerView = view.findViewById(R.id.items_recycler_view);
        setupFabSheetRecyclerView(fabSheetRecyclerView);
    }

    /**
     * An admin restriction on all sharing ends the click with a toast. Otherwise the sheet opens
     * at once if the record already allows sharing. If not, server permissions are applied to
     * mRecord and canShare() is checked again on that updated record before opening the sheet or
     * showing the server's refusal.
     */
    private void fabClickEvent() {
        if (sharedFab == null || getActivity() == null) {
            return;
        }

        if (!canShare()) {
            String message = getActivity().getString(R.string.kfg_share_restricted_by_admin);
            DisplayUtils.makeSecureToast(getActivity(), message, Toast.LENGTH_LONG).show();
            return;
        }

        if (mRecord.canShare()) {
            materialSheetFab.showSheet();
        } else {
            new RecordServerPermissions(getActivity()).applyTo(mRecord).execute((context, sharingAllowed, messageString) -> {
                if (mRecord.canShare()) {
                    materialSheetFab.showSheet();
                } else {
                    RecordServerPermissions.showNoSharePermissionToast(context, messageString);
                }
            });
        }
    }

    /**
     * Builds the sheet entries: share with a user, new shared folder, add to an existing shared
     * folder, and a fourth Typer entry only when the view model reports Typer resolved and
     * certified. Adding to an existing folder first asks PlgSharingDialogHelper whether its dialog
     * should be shown instead of the folder picker.
     */
    private void setupFabSheetRecyclerView(RecyclerView recyclerView) {
        List<FabSheetDataAdapter.SheetItem> sheetItemList = new ArrayList<>();
        sheetItemList.add(new FabSheetDataAdapter.SheetItem(R.string.share_with_user, R.drawable.ic_person_black_24dp, v -> executeShareFabClick()));
        sheetItemList.add(new FabSheetDataAdapter.SheetItem(R.string.sf_new_shared_folder, R.drawable.ic_action_add_shared_folder_black_24dp, v -> createNewSharedFolder()));
        sheetItemList.add(new FabSheetDataAdapter.SheetItem(R.string.add_to_existing_sf, R.drawable.ic_shared_folder_black_24dp, v -> {
            PlgSharingDialogHelper plgSharingDialogHelper = PlgSharingDialogHelper.newInstance(requireActivity());
            if (plgSharingDialogHelper.shouldPrompt()) {
                plgSharingDialogHelper.showPlgDialog();
            } else {
                SharedFolderPicker.instance(Collections.singletonList(mRecord.getUid())).show(getChildFragmentManager(), SharedFolderPicker.TAG);
            }
        }));

        if (viewModel.isTyperResolvedAndCertified()) {
            sheetItemList.add(new FabSheetDataAdapter.SheetItem(R.string.typer_share_mi, R.drawable.ic_typer_share_icon, v -> executeTyperShareFabClick()));
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        FabSheetDataAdapter dataAdapter = new FabSheetDataAdapter(getActivity(), materialSheetFab, sheetItemList);
        recyclerView.setAdapter(dataAdapter);
    }

    private void setupBreachWatchStatusView(View view) {
        breachWatchResolvedChangedLayout = view.findViewById(R.id.breach_watch_resolved_layout);
        breachWatchResolvedIgnoredLayout = view.findViewById(R.id.breach_watch_ignored_layout);
        breachWatchHighRiskLayout = view.findViewById(R.id.breach_watch_high_risk_layout);
        breachWatchHighRiskIgnore = view.findViewById(R.id.breach_watch_high_risk_ignore);
        breachWatchHighRiskResolve = view.findViewById(R.id.breach_watch_high_risk_resolve);
    }

    /**
     * Masking of notes is enabled only by enforcement. Setting masked on every call makes the
     * notes start hidden each time show() runs.
     */
    private void updateNotesMasker() {
        boolean isNotesMaskingEnforced = EnforcementUtil.getBoolean(Enforcement.maskNotes);

        notesMasker.setEnabled(isNotesMaskingEnforced);
        notesMasker.setMasked(true);
    }

    /**
     * Masking is enabled when enforced, when the "hide_passwords" setting is on, or when the
     * record lacks view permission. Password coloring is on only when masking is off. For a
     * restricted record the masker stays enabled even with both settings off, and the listener
     * re-masks it at once and shows a toast whenever the user tries to reveal it.
     */
    private void updatePasswordMasker() {
        boolean isRestricted = !mRecord.getViewPasswordPermission().granted();
        boolean isPasswordMaskingEnforced = EnforcementUtil.getBoolean(Enforcement.maskPasswords);
        boolean isPasswordMaskingEnabled = isPasswordMaskingEnforced || Database.getBooleanSetting("hide_passwords");

        coloredPasswordTextWatcher.enableColor(!isPasswordMaskingEnabled);

        passwordMasker.setMasked(true);
        passwordMasker.setEnabled(isPasswordMaskingEnabled || isRestricted);
        passwordMasker.setMaskListener(isMasked -> {
            //This reverses the logic. isMasked means that the password is hidden, so color is off.
            coloredPasswordTextWatcher.enableColor(!isMasked);
            if (!isMasked && isRestricted) {
                passwordMasker.setMasked(true);
                DisplayUtils.makeSecureToast(getActivity(), R.string.view_password_restriction, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A record without view permission shows the warning and divider under the password and hides
     * the strength bar. Otherwise the reverse applies.
     */
    private void setupViewPasswordRestricted() {
        if (getView() == null) {
            return;
        }

        boolean isRestricted = !mRecord.getViewPasswordPermission().granted();
        View secret2layoutDivider = getView().findViewById(R.id.secret2_detail_divider);
        View secret2Warning = getView().findViewById(R.id.secret2_detail_warning);

        secret2Warning.setVisibility(isRestricted ? View.VISIBLE : View.GONE);
        secret2layoutDivider.setVisibility(isRestricted ? View.VISIBLE : View.GONE);
        mPasswordStrengthIndicator.setVisibility(isRestricted ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks for a folder name. The view model then creates the shared folder with this record, and
     * linkToNewSharedFolderResultObserver handles the outcome.
     */
    private void createNewSharedFolder() {
        BaseFragmentActivity activity = getBaseFragmentActivity();
        if (activity == null) {
            return;
        }

        InputDialogFragment inputDialogFragment = InputDialogFragment.newInstance("",
                getString(R.string.folder_field),
                getString(R.string.Save),
                getString(R.string.Cancel));
        inputDialogFragment.setListener(folderName -> viewModel.addRecordToNewSharedFolder(mRecord.getUid(), folderName));
        inputDialogFragment.show(activity.getSupportFragmentManager(), InputDialogFragment.TAG);
    }

    private MaterialSheetFab getMaterialSheetFab() {
        return materialSheetFab;
    }

    private void updateLink(final TextView tv, final String value) {
        if (value != null && (ValidateUtil.isValidEmail(value) || ValidateUtil.isValidUrl(value) || ValidateUtil.isValidPhoneNumber(value))) {
            tv.setText(value);
        } else {
            tv.setText(value);
        }
    }

    /**
     * Lists the fields that may get a favicon. The main link is added as stored, with the link
     * view's own tag. Each custom field whose value is a URL is added after converting it to
     * https, tagged "tv" plus its array index, which matches the tag addCustomField gives the same
     * field.
     */
    private List<FaviconField> getFieldsForFavicons() {
        List<FaviconField> fieldsForFavicons = new ArrayList<>();

        if (StringUtil.notBlank(mRecord.getLink()) && ValidateUtil.isValidUrl(mRecord.getLink())) {
            fieldsForFavicons.add(new FaviconField(true, mRecord.getLink(), (String) mLinkDetail.getTag()));
        }

        JSONArray customFieldsJson = mRecord.getCustomFieldsAsJSON();
        for (int i = 0; i < customFieldsJson.length(); i++) {
            JSONObject customFieldObj = customFieldsJson.optJSONObject(i);
            String value = customFieldObj.optString("value");

            if (ValidateUtil.isValidUrl(value)) {
                String javaSucks = StringUtil.convertToHttps(value);
                fieldsForFavicons.add(new FaviconField(true, javaSucks, CUSTOM_FIELD_BASE_TAG_NAME + i));
            }
        }

        return fieldsForFavicons;
    }

    /**
     * Does nothing once the fragment is detached. If the text is a URL and a bitmap arrived, the
     * bitmap is sized to favicon_size with explicit bounds, because setCompoundDrawables uses the
     * drawable's bounds as they are. Otherwise the default favicon is set with its intrinsic size.
     * Either way only the start drawable is replaced; the top, end and bottom drawables at indexes
     * 1 to 3 are kept.
     */
    private void updateIcon(TextView tv, Bitmap bitmap) {
        if (!isAdded()) {
            return;
        }

        if (ValidateUtil.isValidUrl(tv.getText().toString()) && bitmap != null) {
            BitmapDrawable mergedImage = new BitmapDrawable(getResources(), bitmap);

            int padding = getResources().getDimensionPixelSize(R.dimen.favicon_padding);
            tv.setCompoundDrawablePadding(padding);

            int size = getResources().getDimensionPixelSize(R.dimen.favicon_size);
            mergedImage.setBounds(0, 0, size, size);

            Drawable[] compoundDrawables = tv.getCompoundDrawables();
            tv.setCompoundDrawables(mergedImage, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        } else {
            Drawable[] compoundDrawables = tv.getCompoundDrawables();
            Drawable mergedImage = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_favicon, getActivity().getTheme());
            tv.setCompoundDrawablesWithIntrinsicBounds(mergedImage, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
    }

    /**
     * Writes every field of the record and sets the visibility of each section. With no record,
     * all text is blanked and the share fab hidden.
     */
    private void show() {
        if (mRecord != null) {
            mTitleDetail.setText(mRecord.getTitle());
            updateLink(mSecret1Detail, mRecord.getLogin());

            mSecret2Detail.setText(mRecord.getPassword());
            mNotesDetail.setText(mRecord.getNotes());
            updateNotesMasker();

            // The strength bar's maximum comes from the meter, and the rating gives the label, the
            // animated progress and the bar's tint color.
            PasswordStrengthMeter meter = new PasswordStrengthMeter();
            mPasswordStrengthIndicator.setMax(meter.getMaxProgress());
            Score.Rating rating = meter.ratePassword(mRecord.getPassword());
            mPasswordStrengthIndicatorLabel.setText(meter.getStrengthLabel(rating, requireContext()));
            mPasswordStrengthIndicator.setProgressCompat(meter.getProgress(rating), true);
            mPasswordStrengthIndicator.getProgressDrawable().setColorFilter(meter.getM3ThemeColorInt(rating, getActivity()), PorterDuff.Mode.SRC_IN);

            updateLink(mLinkDetail, mRecord.getLink());

            // If title is empty, don't show it
            if (TextUtils.isEmpty(mRecord.getTitle())) {
                mTitleDetail.setVisibility(View.GONE);
            } else {
                mTitleDetail.setVisibility(View.VISIBLE);
            }

            // If url is empty, don't show url and related fields
            if (TextUtils.isEmpty(mRecord.getLink())) {
                mLinkDetail.setVisibility(View.GONE);
                mUrlHeader.setVisibility(View.GONE);
            } else {
                mLinkDetail.setVisibility(View.VISIBLE);
                mUrlHeader.setVisibility(View.VISIBLE);
            }

            // if username is empty, don't show it or the username header
            if (TextUtils.isEmpty(mRecord.getLogin())) {
                mSecret1Detail.setVisibility(View.GONE);
                mUserNameHeader.setVisibility(View.GONE);
            } else {
                mSecret1Detail.setVisibility(View.VISIBLE);
                mUserNameHeader.setVisibility(View.VISIBLE);
            }

            // If password is empty, don't show the password or the password header
            if (TextUtils.isEmpty(mRecord.getPassword())) {
                mSecret2Detail.setVisibility(View.GONE);
                mEyeballButton.setVisibility(View.GONE);
                mPasswordStrengthIndicator.setVisibility(View.GONE);
                mPasswordHeader.setVisibility(View.GONE);
                mPasswordStrengthIndicatorLabel.setVisibility(View.GONE);
            } else {
                mSecret2Detail.setVisibility(View.VISIBLE);
                mPasswordHeader.setVisibility(View.VISIBLE);
                setupViewPasswordRestricted();
                updatePasswordMasker();
            }

            // If password and username are both empty, don't show the username
            if (TextUtils.isEmpty(mRecord.getPassword()) && TextUtils.isEmpty(mRecord.getLogin())) {
                mSecret1Detail.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(mRecord.getLogin())) {
                mSecret1Detail.setVisibility(View.VISIBLE);
            }

            // If notes is empty, don't show it
            if (TextUtils.isEmpty(mRecord.getNotes())) {
                mNotesDetail.setVisibility(View.GONE);
                mNotesHeader.setVisibility(View.GONE);
            } else {
                mNotesDetail.setVisibility(View.VISIBLE);
                mNotesHeader.setVisibility(View.VISIBLE);
            }

            // Custom fields and files are rebuilt from the record on every call, so edits synced
            // in between are picked up.
            setCustomFields(mRecord.getCustomFieldsAsJSON());
            setFiles(mRecord.getFileData());
        } else {
            mTitleDetail.setText("");
            mSecret1Detail.setText("");
            mSecret2Detail.setText("");
            mNotesDetail.setText("");
            mLinkDetail.setText("");
            sharedFab.setVisibility(View.GONE);
        }
    }

    /**
     * A field is masked when enforcement masks all custom fields, or when it is a password field
     * and the "hide_passwords" setting is on. For example, with enforcement off and the setting
     * on, only password-type fields start hidden. The layout is cleared first so repeated calls do
     * not stack views.
     */
    private void setCustomFields(JSONArray fieldsJson) {
        boolean shouldMaskCustomFields = getMaskCustomFieldsEnforcement();
        boolean shouldMaskPassword = getHidePasswordsSetting();

        mCustomFieldsLayout.removeAllViews();
        int length = fieldsJson.length();
        for (int i = 0; i < length; i++) {
            JSONObject fieldObj = fieldsJson.optJSONObject(i);
            if (fieldObj != null) {
                CustomField customField = mCustomFieldTC.jsonToCustomField(fieldObj, false);
                boolean shouldMaskCurrentField = shouldMaskCustomFields || (shouldMaskPassword && customField.isPassword());

                addCustomField((NameAndTextFieldView) customField, i, shouldMaskCurrentField);
            }
        }
    }

    private boolean getMaskCustomFieldsEnforcement() {
        return EnforcementUtil.getBoolean(Enforcement.maskCustomFields);
    }

    private boolean getHidePasswordsSetting() {
        return Database.getBooleanSetting("hide_passwords");
    }

    /**
     * Inserts the field at position i, then prepares its value. A value that looks like a phone
     * number but not a URL or email, on a device with telephony support, is formatted for the
     * network country, and the raw text is kept if formatting returns null. The tag set here is
     * what favicon lookup searches for.
     */
    private void addCustomField(final NameAndTextFieldView ntField, int i, boolean shouldMaskField) {
        mCustomFieldsLayout.addView(ntField, i);

        String rawPhoneNumber = ntField.mFieldValueDetail.getText().toString();
        if (ValidateUtil.isValidPhoneNumber(rawPhoneNumber) && shouldShowTelephony
                && !ValidateUtil.isValidUrl(rawPhoneNumber) && !ValidateUtil.isValidEmail(rawPhoneNumber)) {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String countryIso = telephonyManager.getNetworkCountryIso();
            String formattedNumber = PhoneNumberUtils.formatNumber(rawPhoneNumber, countryIso);
            if (formattedNumber != null) {
                rawPhoneNumber = formattedNumber;
            }
        }

        // Mask custom field if enabled in settings
        TextMasker masker = new TextMasker(ntField.mFieldValueDetail, ntField.eyeball);
        masker.setEnabled(shouldMaskField);
        masker.setMasked(true);

        updateLink(ntField.mFieldValueDetail, rawPhoneNumber);
        ntField.mFieldValueDetail.setTag(CUSTOM_FIELD_BASE_TAG_NAME + i);

        // Password fields copy on tap through the permission check. On long press they zoom when
        // unmasked and copy when masked. Other fields use the classifying click listener.
        if (ntField.isPassword()) {

            ntField.mFieldValueDetail.setOnClickListener(v -> copyPassword(ntField.mFieldValueDetail));
            ntField.mFieldValueDetail.setOnLongClickListener(view -> {
                if (!masker.getMasked()) {
                    showPasswordZoom(ntField.mFieldValueDetail.getText().toString());
                } else {
                    copyPassword(ntField.mFieldValueDetail);
                }
                return true;
            });
        } else {
            ntField.mFieldValueDetail.setOnClickListener(defaultDetailOnClickListener);
        }
    }

    /**
     * Rebuilds the attachment list. A null array leaves it empty.
     */
    private void setFiles(JSONArray fileData) {
        mFileOrPhotoLayout.removeAllViews();
        if (fileData != null) {
            int length = fileData.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = fileData.optJSONObject(i);
                addFile(obj);
            }
        }
    }

    /**
     * Inflates one attachment row and starts its thumbnail load on the thread-pool executor. The
     * file's JSON object is stored as the tag of the row, the name and the cloud icon, so the
     * single click listener can read it back and ask the view model to download that file.
     */
    private void addFile(JSONObject obj) {
        View fileThumb = mInflater.inflate(R.layout.record_detail_view_view_file, null);

        ImageView fileThumbIcon = fileThumb.findViewById(R.id.file_thumb);
        fileThumbIcon.setImageDrawable(ResourceUtils.getTintedDrawable(getActivity(), R.drawable.ic_action_attachment));

        ImageView fileIcon = fileThumb.findViewById(R.id.file_icon);
        ResourceUtils.tintDrawable(getActivity(), fileIcon);
        fileThumb.setTag(obj);

        RecordFileThumbsLoader recordFileThumbsLoader = new RecordFileThumbsLoader(
                getActivity(),
                obj,
                fileThumbIcon,
                mRecord.getUid(),
                fileIcon
        );
        recordFileThumbsLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        View.OnClickListener clickListener = view -> {
            if (view.getTag() != null && view.getTag() instanceof JSONObject) {
                viewModel.downloadFile((JSONObject) view.getTag(), mRecord.getUid());
            }
        };

        fileThumb.setOnClickListener(clickListener);
        TextView fileName = fileThumb.findViewById(R.id.file_name);
        fileName.setTag(obj);
        fileName.setText(obj.optString(Record.File.title.getValue()));
        fileName.setOnClickListener(clickListener);

        String recordFileId = obj.optString(Record.File.id.getValue());
        // The cloud icon, which also starts a download, appears only for files not yet downloaded
        // to this device.
        if (!RecordFileDownloader.alreadyDownloaded(getActivity(), recordFileId)) {
            ImageView fileCloudIcon = fileThumb.findViewById(R.id.file_cloud);
            fileCloudIcon.setVisibility(View.VISIBLE);
            ResourceUtils.tintDrawable(getActivity(), fileCloudIcon);
            fileCloudIcon.setTag(obj);
            fileCloudIcon.setOnClickListener(clickListener);
        }

        TextView fileInfo = fileThumb.findViewById(R.id.file_info);
        long fileSize = obj.optLong(Record.File.size.getValue());
        fileInfo.setText(Formatter.formatFileSize(getActivity(), fileSize));
        mFileOrPhotoLayout.addView(fileThumb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Without a parent type the record is deleted from all references. With one, only the
     * reference in that parent is deleted. The result arrives through the pre-delete and delete
     * observers.
     */
    private void executeDeleteButtonClick() {
        if (mRecord == null) {
            return;
        }

        if (parentType == null) {
            viewModel.deleteAllReferences(mRecord.getUid());
        } else {
            viewModel.delete(mRecord.getUid(), parentUid, parentType);
        }
    }

    /**
     * Deletes the record directly in local storage and reports the uid to the host. On failure it
     * shows the delete error dialog.
     */
    public void doDelete() {
        if (mRecord == null) {
            return;
        }

        if (RecordDAO.delete(mRecord.getUid())) {
            mInterface.onRecordDeleted(mRecord.getUid());
        } else {
            DetailDialogs.showDeleteError((BaseFragmentActivity) getActivity());
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    private void call(String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        if (CoreUtils.canIntentBeHandled(getContext(), callIntent)) {
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            getActivity().startActivity(callIntent);
        } else {
            DisplayUtils.makeSecureToast(getActivity(), getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show();
        }
    }

    private void sendTextMessage(String phoneNumber) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phoneNumber));
        if (CoreUtils.canIntentBeHandled(getContext(), smsIntent)) {
            getActivity().startActivity(smsIntent);
        } else {

            DisplayUtils.makeSecureToast(getActivity(), getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show();
        }

    }

    private void sendEmail(String email) {
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        if (CoreUtils.canIntentBeHandled(getContext(), mailIntent)) {
            getActivity().startActivity(mailIntent);
        } else {
            DisplayUtils.makeSecureToast(getActivity(), getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show();
        }
    }

    private void showStringCopiedMessage(TextView tv) {
        String thisString = tv.getText().toString();
        showStringCopiedMessage(thisString, !TextMasker.isMasked(tv));
    }

    /**
     * Copies through the app's own clipboard helper, passing the masking flag and true as its
     * fourth argument.
     */
    private void showStringCopiedMessage(String source, boolean forceMask) {
        ClipboardManager clipboard = new ClipboardManager();
        clipboard.copyToClipboard(getActivity(), source, forceMask, true);
    }

    /**
     * The chosen item is matched by its label text against the string resources, so the actions do
     * not depend on their position in the list.
     */
    private void showPhoneDialog(final TextView tv, final String phoneNumber) {
        final CharSequence[] options = getPhoneDialogOptions();

        DismissOnPauseAlertDialogBuilder builder = new DismissOnPauseAlertDialogBuilder(getActivity());
        builder.setItems(options, (dialog, which) -> {
            if (getString(R.string.Call).contentEquals(options[which])) {
                call(phoneNumber);
            }

            if (getString(R.string.SendToMMS).contentEquals(options[which])) {
                sendTextMessage(phoneNumber);
            }

            if (getString(R.string.Copy).contentEquals(options[which])) {
                showStringCopiedMessage(tv);
            }
        });

        builder.createCancelable().show();
    }

    private CharSequence[] getPhoneDialogOptions() {
        List<String> options = new ArrayList<>();
        options.add(getString(R.string.Call));
        options.add(getString(R.string.SendToMMS));
        options.add(getString(R.string.Copy));

        return options.toArray(new CharSequence[options.size()]);
    }

    /**
     * Launch is offered only when some activity can open the https form of the URL, while Copy is
     * always offered. The choice is matched by label text.
     */
    private void showUrlDialog(final TextView tv, final String url) {
        List<String> options = new ArrayList<>();

        final String javaSucks = StringUtil.convertToHttps(url);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(javaSucks));
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(webIntent, 0);
        if (resInfo.size() > 0) {
            options.add(getString(R.string.Launch));
        }

        options.add(getString(R.string.Copy));
        final CharSequence[] items = options.toArray(new CharSequence[options.size()]);

        DismissOnPauseAlertDialogBuilder builder = new DismissOnPauseAlertDialogBuilder(getActivity());
        builder.setTitle(R.string.web_address_options).setItems(items, (dialog, which) -> {
            if (getString(R.string.Launch).contentEquals(items[which])) {
                openInBrowser(url);
            } else if (getString(R.string.Copy).contentEquals(items[which])) {
                showStringCopiedMessage(tv);
            }
        });

        builder.createCancelable().show();
    }

    /**
     * Returns without any message when no activity can open the https form of the URL. If the fill
     * feature should be offered first, an alert lets the user either open the URL directly or
     * start the fill tour with the same web intent.
     */
    private void openInBrowser(String url) {
        final String javaSucks = StringUtil.convertToHttps(url);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(javaSucks));

        BaseFragmentActivity activity = getBaseFragmentActivity();

        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(webIntent, 0);
        if (resInfo.size() < 1) {
            return;
        }

        if (FillUtils.shouldPromptToActivateKeeperFillBeforeOpeningUrl(activity)) {
            DialogUtils.FillActivateAlertListener listener = new DialogUtils.FillActivateAlertListener() {
                @Override
                public void onCancel() {
                    startActivity(webIntent);
                }

                @Override
                public void onActivate() {
                    launchKeeperFillLifecycleObserver.launchKeeperFillTour(webIntent);
                }
            };
            DialogUtils.showFillActivateAlert(activity, recordLaunchFastFillAlertCheckedChangeListener, listener);
        } else {
            startActivity(webIntent);
        }
    }

    /**
     * Unlike the phone and URL dialogs, items here are matched by position: 0 sends an email, 1
     * copies.
     */
    private void showEmailDialog(final TextView tv, final String email) {
        final CharSequence[] options = {
                getString(R.string.SendEmail),
                getString(R.string.Copy)
        };

        DismissOnPauseAlertDialogBuilder builder = new DismissOnPauseAlertDialogBuilder(getActivity());
        builder.setItems(options, (dialog, which) -> {
            if (0 == which) {
                sendEmail(email);
            } else if (1 == which) {
                showStringCopiedMessage(tv);
            }
        });

        builder.createCancelable().show();
    }

    /**
     * Copying is refused with a toast when the record lacks view-password permission. The tv
     * argument must not be null.
     */
    private void copyPassword(TextView tv) {
        Objects.requireNonNull(tv);
        if (!mRecord.getViewPasswordPermission().granted()) {
            DisplayUtils.makeSecureToast(getContext(), R.string.copy_password_restriction, Toast.LENGTH_SHORT).show();
        } else {
            showStringCopiedMessage(tv);
        }
    }

    private void showPasswordZoom(String password) {
        Objects.requireNonNull(password);
        PasswordZoomBottomSheetDialogFragment
                .newInstance(password)
                .show(getParentFragmentManager(), PasswordZoomBottomSheetDialogFragment.getTAG());
    }

    /**
     * The long-press listener on the password and the pinch listener on the scroll view both lead
     * to the zoom sheet. The pinch shows it only while the password is unmasked.
     */
    private void setupPasswordZoom(View view) {
        mSecret2Detail.setOnLongClickListener(mSecret2DetailOnLongClickListener);
        ScaleGestureRecognizingScrollView scrollView = view.findViewById(R.id.scroll_view);
        // Show zoomed password on expand
        scrollView.setOnScaleListener(() -> {
            if (!passwordMasker.getMasked()) {
                showPasswordZoom(mRecord.getPassword());
            }
        });
    }

    /* Interface */

    public Record getRecord() {
        return mRecord;
    }

    public String getParentUid() {
        return parentUid;
    }

    public FolderType getParentType() {
        return parentType;
    }

    /**
     * Download results that arrive while the fragment is below STARTED are dropped, so no dialog
     * or toast is raised on a stopped screen.
     */
    @Override
    public void onFileDownloadComplete(FileDownloadResponseStatus responseStatus, final Uri file, final String recordUid, final String fileName) {
        // Ignore results that arrive while the fragment is not started
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }

        viewModel.onFileDownloadComplete(responseStatus, file, recordUid, fileName);
    }

    private void unableToDecrypt() {
        DisplayUtils.makeSecureToast(getActivity(), R.string.files_error_decrypting, Toast.LENGTH_LONG).show();
    }

    /**
     * Check whether the device can make phone calls.
     *
     * @return boolean
     */

    private boolean hasPhone() {
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(callIntent, 0);
            return resInfo.size() > 0;
        }

        return false;
    }

    /**
     * Requires the telephony feature and at least one activity for an "sms:" view intent.
     */
    private boolean hasSMS() {
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(smsIntent, 0);
            return resInfo.size() > 0;
        }
        return false;
    }

    private boolean canShare() {
        return !EnforcementUtil.getBoolean(Enforcement.restrictSharingAll);
    }

    private void executeShareFabClick() {
        mInterface.shareRecord(mRecord.getUid());
    }

    private void refreshTapTarget() {
        refreshTapTarget(true);
    }

    /**
     * Skipped once shown and during onboarding. Any existing target is dismissed before a new one
     * is anchored to the share fab, 300 ms later when delayed. If the user taps the target, the
     * fab is clicked, and either way the target is stored as shown so it does not return.
     */
    private void refreshTapTarget(boolean delayed) {
        if (tapTargetShown || onboardingFlow) {
            return;
        }

        dismissTapTarget();
        tapTarget = new KeeperTapTarget(getActivity(), sharedFab, R.string.tool_tip_share_fab_header, R.string.tool_tip_share_fab_body);
        tapTarget.showDelayed(clicked -> {
            if (clicked) {
                sharedFab.performClick();
            }
            setTapTargetShown();
        }, delayed ? 300 : 0);
    }

    private void dismissTapTarget() {
        if (tapTarget != null) {
            tapTarget.dismiss();
        }
    }


    private void setTapTargetShown() {
        tapTargetShown = true;
        Database.setBooleanSetting("tooltip_shared_record_show", true);
    }

    /**
     * Captures the add-to-scan item and shows it only for ignored records. Move is removed when
     * there is no parent type, because the move needs a source folder. For records the user does
     * not own, delete is relabelled as remove.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        setupFavoritesIcon(menu);
        setupWatchFavoritesMenuItem(menu);
        if (menu != null) {
            addToScan = menu.findItem(R.id.add_to_scan);

            if (viewModel != null && mRecord != null) {
                setAddToScanVisible(viewModel.isBreachWatchIgnored(mRecord));
            }

            if (!hasParentInfo()) {
                menu.removeItem(R.id.move_to);
            }

            if (mRecord != null && !mRecord.isOwner()) {
                MenuItem item = menu.findItem(R.id.deleteRecord);
                item.setTitle(R.string.record_remove);
            }
        }
    }

    /**
     * Toggles watch favorite on the in-memory record, copies the latest stored revision onto it
     * before saving as modified, then refreshes the menu and passes the record to the host to save
     * without a refresh.
     */
    private void handleWatchFavoriteClick() {
        boolean isFavorite = mRecord.isWatchFavorite();

        mRecord.setWatchFavorite(!isFavorite);
        Record latestRecord = RecordDAO.getRecordByUid(mRecord.getUid());
        if (latestRecord != null) {
            mRecord.setRevision(latestRecord.getRevision());
        }
        RecordDAO.save(mRecord, RecordDAO.Extra.DoNotSave, RecordDAO.RecordModified.MarkRecordModified, RecordDAO.Force.DoNotForce);

        DisplayUtils.makeSecureToast(getActivity(), getString(mRecord.isWatchFavorite() ? R.string.watch_favorite_added : R.string.watch_favorite_removed), Toast.LENGTH_SHORT).show();
        invalidateMenu();
        mInterface.saveRecordWithoutRefresh(mRecord);
    }

    /**
     * Exactly one of the add and remove items is visible. The add listener uses the isFavorite
     * value captured when the menu was prepared; since that item is visible only when it is false,
     * a click sets favorite to true. Both items save, refresh the menu and list, and start a sync.
     */
    private void setupFavoritesIcon(Menu menu) {
        if (mRecord == null) {
            return;
        }

        final boolean isFavorite = mRecord.isFavorite();
        final MenuItem addItem = menu.findItem(R.id.addToFavorites);
        final MenuItem removeItem = menu.findItem(R.id.removeFromFavorites);

        if (removeItem != null) {
            removeItem.setVisible(isFavorite);
            removeItem.setOnMenuItemClickListener(item -> {
                mRecord.setFavorite(false);
                RecordDAO.save(mRecord, RecordDAO.Extra.DoNotSave, RecordDAO.RecordModified.MarkRecordModified, RecordDAO.Force.DoNotForce);

                DisplayUtils.makeSecureToast(getActivity(), getString(R.string.favorites_removed), Toast.LENGTH_SHORT).show();
                invalidateMenu();
                notifyDataSetChanged();
                getBaseFragmentActivity().startInternetSyncTask();
                return true;
            });
        }

        if (addItem == null) {
            return;
        }

        addItem.setVisible(!isFavorite);
        final int favoritesIcon = isFavorite ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_white_24dp;
        final Drawable d = ResourcesCompat.getDrawable(getResources(), favoritesIcon, getActivity().getTheme());
        if (d != null) {
            ResourceUtils.tintDrawable(d, ContextCompat.getColor(getActivity(), R.color.toolbar_icon));
            addItem.setIcon(d);
        }

        addItem.setOnMenuItemClickListener(item -> {
            mRecord.setFavorite(!isFavorite);
            RecordDAO.save(mRecord, RecordDAO.Extra.DoNotSave, RecordDAO.RecordModified.MarkRecordModified, RecordDAO.Force.DoNotForce);

            DisplayUtils.makeSecureToast(getActivity(), getString(R.string.favorites_added), Toast.LENGTH_SHORT).show();
            invalidateMenu();
            notifyDataSetChanged();
            getBaseFragmentActivity().startInternetSyncTask();
            return true;
        });
    }

    /**
     * The watch-favorites item keeps one id and swaps its title to match the current state.
     */
    private void setupWatchFavoritesMenuItem(Menu menu) {
        if (mRecord == null) {
            return;
        }

        boolean isWatchFavorite = mRecord.isWatchFavorite();
        MenuItem addWatchFavorites = menu.findItem(R.id.addToWatchFavorites);

        if (addWatchFavorites == null) {
            return;
        }

        if (isWatchFavorite) {
            addWatchFavorites.setTitle(R.string.remove_from_watch_favs);
        } else {
            addWatchFavorites.setTitle(R.string.add_to_watch_favs);
        }
    }

    public void reloadAssociatedUsers() {
        if (mRecord == null) {
            return;
        }

        associatedUsersLayout.getAssociatedUsersForRecord(mRecord.getUid(), getBaseFragmentActivity());
    }

    /**
     * An open share sheet is closed first and consumes the back press. Otherwise an onboarding
     * session is cancelled if the link was never opened, and the superclass handles the press.
     */
    @Override
    public boolean onBackPressed(boolean clearingBackStack) {
        if (getMaterialSheetFab() != null && getMaterialSheetFab().isSheetVisible()) {
            getMaterialSheetFab().hideSheet();
            return true;
        }

        if (tourFillPasswordEvent != null && !openedLink) {
            tourFillPasswordEvent.cancel();
        }

        return super.onBackPressed(clearingBackStack);
    }

    /**
     * Only OK results from the folder picker act; cancelled picks are ignored. Other request codes
     * go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case REQUEST_CODE_LINK_TO: {
                if (resultCode == Activity.RESULT_OK) {
                    FolderSelectorActivity.SelectedFolderResult selectedFolderResult = FolderSelectorActivity.getSelectedFolderResult(data);
                    linkTo(selectedFolderResult);
                }
                break;
            }

            case REQUEST_CODE_MOVE_TO: {
                if (resultCode == Activity.RESULT_OK) {
                    FolderSelectorActivity.SelectedFolderResult selectedFolderResult = FolderSelectorActivity.getSelectedFolderResult(data);
                    moveTo(selectedFolderResult);
                }
                break;
            }

            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }

        }
    }

    /**
     * Opens the folder picker titled for moving, seeded with the current parent and this one
     * record uid.
     */
    private void launchMoveTo() {
        if (getActivity() == null ) {
            return;
        }

        final ArrayList<String> recordUidList = new ArrayList<>();
        recordUidList.add(mRecord.getUid());

        startActivityForResult(
                FolderSelectorActivity.getIntent(
                        getActivity(),
                        getString(R.string.move),
                        parentUid,
                        recordUidList
                ),
                REQUEST_CODE_MOVE_TO
        );
    }

    /**
     * Uses the same picker as a move, but with the shortcut title and the link request code.
     */
    private void launchLinkTo() {
        if (getActivity() == null ) {
            return;
        }

        final ArrayList<String> recordUidList = new ArrayList<>();
        recordUidList.add(mRecord.getUid());

        startActivityForResult(
                FolderSelectorActivity.getIntent(
                        getActivity(),
                        getString(R.string.create_shortcut_title),
                        parentUid,
                        recordUidList
                ),
                REQUEST_CODE_LINK_TO
        );
    }

    /**
     * Moves from the current parent to the picked folder. The menu item exists only when a parent
     * type is known.
     */
    private void moveTo(FolderSelectorActivity.SelectedFolderResult selectedFolderResult) {
        viewModel.move(
                mRecord.getUid(),
                parentUid,
                parentType,
                selectedFolderResult.getUid(),
                selectedFolderResult.getType()
        );
    }

    /**
     * Creates a shortcut in the picked folder. No source parent is needed, since the record stays
     * where it is.
     */
    private void linkTo(FolderSelectorActivity.SelectedFolderResult selectedFolderResult) {
        viewModel.link(mRecord.getUid(), selectedFolderResult.getUid(), selectedFolderResult.getType());
    }

    private boolean hasParentInfo() {
        return parentType != null;
    }

    /**
     * Breach results are shown only for paid accounts. A high-risk result turns on the title dot,
     * and the add-to-scan item is shown only for an ignored result. Without a record or a paid
     * account everything is hidden.
     */
    private void updateBreachWatchStatus() {
        if (getActivity() == null) {
            return;
        }

        if (getRecord() != null && viewModel.isPaidBreachWatchAccount()) {
            ScanResult scanResult = viewModel.getBreachWatchScanResult(getRecord());
            boolean isIgnored = scanResult instanceof ScanResult.ResolvedIgnored;

            showNotificationTitleDot(scanResult instanceof ScanResult.HighRisk);
            setAddToScanVisible(isIgnored);
            displayScanResult(scanResult);
        } else {
            showBreachWatchSection(BreachWatchSection.NONE);
            setAddToScanVisible(false);
            showNotificationTitleDot(false);
        }
    }

    /**
     * Result types other than these three map to NONE and hide the whole section.
     */
    private void displayScanResult(ScanResult scanResult) {
        if (scanResult instanceof ScanResult.HighRisk) {
            showBreachWatchSection(BreachWatchSection.HIGH_RISK);
        } else if (scanResult instanceof ScanResult.ResolvedChanged) {
            showBreachWatchSection(BreachWatchSection.RESOLVED_CHANGED);
        } else if (scanResult instanceof ScanResult.ResolvedIgnored) {
            showBreachWatchSection(BreachWatchSection.RESOLVED_IGNORED);
        } else {
            showBreachWatchSection(BreachWatchSection.NONE);
        }
    }

    /**
     * Each case hides the competing layouts before showing its own, so at most one status block is
     * visible.
     */
    private void showBreachWatchSection(BreachWatchSection section) {
        switch (section) {
            case NONE:
                hideBreachWatchSection();
                break;
            case RESOLVED_CHANGED:
                hideBreachWatchHighRisk();
                showBreachWatchResolvedChanged();
                break;
            case RESOLVED_IGNORED:
                hideBreachWatchHighRisk();
                showBreachWatchResolvedIgnored();
                break;
            case HIGH_RISK:
                hideBreachWatchResolved();
                showBreachWatchHighRisk();
                break;
            default:
                hideBreachWatchSection();
                break;
        }
    }

    /**
     * Click listeners are set again each time the section is shown. Ignore works only on editable
     * records; afterwards the status is recomputed, which swaps the high-risk block for the
     * ignored one, and a sync is started.
     */
    private void showBreachWatchHighRisk() {
        breachWatchHighRiskLayout.setVisibility(View.VISIBLE);
        breachWatchHighRiskResolve.setOnClickListener(v -> showHighRiskInfoDialog());
        breachWatchHighRiskIgnore.setOnClickListener(v -> {
            if (RecordUtil.isRecordEditable(mRecord, getActivity())) {
                viewModel.breachWatchIgnoreRecord(getRecord());
                updateBreachWatchStatus();
                getBaseFragmentActivity().startInternetSyncTask();
            }
        });
    }

    private void hideBreachWatchHighRisk() {
        breachWatchHighRiskLayout.setVisibility(View.GONE);
    }

    private void showBreachWatchResolvedChanged() {
        breachWatchResolvedChangedLayout.setVisibility(View.VISIBLE);
        breachWatchResolvedIgnoredLayout.setVisibility(View.GONE);
    }

    private void showBreachWatchResolvedIgnored() {
        breachWatchResolvedIgnoredLayout.setVisibility(View.VISIBLE);
        breachWatchResolvedChangedLayout.setVisibility(View.GONE);
    }

    private void hideBreachWatchResolved() {
        breachWatchResolvedChangedLayout.setVisibility(View.GONE);
        breachWatchResolvedIgnoredLayout.setVisibility(View.GONE);
    }

    private void hideBreachWatchSection() {
        hideBreachWatchHighRisk();
        hideBreachWatchResolved();
    }

    private void setAddToScanVisible(boolean visible) {
        if (addToScan != null) {
            addToScan.setVisible(visible);
        }
    }

    private void showHighRiskInfoDialog() {
        KeeperCustomDialogFragment.Builder dialogBuilder = new KeeperCustomDialogFragment.Builder()
                .topDrawable(R.drawable.ic_warning_filled_red_24dp)
                .topDrawableTint(ThemeUtil.getThemeColorInt(requireContext(), R.attr.colorError))
                .title(getString(R.string.high_risk_password))
                .subtitle(getHighRiskInfoSubtitle())
                .message(getHowToResolveSteps())
                .positiveButton(getString(R.string.got_it), () -> {});

        dialogBuilder.build().show(getFragmentManager(), KeeperCustomDialogFragment.TAG);
    }

    /**
     * The subtitle joins the description and the resolve heading with a blank line between them.
     */
    private String getHighRiskInfoSubtitle() {
        return getString(R.string.high_risk_description) + "\n\n" + getString(R.string.how_to_resolve);
    }

    /**
     * Builds a two-step numbered list, "1. ", first step, a blank line, then "2. " and the second
     * step.
     */
    private String getHowToResolveSteps() {
        return "1. " + getString(R.string.how_to_resolve_1) + "\n\n" + "2. " + getString(R.string.how_to_resolve_2);
    }

    /**
     * The upsell snackbar needs both the view and a context. If either is missing it is silently
     * skipped.
     */
    private void showBreachedUpsell() {
        View fragmentView = getView();
        Context context = getContext();
        if (fragmentView != null && context != null) {
            BreachWatchUpsell breachWatchUpsell = new BreachWatchUpsell(fragmentView, context);
            breachWatchUpsell.showUpsellSnackbar();
        }
    }

    private void handleCopyTotpToClipboard(@NonNull RecordDetailViewEvent.CopyTotpToClipboard viewEffects) {
        showStringCopiedMessage(viewEffects.getTotp(), false);
    }

    /**
     * The one-element arrays are state shared by the three listeners. A password change from the
     * edit screen, accepted only once the tap target has been shown, stores the old and new
     * passwords and shows the sheet. A history request from the sheet sets the flag and opens
     * history 250 ms later. When history asks to show the sheet again, it is reopened with the
     * same stored passwords only if the flag is set, and the flag is cleared so that happens once.
     */
    private void setupFragmentResultListeners() {
        final String[] passwords = new String[]{"", ""};
        final Boolean[] historyRequested = {false};

        getParentFragmentManager()
                .setFragmentResultListener(RecordEditFragment.KEY_PASSWORD_CHANGED_REQUEST, this, (requestKey, bundle) -> {
                    if (tapTargetShown) {
                        passwords[0] = bundle.getString(RecordEditFragment.KEY_OLD_PASSWORD);
                        passwords[1] = bundle.getString(RecordEditFragment.KEY_NEW_PASSWORD);

                        showPasswordChangedBottomSheetDialogFragment(passwords[0], passwords[1]);
                    }

                });
        getParentFragmentManager()
                .setFragmentResultListener(PasswordChangedBottomSheetDialogFragment.KEY_SHOW_RECORD_HISTORY_REQUEST, this, (requestKey, bundle) -> {
                    Handler handler = new Handler(Looper.getMainLooper());
                    historyRequested[0] = true;
                    handler.postDelayed(() -> {
                        mInterface.viewRecordHistory(mRecord, parentUid, parentType);
                    }, 250);
                });
        getParentFragmentManager()
                .setFragmentResultListener(VersionHistoryRecordListsFragment.getKEY_SHOW_PASSWORD_CHANGED_REQUEST(), this, (requestKey, bundle) -> {
                    if (historyRequested[0]) {
                        historyRequested[0] = false;
                        showPasswordChangedBottomSheetDialogFragment(passwords[0], passwords[1]);
                    }

                });
    }

    private void showPasswordChangedBottomSheetDialogFragment(String oldPassword, String newPassword) {
        PasswordChangedBottomSheetDialogFragment
                .newInstance(oldPassword, newPassword)
                .show(getParentFragmentManager(), PasswordChangedBottomSheetDialogFragment.TAG);
    }

    private void executeTyperShareFabClick() {
        if (viewModel.isTyperResolvedAndCertified()) {
            viewModel.launchTyper(mRecord.getPassword());
        }
    }

    private void displayToast(@NonNull RecordDetailViewEvent.ToastMessage viewEvent) {
        DisplayUtils.makeSecureToast(getActivity(), viewEvent.getMessage(), Toast.LENGTH_LONG).show();
    }

    private void displayDialog(@NonNull RecordDetailViewEvent.DialogMessage viewEvent) {
        displayDialog(viewEvent.getTitle(), viewEvent.getMessage(), viewEvent.getPositiveButton());
    }

    private void displayDialog(String title, String message, String positiveButton) {
        new KeeperDialogFragment.Builder()
                .title(title)
                .message(message)
                .positiveButtonText(positiveButton)
                .build()
                .show(getParentFragmentManager(), KeeperDialogFragment.TAG);
    }

    /**
     * Passes this fragment as the listener, so the downloader reports back through
     * onFileDownloadComplete.
     */
    private void startFileDownload(@NonNull RecordDetailViewEvent.ReadyToDownload viewEvent) {
        new RecordFileDownloader(requireActivity(), this, viewEvent.getFileId(), viewEvent.getRecordUid(), viewEvent.getFileName()).startDownload();
    }

    private void displayEnterpriseFilePlanNotActive(@NonNull RecordDetailViewEvent.DisplayEnterpriseFilePlanNotActive viewEvent) {
        displayDialog(
                getString(viewEvent.getTitle()),
                getString(viewEvent.getMessage()),
                getString(R.string.OK)
        );
    }

    private void displayStoragePaymentRequired(@NonNull RecordDetailViewEvent.DisplayStoragePaymentRequired viewEvent) {
        RecordFileUpsell.newInstance(requireActivity()).showUpsell(
                viewEvent.getPurchaseId(), viewEvent.getPaymentMode(), RecordFileUpsell.UploadOrDownload.Download
        );
    }

    private void displayRecordFileUpsell(@NonNull RecordDetailViewEvent.DisplayRecordFileUpsell viewEvent) {
        RecordFileUpsell.newInstance(requireActivity()).setupAndShowUpsell(viewEvent.getErrorCode());
    }

    /**
     * Hands the intent to StartActivityUtil.startActivityExcludingChromium.
     */
    private void startActivityExcludingChromium(@NonNull RecordDetailViewEvent.StartActivityExcludingChromium viewEvent) {
        StartActivityUtil.startActivityExcludingChromium(requireActivity(), viewEvent.getIntent());
    }

    private void showProgressBar() {
        progressBarDelegate.showProgressBar(getParentFragmentManager());
    }

    private void hideProgressBar() {
        progressBarDelegate.hideProgressBar();
    }

    /**
     * The record is drawn again before the progress dialog is shown for the file load. A later
     * HideProgressBar event closes it.
     */
    private void prepareToLoadFile() {
        show();
        showProgressBar();
    }

    /**
     * Both the analytics id and the dialog type must be non-null before the payment flow is
     * launched.
     */
    private void showPlgPaymentDialog(int paymentMode, AppInitiatedPurchase.Id analyticsId, PlgDialogType dialogType) {
        Objects.requireNonNull(analyticsId);
        Objects.requireNonNull(dialogType);
        new PaymentHelperProvider(requireActivity()).getPaymentHelper().launchPaymentWithPlgDialog(
                requireActivity(), paymentMode, analyticsId, dialogType
        );
    }
}
