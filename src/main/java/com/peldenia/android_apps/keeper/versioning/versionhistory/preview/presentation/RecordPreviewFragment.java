/*
 * Shows a read-only preview of a record, either an earlier version from version history or a
 * deleted record, and lets the user restore it. The two factory methods pack the chosen use case,
 * the record and extra details into the arguments bundle. onCreate unpacks them and picks the
 * options menu, and each onResume re-reads the record and fills the views through refreshView and
 * show. Restore requests pass through a confirmation dialog to RecordPreviewViewModel, whose
 * results, view events and favicons are observed from onActivityCreated and turned into toasts,
 * dialogs, a progress spinner or navigation to the record detail. Taps on fields send the text to
 * the browser, email, phone or SMS apps, or to the clipboard, with passwords, notes and custom
 * field values masked according to enforcements and the user's setting.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.CustomFieldTypeConverter;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.common.keeperfill.FillUtils;
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.password.PasswordConfigRetriever;
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.common.password.Score;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker;
import com.peldenia.android_apps.keeper.databinding.RecordPreviewViewBinding;
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog;
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder;
import com.peldenia.android_apps.keeper.dialogs.KeeperBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldView;
import com.peldenia.android_apps.keeper.files.RecordFileThumbsLoader;
import com.peldenia.android_apps.keeper.record.DisplayFaviconResultsHelper;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordInfoDialogFragment;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.ValidateUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;
import com.peldenia.android_apps.keeper.versioning.VersioningDateFormatter;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetFaviconsUseCase;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain.RevertRecordUseCase.RevertRecordUseCaseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Hilt_ superclass wires dependency injection into the fragment. Several lifecycle methods
 * call getBaseFragmentActivity() without a null check, so the fragment expects to be hosted by a
 * BaseFragmentActivity.
 */
public class RecordPreviewFragment extends Hilt_RecordPreviewFragment {
	public static final String TAG = "RecordPreviewFragment";
    /**
     * The argument keys below are written by the factory methods and read back in onCreate and
     * onResume. Changing one side alone makes the lookup return null.
     */
    private static final String PREVIEW_USE_CASE = "preview_use_case";
	/**
	 * This is the prefix of the view tag given to each custom field value, with the JSON index
	 * appended. For example, the field at index 2 gets "tv2". getFieldsForFavicons builds the same
	 * string, so a favicon result can be matched to its view.
	 */
	private static final String CUSTOM_FIELD_BASE_TAG_NAME = "tv";
    private static final String RECORD_TO_PREVIEW = "record_to_preview";
	private static final String RECORD_VERSION_NUMBER = "record_version_number";
	private static final String RECORD_ACTIVITY = "record_activity";
	private static final String CURRENT_RECORD = "current_record";
    /**
     * Holds parentUid whatever the folder type is. launchRecordDetail passes it on together with
     * parentType.
     */
    private static final String PARENT_UID = "shared_folder_uid";
    /**
     * Stored as the enum's name string. onCreate maps it back with FolderType.valueOf, and a blank
     * or missing value becomes a null parentType.
     */
    private static final String PARENT_FOLDER_TYPE = "parent_folder_type";
    /**
     * Set in onCreateView and cleared in onDestroyView. getBinding returns it unchecked, so view
     * access is only valid between those two calls.
     */
    @Nullable
	private RecordPreviewViewBinding _binding = null;
    /**
     * Reloaded from the arguments on every onResume, so the bundle, not this field, is the lasting
     * source of the record.
     */
    private Record recordToPreview;
    /**
     * Set only when the host Context implements the listener. Both call sites check it for null.
     */
    private RestoreDeletedRecordListener deletedRecordListener;
    @NonNull
	private TextMasker notesMasker;
    @NonNull
	private TextMasker passwordMasker;
    /**
     * The checkbox state is inverted before it is stored. Ticking the box (isChecked true) saves
     * false under "keeperfillLaunchRecordAlert_shouldShow", so the fill activation alert stops
     * appearing before links are opened.
     */
    private final CompoundButton.OnCheckedChangeListener recordLaunchFastFillAlertCheckedChangeListener = (buttonView, isChecked) -> FillUtils.setShouldShowFastFillActivateAlert("keeperfillLaunchRecordAlert_shouldShow", !isChecked);
    /**
     * Classifies the tapped text in a fixed order: URL, then email, then phone. Text that passes
     * the URL check opens the browser even if it would also pass the phone check. A phone number
     * falls through to a plain copy when shouldShowTelephony is false.
     */
    private final View.OnClickListener defaultDetailOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			String textString = tv.getText().toString();

			if (ValidateUtil.isValidUrl(textString)) {
				openInBrowser(textString);
			} else if (ValidateUtil.isValidEmail(textString)) {
				showEmailDialog(tv, textString);
			} else if (ValidateUtil.isValidPhoneNumber(textString) && shouldShowTelephony) {
				showPhoneDialog(tv, textString);
			} else {
				showStringCopiedMessage(tv);
			}
		}
	};
	/**
	 * A long press shows the options dialog rather than opening the link. Returning true consumes
	 * the press, so the click listener does not also run for it.
	 */
	private final View.OnLongClickListener linkLongClickListener = view -> {
        TextView tv = (TextView) view;
        String textString = tv.getText().toString();
        showUrlDialog(tv, textString);
        return true;
    };
	/**
	 * When the record's view-password permission is not granted, tapping the password shows a
	 * restriction toast instead of copying the text.
	 */
	private final View.OnClickListener mSecret2DetailOnClickListener = v -> {
        if (!recordToPreview.getViewPasswordPermission().granted()) {
            DisplayUtils.makeSecureToast(getContext(), R.string.copy_password_restriction, Toast.LENGTH_SHORT).show();
        } else {
            showStringCopiedMessage(getBinding().secret2Detail);
        }
    };
	/**
	 * Used for the login and notes views. It copies the text without the URL, email or phone
	 * checks that defaultDetailOnClickListener applies.
	 */
	private final View.OnClickListener complexDetailOnClickListener = v -> showStringCopiedMessage((TextView) v);

    private FolderType parentType;
    private LayoutInflater layoutInflater;
	/**
	 * Kept so that dismissDialogs can close it before another dialog opens.
	 */
	private RecordInfoDialogFragment recordInfoDialogFragment;
    @Nullable
    private KeeperDialogFragment keeperDialogFragment;
	/**
	 * A fresh instance is created on each onCreateView. showProgressBar and hideProgressBar drive
	 * it from ShowProgressBar view events.
	 */
	private CircularProgressDialog progressDialog;
    private CustomFieldTypeConverter customFieldTypeConverter;
    private RecordPreviewViewModel viewModel;
    /**
     * Computed in onCreateView. It is true only when both hasPhone and hasSMS succeed, and it
     * gates the phone dialog and the formatting of custom field phone numbers.
     */
    private boolean shouldShowTelephony;
	private Record currentRecord;
	private String recordActivity;
	private String recordVersionNumber;
	private VersioningDateFormatter versioningDateFormatter;
	/**
	 * Read from the arguments in onCreate. It decides the menu, the title, whether the restore bar
	 * and version header are visible, the confirmation text, and which view model call a
	 * confirmation triggers.
	 */
	private PreviewUseCase previewUseCase;
    private String parentUid;
    private LaunchKeeperFillLifecycleObserver launchKeeperFillLifecycleObserver;

    private enum PreviewUseCase {
        RestorePreviousVersion,
        RestoreDeletedRecord
    }

	public static RecordPreviewFragment newInstanceForVersionHistory(@NonNull Record previousRecordVersion, @NonNull Record currentRecord, @NonNull String recordVersionNumber, @NonNull String recordActivity, String parentUid, FolderType parentType) {
		Objects.requireNonNull(previousRecordVersion);
        Objects.requireNonNull(currentRecord);
		Objects.requireNonNull(recordVersionNumber);
        Objects.requireNonNull(recordActivity);
		Bundle bundle = new Bundle();
        bundle.putSerializable(PREVIEW_USE_CASE, PreviewUseCase.RestorePreviousVersion);
		bundle.putParcelable(RECORD_TO_PREVIEW, previousRecordVersion);
		bundle.putString(RECORD_VERSION_NUMBER, recordVersionNumber);
        bundle.putString(RECORD_ACTIVITY, recordActivity);
        bundle.putParcelable(CURRENT_RECORD, currentRecord);
        bundle.putString(PARENT_UID, parentUid);
        bundle.putString(PARENT_FOLDER_TYPE, parentType != null ? parentType.name() : null);
		RecordPreviewFragment fragment = new RecordPreviewFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * No version number, activity or current record is stored for this use case, so those fields
	 * stay null. launchConfirmDialog then returns at once, and restoring goes through the menu
	 * action instead.
	 */
	public static RecordPreviewFragment newInstanceForDeletedRecord(@Nullable Record deletedRecord, String parentUid, FolderType parentType) {
		Bundle args = new Bundle();
		args.putSerializable(PREVIEW_USE_CASE, PreviewUseCase.RestoreDeletedRecord);
		args.putParcelable(RECORD_TO_PREVIEW, deletedRecord);
        args.putString(PARENT_UID, parentUid);
		args.putString(PARENT_FOLDER_TYPE, parentType != null ? parentType.name() : null);

		RecordPreviewFragment recordPreviewFragment = new RecordPreviewFragment();
		recordPreviewFragment.setArguments(args);
		return recordPreviewFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requireActivity throws if the fragment is not attached. The formatter is given the
		// application context, so it does not hold a reference to the activity.
		FragmentActivity activity = requireActivity();
        Context applicationContext = activity.getApplicationContext();
		versioningDateFormatter = new VersioningDateFormatter(new AndroidResourceProvider(applicationContext));
		Bundle arguments = getArguments();
		// Only the version history use case reads the version number, activity and current record.
		// The record, parent uid and parent type are read for both use cases.
		if(arguments != null) {
            previewUseCase = (PreviewUseCase) arguments.getSerializable(PREVIEW_USE_CASE);
            if (previewUseCase == PreviewUseCase.RestorePreviousVersion) {
                recordVersionNumber = arguments.getString(RECORD_VERSION_NUMBER);
                recordActivity = arguments.getString(RECORD_ACTIVITY);
                currentRecord = arguments.getParcelable(CURRENT_RECORD);
                // Each use case installs its own menu resource. onOptionsItemSelected handles the
                // item ids from both.
                setupOptionsMenu(R.menu.record_preview_menu);
            } else if (previewUseCase == PreviewUseCase.RestoreDeletedRecord) {
                setupOptionsMenu(R.menu.deleted_records_action_mode_menu);
            }
            recordToPreview = (Record) arguments.getParcelable(RECORD_TO_PREVIEW);
            parentUid = arguments.getString(PARENT_UID);
			String folderTypeString = arguments.getString(PARENT_FOLDER_TYPE);
			// A blank or missing name gives a null parentType. A name that is not a FolderType
			// constant makes valueOf throw IllegalArgumentException.
			parentType =  !StringUtil.isBlank(folderTypeString) ? FolderType.valueOf(folderTypeString) : null;
        }
        // The observer is built in onCreate against the activity's result registry and added to
        // this fragment's lifecycle. openInBrowser later uses it to start the fill tour with a
        // pending browser intent.
        launchKeeperFillLifecycleObserver = new LaunchKeeperFillLifecycleObserver(requireActivity(), requireActivity().getActivityResultRegistry(), "LAUNCH_KEEPER_FILL_TOUR-Preview");
        getLifecycle().addObserver(launchKeeperFillLifecycleObserver);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();
        if (activity == null) return;
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes while the fragment exists.
        viewModel = new ViewModelProvider(this).get(RecordPreviewViewModel.class);
		// The observers are bound to getViewLifecycleOwner, so they stop when the view is
		// destroyed and are attached again when a new view is created. Each wrapper is consumed
		// before it is handled.
		viewModel.restoreRecordResult().observe(getViewLifecycleOwner(), resultEvent -> {
            if (resultEvent != null) {
				RevertRecordUseCaseResult result = resultEvent.consume();
				handleRestoreRecordResult(result);
            }
        });

        viewModel.undeleteRecordsResult().observe(getViewLifecycleOwner(), resultEvent -> {
            if (resultEvent != null) {
                UndeleteRecordsUseCaseResult result = resultEvent.consume();
                handleUndeleteRecordsResult(result);
            }
        });

        viewModel.getFavicons().observe(getViewLifecycleOwner(), this::displayFavicons);

		// Both the wrapper and its consumed content may be null. Either case is dropped before
		// handleViewEvent runs.
		viewModel.viewEvents().observe(getViewLifecycleOwner(), eventEvent -> {
			if (eventEvent == null) return;
			RecordPreviewViewEvent event = eventEvent.consume();
			if (event == null) return;
			handleViewEvent(event);
		});

        // This is the first favicon request. onResume repeats it through refreshFavicons after
        // refreshView has rebuilt the custom field views.
        viewModel.loadFavicons(getFieldsForFavicons());
	}

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The listener comes from the host activity. A host that does not implement it simply gets
        // no restore or detail callbacks.
        if (context instanceof RestoreDeletedRecordListener) {
            deletedRecordListener = (RestoreDeletedRecordListener) context;
        }
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the binding releases the destroyed view hierarchy. Any getBinding call after
		// this returns null.
		_binding = null;
	}

	/**
	 * A null result is ignored. A Failure shows the "message" string from its error JSON, or the
	 * generic restore error when that string is blank. Any other result counts as success and
	 * notifies deletedRecordListener.
	 */
	private void handleUndeleteRecordsResult(@Nullable UndeleteRecordsUseCaseResult result) {
        if (result == null) return;

        if (result instanceof UndeleteRecordsUseCaseResult.Failure) {
            UndeleteRecordsUseCaseResult.Failure failureResult = (UndeleteRecordsUseCaseResult.Failure) result;
            JSONObject errorJson = failureResult.getErrorJson();
            String message = errorJson.optString("message");

            if (StringUtil.notBlank(message)) {
                displayToast(message);
            } else {
                displayToast(getString(R.string.record_restore_user_error));
            }
        } else {
            if (deletedRecordListener != null) {
                deletedRecordListener.recordRestored();
            }
        }
    }

	/**
	 * Only the three listed event types are handled; any other RecordPreviewViewEvent is ignored.
	 */
	private void handleViewEvent(RecordPreviewViewEvent event) {
		if (event instanceof RecordPreviewViewEvent.DisplayToast) {
			RecordPreviewViewEvent.DisplayToast displayToastEvent = (RecordPreviewViewEvent.DisplayToast) event;
			displayToast(displayToastEvent.getMessage());
		} else if (event instanceof RecordPreviewViewEvent.DisplayDialog) {
			RecordPreviewViewEvent.DisplayDialog displayDialogEvent = (RecordPreviewViewEvent.DisplayDialog) event;
			displayDialog(displayDialogEvent.getMessage(),  displayDialogEvent.getTitleResId(), displayDialogEvent.getPositiveButtonResId());
		} else if (event instanceof RecordPreviewViewEvent.ShowProgressBar) {
			RecordPreviewViewEvent.ShowProgressBar showProgressBarEvent = (RecordPreviewViewEvent.ShowProgressBar) event;
			handleShowProgress(showProgressBarEvent.getShow());
		}
	}

	/**
	 * Both a null result and an Error show Save_error. A Success opens the restored record's
	 * detail view.
	 */
	private void handleRestoreRecordResult(RevertRecordUseCaseResult result) {
		if (result == null) {
			displayToast(getString(R.string.Save_error));
		} else if (result instanceof RevertRecordUseCaseResult.Success) {
			launchRecordDetail();
		} else if (result instanceof RevertRecordUseCaseResult.Error) {
			displayToast(getString(R.string.Save_error));
		}
	}

    @Override
	public void onStart() {
		super.onStart();
		// The navigation bar is recolored only for version history in single-pane mode. onStop
		// reverts it under the same condition.
		if (shouldChangeSystemNavigationBarColor()) {
			ThemeUtil.setNavigationBarColorToBottomBarColor(requireActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        removeAppBarShadow();
        if (LoginStatus.INSTANCE.isLoggedIn()) {
			Bundle arguments = getArguments();
			if (arguments != null) {
                // When the bundle no longer yields a record, the preview closes. In dual-pane mode
                // it pops the back stack; otherwise it finishes the activity. The return skips the
                // refresh.
                recordToPreview = arguments.getParcelable(RECORD_TO_PREVIEW);
				if (recordToPreview == null) {
                    if(getBaseFragmentActivity().isDualPane()) {
                        FragmentManagerHelper.popBackStack(requireActivity());
                    } else {
						FragmentActivity activity = getActivity();
						if (activity != null) {
							activity.finish();
						}
                    }
                    return;
				}
			}
			refreshView();
			refreshFavicons();
		}
	}

    private void refreshFavicons() {
        if (viewModel != null) {
            viewModel.loadFavicons(getFieldsForFavicons());
        }
    }

	/**
	 * The title resource follows the use case. For a deleted record, the restore bar and the
	 * version header are hidden, because restoring is done from the menu there.
	 */
	private void refreshView() {
        int title = previewUseCase == PreviewUseCase.RestorePreviousVersion ? R.string.record_preview :
                previewUseCase == PreviewUseCase.RestoreDeletedRecord ? R.string.deleted_record : 0;
		setTitle(getString(title));
        getBinding().versionHistoryRecordHeader.versionHistoryRecordTitle.setText(recordToPreview.getTitle());
		getBinding().titleDetail.setText(recordToPreview.getTitle());
		getBinding().notesDetail.setText(recordToPreview.getNotes());
        if (previewUseCase == PreviewUseCase.RestorePreviousVersion) {
            getBinding().restoreBottomTab.setVisibility(View.VISIBLE);
            // The client modified time is a double and is truncated to a long before formatting.
            getBinding().recordPreviewLastModified.setText(lastModifiedDisplayDate(recordToPreview.getClientModifiedTime()));
            getBinding().versionHistoryRecordHeader.recordHistoryVersion.setText(versionNumberDisplay(recordVersionNumber));
        } else if (previewUseCase == PreviewUseCase.RestoreDeletedRecord) {
            getBinding().restoreBottomTab.setVisibility(View.GONE);
            getBinding().versionHistoryRecordHeader.getRoot().setVisibility(View.GONE);
        }
		updateLink(getBinding().secret1Detail, recordToPreview.getLogin());
		updateLink(getBinding().linkDetail, recordToPreview.getLink());
		// show() fills the remaining fields, masks, custom fields and files from recordToPreview.
		show();
	}

    @NonNull
    private String lastModifiedDisplayDate(double timestamp) {
        // Joins the localized label, a colon and a space, and the time formatted by
        // versioningDateFormatter.
        return getString(R.string.last_modified_title) + ": " + formatModifiedTime((long) timestamp);
    }

    @NonNull
    private String versionNumberDisplay(String versionNumber) {
        return getString(R.string.Version) + ": " +  versionNumber;
    }

    /**
     * Both actions consume the event. The restore action closes any open dialog first, so
     * keeperDialogFragment tracks only the new confirmation.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
            case R.id.action_record_preview:
                showRecordInfoDialog();
                return true;
            case R.id.action_restore_deleted_record:
                dismissDialogs();
                showRestoreConfirmation();
                return true;
            default:
                return super.onOptionsItemSelected(item);
		}
	}

    @Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@SuppressWarnings("unused") @Nullable Bundle savedInstanceState) {
        // The inflater is kept because addFile inflates one row per attached file during each
        // refresh.
        layoutInflater = inflater;

        _binding = RecordPreviewViewBinding.inflate(inflater, container, false);
		ImageView notesEyeball = getBinding().notesEyeball;
        // The restore button in the bottom bar goes through launchConfirmDialog, which checks edit
        // permission on currentRecord before asking for confirmation.
        getBinding().recordPreviewRestore.setOnClickListener(view -> launchConfirmDialog());
        FragmentActivity activity = getActivity();
        if (activity != null) {
            customFieldTypeConverter = new CustomFieldTypeConverter(activity);
        }
        shouldShowTelephony = hasPhone() && hasSMS();
        // Notes are masked by changing the font. The password masker uses the masker's default
        // type.
        notesMasker = new TextMasker(getBinding().notesDetail, notesEyeball, TextMasker.MaskingType.FONT);
		passwordMasker = new TextMasker(getBinding().secret2Detail, getBinding().eyeballButton);
		// The lambda re-reads recordToPreview each time the masker asks, rather than capturing a
		// value when the view is built.
		passwordMasker.setDomainPrivacyEnforced(() -> isDomainPrivacyEnforced());
		getBinding().notesDetail.setVerticalScrollBarEnabled(true);
		getBinding().titleDetail.setOnClickListener(defaultDetailOnClickListener);
		getBinding().secret1Detail.setOnClickListener(complexDetailOnClickListener);
		getBinding().secret2Detail.setOnClickListener(mSecret2DetailOnClickListener);
		getBinding().notesDetail.setOnClickListener(complexDetailOnClickListener);
		getBinding().linkDetail.setOnClickListener(defaultDetailOnClickListener);
		getBinding().linkDetail.setOnLongClickListener(linkLongClickListener);
		progressDialog = CircularProgressDialog.newInstance();
		return _binding.getRoot();
	}

	/**
	 * An owner of the record is not subject to domain privacy. Otherwise the password config
	 * decides, based on the record's link.
	 */
	private boolean isDomainPrivacyEnforced() {
		return !recordToPreview.isOwner() && PasswordConfigRetriever.newInstance(getActivity().getApplication()).isDomainPrivacyEnforced(recordToPreview.getLink());
	}

	/**
	 * Only the maskNotes enforcement enables note masking. setMasked(true) starts the notes hidden
	 * again on each refresh.
	 */
	private void updateNotesMasker() {
		boolean maskNotesEnabled = EnforcementUtil.getBoolean(Enforcement.maskNotes);
		notesMasker.setEnabled(maskNotesEnabled);
		notesMasker.setMasked(true);
	}

	/**
	 * Masking is enabled by the maskPasswords enforcement, by the user's "hide_passwords" setting,
	 * or by a missing view permission. For example, with both settings off but no permission,
	 * masking is still enabled, and the listener re-masks any attempt to reveal the password and
	 * shows a restriction toast.
	 */
	private void updatePasswordMasker() {
		boolean viewPasswordForbidden = !recordToPreview.getViewPasswordPermission().granted();
		boolean maskPasswordsEnabled = EnforcementUtil.getBoolean(Enforcement.maskPasswords);

		boolean maskPasswordsEnabledByUser = Database.getBooleanSetting("hide_passwords");
		boolean isPasswordMaskable = maskPasswordsEnabled || maskPasswordsEnabledByUser;

		passwordMasker.setMasked(true);
		passwordMasker.setEnabled(isPasswordMaskable || viewPasswordForbidden);
		passwordMasker.setMaskListener(isMasked -> {
			if (!isMasked && viewPasswordForbidden) {
				passwordMasker.setMasked(true);
				DisplayUtils.makeSecureToast(getActivity(), R.string.view_password_restriction, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * When the view-password permission is missing, this shows the warning and its divider and
	 * hides the strength bar. The warning and divider are found through getView() rather than the
	 * binding, and nothing happens when there is no view yet.
	 */
	private void setupViewPasswordRestricted() {
		if (getView() != null) {
			boolean viewPasswordForbidden = !recordToPreview.getViewPasswordPermission().granted();
			final View secretDetailDivider = getView().findViewById(R.id.secret2_detail_divider);
			getView().findViewById(R.id.secret2_detail_warning).setVisibility(viewPasswordForbidden ? View.VISIBLE : View.GONE);
			secretDetailDivider.setVisibility(viewPasswordForbidden ? View.VISIBLE : View.GONE);
			getBinding().passwordStrengthIndicator.setVisibility(viewPasswordForbidden ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Sets the text only. All link-like values pass through here, so it is the one place to change
	 * how they are displayed.
	 */
	private void updateLink(final TextView tv, final String text) {
		tv.setText(text);
	}

    /**
     * A null list is ignored. A new helper is built for each delivery of results.
     */
    private void displayFavicons(List<GetFaviconsUseCase.FaviconResult> faviconResults) {
        if (faviconResults == null) return;
        new DisplayFaviconResultsHelper(this).displayFavicons(faviconResults);
    }

    /**
     * Each row is shown or hidden by setting the visibility of the value view's parent container.
     * The order matters for the password: its warnings and masker are set up only after the value
     * is known to be non-empty.
     */
    private void show() {
		if (recordToPreview != null) {
			getBinding().titleDetail.setText(recordToPreview.getTitle());

			updateLink(getBinding().secret1Detail, recordToPreview.getLogin());

			getBinding().secret2Detail.setText(recordToPreview.getPassword());
			getBinding().notesDetail.setText(recordToPreview.getNotes());
			updateNotesMasker();
			PasswordStrengthMeter passwordStrengthMeter = new PasswordStrengthMeter();

			// The bar's maximum comes from Score.Rating and its progress is the rating's ordinal.
			// The order of the Rating constants therefore decides how full the bar looks.
			getBinding().passwordStrengthIndicator.setMax(Score.Rating.getRatingMax());
			Score.Rating rating = passwordStrengthMeter.ratePassword(recordToPreview.getPassword());
			getBinding().passwordStrengthIndicator.setProgress(rating.ordinal());

			int color = passwordStrengthMeter.getM3ThemeColorInt(rating, requireContext());
			// SRC_IN replaces the progress drawable's colors with the rating color while keeping
			// its shape.
			getBinding().passwordStrengthIndicator.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

			updateLink(getBinding().linkDetail, recordToPreview.getLink());

			if (TextUtils.isEmpty(recordToPreview.getTitle())) {
				((View) getBinding().titleDetail.getParent()).setVisibility(View.GONE);
			} else {
				((View) getBinding().titleDetail.getParent()).setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(recordToPreview.getLink())) {
				((View) getBinding().linkDetail.getParent()).setVisibility(View.GONE);
			} else {
				((View) getBinding().linkDetail.getParent()).setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(recordToPreview.getLogin())) {
				getBinding().secret1Detail.setVisibility(View.GONE);
			} else {
				getBinding().secret1Detail.setVisibility(View.VISIBLE);
			}

			// An empty password hides the value, the eyeball and the strength bar. A non-empty one
			// goes through the permission check and then the masker setup.
			if (TextUtils.isEmpty(recordToPreview.getPassword())) {
				getBinding().secret2Detail.setVisibility(View.GONE);
				getBinding().eyeballButton.setVisibility(View.GONE);
				getBinding().passwordStrengthIndicator.setVisibility(View.GONE);
			} else {
				getBinding().secret2Detail.setVisibility(View.VISIBLE);
				setupViewPasswordRestricted();
				updatePasswordMasker();
			}

			// The login and password share the container of secret1Detail, which is hidden only
			// when both values are empty.
			if (TextUtils.isEmpty(recordToPreview.getPassword()) && TextUtils.isEmpty(recordToPreview.getLogin())) {
				((View) getBinding().secret1Detail.getParent()).setVisibility(View.GONE);
			} else {
				((View) getBinding().secret1Detail.getParent()).setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(recordToPreview.getNotes())) {
				((View) getBinding().notesDetail.getParent()).setVisibility(View.GONE);
			} else {
				((View) getBinding().notesDetail.getParent()).setVisibility(View.VISIBLE);
			}

			setCustomFields(recordToPreview.getCustomFieldsAsJSON());
		} else {
			getBinding().titleDetail.setText("");
			getBinding().secret1Detail.setText("");
			getBinding().secret2Detail.setText("");
			getBinding().notesDetail.setText("");
			getBinding().linkDetail.setText("");
		}
		setFiles(recordToPreview.getFileData());
	}

	/**
	 * The layout is emptied before the fields are added back, so repeated refreshes do not stack
	 * duplicate views. The maskCustomFields enforcement masks every field, while the user setting
	 * masks only password-type fields. For example, with the enforcement off and "hide_passwords"
	 * on, a password field is masked and a text field is not. Entries that are not JSON objects
	 * are skipped.
	 */
	private void setCustomFields(JSONArray customFields) {
		boolean maskCustomFieldsEnabled = EnforcementUtil.getBoolean(Enforcement.maskCustomFields);
		boolean maskEnabledByUser = Database.getBooleanSetting("hide_passwords");

		getBinding().customFieldsLayout.removeAllViews();

		for (int i = 0, limit = customFields.length(); i < limit; i++) {
			JSONObject json = customFields.optJSONObject(i);

			if (json != null) {
				// The converter's result is cast to NameAndTextFieldView, because addCustomField
				// reads that class's value view and eyeball.
				NameAndTextFieldView customField = (NameAndTextFieldView) customFieldTypeConverter.jsonToCustomField(json, false);
                boolean maskIt = maskCustomFieldsEnabled || (maskEnabledByUser && customField.isPassword());
                addCustomField(customField, i, maskIt);
			}
		}
	}

	/**
	 * The position is the field's JSON index. It is used both as the insertion index in the layout
	 * and as the suffix of the view tag.
	 */
	private void addCustomField(CustomField rawCustomField, int position, boolean maskIt) {
		NameAndTextFieldView customViewField = (NameAndTextFieldView) rawCustomField;
		getBinding().customFieldsLayout.addView(customViewField, position);

		String googleNumber = customViewField.mFieldValueDetail.getText().toString();

		FragmentActivity activity = getActivity();
		// Formatting is tried only for values that pass the phone check but not the URL or email
		// checks, and only when telephony is available. The country comes from the current
		// network's ISO code.
		if (ValidateUtil.isValidPhoneNumber(googleNumber) && shouldShowTelephony && !ValidateUtil.isValidUrl(googleNumber) && !ValidateUtil.isValidEmail(googleNumber) && activity != null) {
			final TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				String countryISO = telephonyManager.getNetworkCountryIso();
				String formattedNumber = PhoneNumberUtils.formatNumber(googleNumber, countryISO);
				// PhoneNumberUtils.formatNumber returns null when it cannot format the number, and
				// the raw value is then kept.
				if (formattedNumber != null) {
					googleNumber = formattedNumber;
				}
			}
		}
		// Each field gets its own masker. Only password-type fields get the domain privacy check,
		// which uses the same rule as the main password.
		final TextMasker customFieldValueMasker = new TextMasker(customViewField.mFieldValueDetail, customViewField.eyeball);
        if (customViewField.isPassword()) {
            customFieldValueMasker.setDomainPrivacyEnforced(() -> isDomainPrivacyEnforced());
        }
        customFieldValueMasker.setEnabled(maskIt);
		customFieldValueMasker.setMasked(true);
		// The value view is rewritten with the possibly reformatted number before the tag and
		// click listener are set.
		updateLink(customViewField.mFieldValueDetail, googleNumber);
		// This tag has the same "tv" plus index form that getFieldsForFavicons gives each favicon
		// field, so results find their view.
		customViewField.mFieldValueDetail.setTag(CUSTOM_FIELD_BASE_TAG_NAME + position);
		customViewField.mFieldValueDetail.setOnClickListener(defaultDetailOnClickListener);
	}

	/**
	 * Old rows are cleared first. A null array leaves the section empty.
	 */
	private void setFiles(final JSONArray files) {

		getBinding().fileOrPhotoLayout.removeAllViews();

		if (files == null) return;
		for (int i = 0, limit = files.length(); i < limit; i++) {
			addFile(files.optJSONObject(i));
		}
	}

	private void addFile(final JSONObject fileInfo) {
		// The row is inflated without being attached, and it is added with explicit layout params
		// at the end of this method.
		final View containerView = layoutInflater.inflate(R.layout.record_detail_view_view_file, getBinding().fileOrPhotoLayout, false);
		final ImageView iconContainer = containerView.findViewById(R.id.file_thumb);
		Drawable drawable = ResourceUtils.getTintedDrawable(getActivity(), R.drawable.ic_action_attachment);
		iconContainer.setImageDrawable(drawable);

		final ImageView fileTypeIconImageView = containerView.findViewById(R.id.file_icon);
		ResourceUtils.tintDrawable(getActivity(), fileTypeIconImageView);
		// The file JSON is stored as the tag on the row, the name and the cloud icon.
		containerView.setTag(fileInfo);

		// Thumbnails load on AsyncTask's thread pool, so several files can load in parallel rather
		// than one after another on the default serial executor.
		new RecordFileThumbsLoader(getActivity(), fileInfo, iconContainer, recordToPreview.getUid(), fileTypeIconImageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

		final TextView fileName = containerView.findViewById(R.id.file_name);
		fileName.setTag(fileInfo);
		// The title key uses the enum constant's name(), while the size key below uses getValue().
		fileName.setText(fileInfo.optString(Record.File.title.name()));

        final ImageView fileCloud = containerView.findViewById(R.id.file_cloud);
        fileCloud.setVisibility(View.VISIBLE);
        ResourceUtils.tintDrawable(getActivity(), fileCloud);
        fileCloud.setTag(fileInfo);

        final TextView fileInfo1 = containerView.findViewById(R.id.file_info);
        // optLong returns 0 when the size key is missing, so such a file shows a size of zero.
        final long raw = fileInfo.optLong(Record.File.size.getValue());
		fileInfo1.setText(Formatter.formatFileSize(getActivity(), raw));

		getBinding().fileOrPhotoLayout.addView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The handler check is run on the bare ACTION_DIAL intent, and the tel: number is attached
	 * only after that check passes.
	 */
	private void call(final String googleNumber) {
		FragmentActivity activity = getActivity();
		if (activity == null) return;
		final Intent intent = new Intent(Intent.ACTION_DIAL);

		if (CoreUtils.canIntentBeHandled(activity, intent)) {
			intent.setData(Uri.parse("tel:" + googleNumber));
			activity.startActivity(intent);
		} else {
			DisplayUtils.makeSecureToast(activity, getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Uses an smsto: URI with ACTION_VIEW. A toast is shown when no app can handle it.
	 */
	private void sendTextMessage(final String googleNumber) {
		FragmentActivity activity = getActivity();
		if (activity == null) return;
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + googleNumber));

		if (CoreUtils.canIntentBeHandled(activity, intent)) {
			activity.startActivity(intent);
		} else {
			DisplayUtils.makeSecureToast(activity, getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Uses a mailto: URI with ACTION_SENDTO, so only apps that handle that scheme are offered.
	 */
	private void sendEmail(final String emailAddress) {
		if (getActivity() != null) {
			final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress));
			if (CoreUtils.canIntentBeHandled(getActivity(), intent)) {
				getActivity().startActivity(intent);
			} else {
				DisplayUtils.makeSecureToast(getActivity(), getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Whether the view currently shows its text unmasked is passed as the copy flag, so masked
	 * text is copied with isPlainTextCopy set to false.
	 */
	private void showStringCopiedMessage(TextView textView) {
		showStringCopiedMessage(textView.getText().toString(), !TextMasker.isMasked(textView));
	}

	private void showStringCopiedMessage(String valueToCopy, boolean isPlainTextCopy) {
        // A new ClipboardManager is created for each copy.
        ClipboardManager clipboardManager = new ClipboardManager();
        clipboardManager.copyToClipboard(getActivity(), valueToCopy, isPlainTextCopy, true);
	}

	/**
	 * The chosen item is matched by comparing its label with the resource strings, not by its
	 * index. Editing the option list in getPhoneDialogOptions therefore does not shift the
	 * actions.
	 */
	private void showPhoneDialog(final TextView googleNumber, final String clickableString) {
		final CharSequence options[] = getPhoneDialogOptions();

		final DismissOnPauseAlertDialogBuilder dialog = new DismissOnPauseAlertDialogBuilder(getActivity());
		dialog.setItems(options, (dialog1, which) -> {
			if (getString(R.string.Call).contentEquals(options[which])) {
				call(clickableString);
			}

			if (getString(R.string.SendToMMS).contentEquals(options[which])) {
				sendTextMessage(clickableString);
			}

			if (getString(R.string.Copy).contentEquals(options[which])) {
				showStringCopiedMessage(googleNumber);
			}
		});

		dialog.createCancelable().show();
	}

	/**
	 * The options appear in the order Call, SendToMMS, Copy.
	 */
	private CharSequence[] getPhoneDialogOptions() {
		final List<String> optionList = new ArrayList<>();
		optionList.add(getString(R.string.Call));
		optionList.add(getString(R.string.SendToMMS));
		optionList.add(getString(R.string.Copy));
		return optionList.toArray(new CharSequence[0]);
	}

	private void showUrlDialog(final TextView link, final String clickableString) {
		final List<String> optionList = new ArrayList<>();
		// The https-converted URL is used only to test whether an app can open it. openInBrowser
		// receives the original string and converts it again.
		String modifiedClickableString = StringUtil.convertToHttps(clickableString);

		FragmentActivity activity = getActivity();
		if (activity == null) return;
		Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(modifiedClickableString));
		List list = activity.getPackageManager().queryIntentActivities(launchBrowserIntent, 0);
		// "Launch" is offered only when at least one activity resolves the intent; "Copy" is
		// always in the list.
		if (list.size() > 0) {
			optionList.add(getString(R.string.Launch));
		}
		optionList.add(getString(R.string.Copy));

		final CharSequence options[] = optionList.toArray(new CharSequence[0]);

		final DismissOnPauseAlertDialogBuilder dialog = new DismissOnPauseAlertDialogBuilder(activity);
		dialog.setTitle(R.string.web_address_options).setItems(options, (dialog1, which) -> {
			if (getString(R.string.Launch).contentEquals(options[which])) {
				openInBrowser(clickableString);
			} else if (getString(R.string.Copy).contentEquals(options[which])) {
				showStringCopiedMessage(link);
			}
		});

		dialog.createCancelable().show();
	}

	/**
	 * Returns without any feedback when no activity can open the URL. Otherwise it may first ask
	 * the user to activate fill. Cancelling opens the browser directly, and activating starts the
	 * fill tour, passing along the browser intent.
	 */
	private void openInBrowser(String urlString) {
		BaseFragmentActivity baseFragmentActivity = getBaseFragmentActivity();
		if (baseFragmentActivity == null) return;
		String tempUrlString = StringUtil.convertToHttps(urlString);
		Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tempUrlString));
		List list = baseFragmentActivity.getPackageManager().queryIntentActivities(launchBrowserIntent, 0);
		if (list.size() < 1) {
			return;
		}
		if (FillUtils.shouldPromptToActivateKeeperFillBeforeOpeningUrl(baseFragmentActivity)) {
			DialogUtils.FillActivateAlertListener fillActivateAlertListener = new DialogUtils.FillActivateAlertListener() {
				@Override
				public void onCancel() {
					startActivity(launchBrowserIntent);
				}

				@Override
				public void onActivate() {
					launchKeeperFillLifecycleObserver.launchKeeperFillTour(launchBrowserIntent);
				}
			};
			DialogUtils.showFillActivateAlert(baseFragmentActivity, recordLaunchFastFillAlertCheckedChangeListener, fillActivateAlertListener);
		} else {
			startActivity(launchBrowserIntent);
		}
	}

	/**
	 * The email dialog's choices are fixed by index: 0 sends an email and 1 copies.
	 */
	private void showEmailDialog(final TextView googleEmail, final String clickableString) {
		final CharSequence options[] = {getString(R.string.SendEmail), getString(R.string.Copy)};

		final DismissOnPauseAlertDialogBuilder dialog = new DismissOnPauseAlertDialogBuilder(getActivity()
        );
		dialog.setItems(options, (dialog1, which) -> {
            if (which == 0) {
                sendEmail(clickableString);
            } else if (1 == which) {
				showStringCopiedMessage(googleEmail);
            }
        });

		dialog.createCancelable().show();
	}

	/**
	 * Returns true only when the device reports the telephony feature and some activity handles
	 * ACTION_DIAL.
	 */
	private boolean hasPhone() {
		FragmentActivity activity = getActivity();
		if (activity == null) return false;
		boolean hasPhone = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		if (hasPhone) {
			Intent telephoneIntent = new Intent(Intent.ACTION_DIAL);
			List list = activity.getPackageManager().queryIntentActivities(telephoneIntent, 0);
			hasPhone = list.size() > 0;
		}
		return hasPhone;
	}

	/**
	 * Performs the same telephony feature check as hasPhone, then resolves an "sms:" ACTION_VIEW
	 * intent.
	 */
	private boolean hasSMS() {
		FragmentActivity activity = getActivity();
		if (activity == null) return false;
		boolean hasSMS = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		if (hasSMS) {
			Intent mmsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
			List list = activity.getPackageManager().queryIntentActivities(mmsIntent, 0);
			hasSMS = list.size() > 0;
		}
		return hasSMS;
	}

	/**
	 * Both requireNonNull checks throw for the deleted-record use case, where these values are
	 * never set. The dialog's close listener leads into launchConfirmDialog.
	 */
	private void showRecordInfoDialog() {
		Objects.requireNonNull(recordVersionNumber);
		Objects.requireNonNull(recordActivity);
		recordInfoDialogFragment = new RecordInfoDialogFragment()
				.addInfo(getString(R.string.Version) + ":", recordVersionNumber)
				.addInfo(getString(R.string.last_modified_title) + ":", formatModifiedTime((long) recordToPreview.getClientModifiedTime()))
				.addInfo(getString(R.string.activity) + ":", recordActivity)
				.setCloseListener(view -> launchConfirmDialog());
		recordInfoDialogFragment.show(getParentFragmentManager(), RecordInfoDialogFragment.TAG);
	}

	/**
	 * Takes the truncated client modified time and returns the formatter's date-at-time string.
	 */
	private String formatModifiedTime(long timestamp) {
		return versioningDateFormatter.getDateAtTime(timestamp);
	}

	@Override
	public void onStop() {
		super.onStop();
        restoreAppBarShadow();
		if (shouldChangeSystemNavigationBarColor()) {
			ThemeUtil.setNavigationBarColorToSurface(requireActivity());
		}
	}

	/**
	 * Shows nothing when the fragment is detached.
	 */
	private void displayToast(String message) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			DisplayUtils.makeSecureToast(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Closes the open dialogs before the save begins.
	 */
	private void restorePreviousVersionConfirmed() {
		dismissDialogs();
		saveRestoredRecord();
	}

    /**
     * An empty title stops the restore with a toast. Otherwise the outcome arrives through
     * restoreRecordResult and handleRestoreRecordResult.
     */
    private void saveRestoredRecord() {
        if (recordToPreview.getTitle().isEmpty()) {
            displayToast(getString(R.string.Title_is_required));
            return;
        }
		viewModel.revertRecord(recordToPreview);
    }

    /**
     * In single-pane mode, the listener shows the detail with true and the activity then finishes.
     * In dual-pane mode, the detail pane is cleared first and the listener is called with false.
     */
    private void launchRecordDetail() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        DetailLogicParams.ViewRecordParams detailParams = new DetailLogicParams.ViewRecordParams(recordToPreview.getUid()).parent(parentUid, parentType);
        BaseFragmentActivity baseFragmentActivity = getBaseFragmentActivity();

        if (!baseFragmentActivity.isDualPane()) {
            if (deletedRecordListener != null) {
                deletedRecordListener.displayRecordDetail(detailParams, true);
            }
            activity.finish();
        } else {
            baseFragmentActivity.getDualPane().getDetailPane().clear();
            if (deletedRecordListener != null) {
                deletedRecordListener.displayRecordDetail(detailParams, false);
            }
        }
	}

	/**
	 * Edit permission is checked on currentRecord, the live version, not on the preview. An
	 * editable record gets the confirmation; otherwise a permission error is shown. The callback
	 * returns null because its type expects a return value.
	 */
	private void launchConfirmDialog() {
		if (currentRecord == null) return;
		viewModel.isRecordEditable(currentRecord, isEditable -> {
			if(isEditable) {
				dismissDialogs();
				showRestoreConfirmation();
			} else {
				showRestorePermissionError();
			}
			return null;
		});
	}

	private void showRestorePermissionError() {
		displayDialog(getString(R.string.no_edit_permissions2), R.string.restore_record, R.string.OK);
	}

    /**
     * Each field is nulled after dismissal, so a later call does not dismiss the same dialog
     * again.
     */
    private void dismissDialogs() {
        if (recordInfoDialogFragment != null) {
            recordInfoDialogFragment.dismiss();
            recordInfoDialogFragment = null;
        }
        if (keeperDialogFragment != null) {
            keeperDialogFragment.dismiss();
            keeperDialogFragment = null;
        }
    }

	/**
	 * The message follows the use case. The positive click is delivered on a main-looper Handler
	 * and dispatched to the matching restore path, while Cancel has no handler here.
	 */
	private void showRestoreConfirmation() {
		FragmentActivity activity = getActivity();
		if (activity == null) return;
		String dialogText = null;
		if (previewUseCase == PreviewUseCase.RestorePreviousVersion) {
			dialogText = getString(R.string.restore_record_message);
		} else if (previewUseCase == PreviewUseCase.RestoreDeletedRecord) {
			dialogText = getString(R.string.undelete_record_confirm);
		}
		KeeperDialogEventReceiver eventReceiver = new KeeperDialogEventReceiver(new Handler(Looper.getMainLooper()), new SimpleDialogEventReceiver() {
			@Override
			public void onPositiveButtonClick() {
				if (previewUseCase == PreviewUseCase.RestorePreviousVersion) {
					restorePreviousVersionConfirmed();
				} else if (previewUseCase == PreviewUseCase.RestoreDeletedRecord) {
					restoreDeletedRecordConfirmed();
				}
			}
		});

		keeperDialogFragment = new KeeperDialogFragment.Builder()
				.title(getString(R.string.restore_record))
				.message(dialogText)
				.noIcon()
				.positiveButtonText(getString(R.string.Yes))
				.negativeButtonText(getString(R.string.Cancel))
				.setEventReceiver(eventReceiver)
				.build();

		// The dialog is shown on the activity's fragment manager under the tag "restore_record".
		keeperDialogFragment.show(activity.getSupportFragmentManager(), "restore_record");
	}

	/**
	 * The outcome arrives through undeleteRecordsResult and handleUndeleteRecordsResult.
	 */
	private void restoreDeletedRecordConfirmed() {
        viewModel.undeleteRecord(recordToPreview);
    }

	/**
	 * A null Boolean is treated as false, which hides the progress bar.
	 */
	private void handleShowProgress(Boolean show) {
		if (show != null && show) {
			showProgressBar();
		} else {
			hideProgressBar();
		}
	}

	private void showProgressBar() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			progressDialog.showProgressBar(activity.getSupportFragmentManager());
		}
	}

	private void hideProgressBar() {
		progressDialog.hideProgressBar();
	}

	/**
	 * Collects the URLs that need favicons. The link is included when it is non-blank and a valid
	 * URL, tagged with linkDetail's tag. Each custom field whose "value" is a valid URL is
	 * converted to https and tagged "tv" plus its index; for example, index 1 gives "tv1", the
	 * same tag addCustomField set. With no record the list is empty.
	 */
	private List<GetFaviconsUseCase.FaviconField> getFieldsForFavicons() {
        Record record = recordToPreview;
        List<GetFaviconsUseCase.FaviconField> fields = new ArrayList<>();
        if (record == null) return fields;
        if (StringUtil.notBlank(record.getLink()) && ValidateUtil.isValidUrl(record.getLink())) {
            fields.add(new GetFaviconsUseCase.FaviconField(true, record.getLink(), (String) getBinding().linkDetail.getTag()));
        }
        JSONArray customFields =  record.getCustomFieldsAsJSON();
        for (int i = 0; i < customFields.length(); i++) {
            JSONObject customFieldJson = customFields.optJSONObject(i);
            String customFieldValue = customFieldJson.optString("value");
            if (ValidateUtil.isValidUrl(customFieldValue)) {
                String modifiedClickableString = StringUtil.convertToHttps(customFieldValue);
                fields.add(new GetFaviconsUseCase.FaviconField(true, modifiedClickableString, CUSTOM_FIELD_BASE_TAG_NAME + i));
            }
        }
        return fields;
    }

	/**
	 * Called from onResume; restoreAppBarShadow undoes it from onStop.
	 */
	private void removeAppBarShadow() {
		getBaseFragmentActivity().showAppBarLayoutShadow(false);
	}

	private void restoreAppBarShadow() {
		getBaseFragmentActivity().showAppBarLayoutShadow(true);
	}

	/**
	 * Returns null before onCreateView and after onDestroyView.
	 */
	private RecordPreviewViewBinding getBinding() {
		return _binding;
	}

	/**
	 * Shown as a bottom sheet with only a positive button. Cancelling the sheet cancels its
	 * dialog.
	 */
	private void displayDialog(String message, int titleRes, int positiveRes) {
		FragmentActivity activity = getActivity();
		if (activity == null) return;

		new KeeperBottomSheetDialogFragment.Builder()
				.title(getString(titleRes))
				.message(message)
				.positiveButtonText(getString(positiveRes))
				.onCancelListener(DialogInterface::cancel)
				.show(activity.getSupportFragmentManager(), KeeperBottomSheetDialogFragment.TAG);
	}

	/**
	 * True only for version history in single-pane mode. onStart and onStop both use this
	 * condition so the color change is paired.
	 */
	private boolean shouldChangeSystemNavigationBarColor() {
		return previewUseCase == PreviewUseCase.RestorePreviousVersion && !getBaseFragmentActivity().isDualPane();
	}
}
