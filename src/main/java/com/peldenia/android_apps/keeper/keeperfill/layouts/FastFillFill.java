/*
 * Shows the current login record inside the fill keyboard and types its username, password or a
 * chosen custom field into the app field that has focus. Records and the current selection live in
 * static state on FastFillRecordManagement. loadView hands this view to
 * FastFillRecordManagement.loadViewWithRecords, and the getters here return the live lists that
 * the spinners and their adapters display. Choosing a username changes the current record,
 * rebuilds the custom field list and refreshes the password view. Each fill button first checks
 * that the record is authorized for the current app or website and asks for confirmation if not.
 * When a scan finds a change-password form, the view can also generate and fill a new password.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorizationResult;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.password.PasswordGenerator;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordUtil;
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.keeperfill.FastFillDataManagement;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.FastFillRecordManagement;
import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.keeperfill.KeeperFillSearchedRecord;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.NodeScannerImpl;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.SearchItemClickListener;
import com.peldenia.android_apps.keeper.keeperfill.adapters.MoreSpinnerAdapterFastFill;
import com.peldenia.android_apps.keeper.keeperfill.adapters.MoreSpinnerAdapterOneLine;
import com.peldenia.android_apps.keeper.keeperfill.spinners.ListEntryWithNameValuePair;
import com.peldenia.android_apps.keeper.fastfill.spinners.SpinnerWithCustomItemSelector;
import com.peldenia.android_apps.keeper.fastfill.spinners.SpinnerWithDropDownFooter;
import com.peldenia.android_apps.keeper.keeperfill.util.KeeperFillFillAuthorization;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;
import com.peldenia.android_apps.keeper.utilsui.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class FastFillFill extends FastFillSearchView {
    private static final String TAG = FastFillFill.class.getSimpleName();
    /**
     * Toolbar menu item ids that prepareToolbar tints; action_edit and action_payment are also
     * made visible by updateToolbarItemsVisibility.
     */
    private final int[] ids = {R.id.action_edit, R.id.action_close, R.id.action_payment};
    private SpinnerWithDropDownFooter mUsernameSpinner;
    /**
     * The row that stays visible while the view is collapsed; setViewForSelectedIndex sets it to
     * the login or password row.
     */
    private View mSelectedField;
    private Button mExpandButton;
    private Button changePassword;
    private boolean mIsExpanded;
    /**
     * Set in onNodeScanner only when the current record has a non-blank password; changePassword
     * fills these nodes in order as old, new and confirm, and needs exactly three of them.
     */
    private AccessibilityNodeInfo[] changePasswordNodes;
    /**
     * Both masking flags are re-read in setupPassword and then used by updateCustomFieldType and
     * the custom field drop-down.
     */
    private boolean maskPasswords;
    private boolean maskCustomFieldValues;

    /**
     * One listener serves both spinners and branches on the spinner's view id; the cast assumes
     * every caller is a SpinnerWithCustomItemSelector.
     */
    private final AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            SpinnerWithCustomItemSelector spinner = (SpinnerWithCustomItemSelector) parent;
            // The flag is read before any other spinner is touched, so it can be restored
            // afterwards when it was set.
            final boolean notifySelectedListener = spinner.getCallListener();

            if (!(parent.getAdapter() instanceof BaseAdapter)) {
                return;
            }

            // Captured before the record changes, so the custom field spinner can be put back at
            // the same index for the new record.
            final int prevCustomFieldPosition = FastFillRecordManagement.getCurrentCustomFieldPosition();
            final int spinnerViewId = parent.getId();
            if (spinnerViewId == R.id.username_spinner_view) {

                if (!FastFillRecordManagement.getRecordList().isEmpty()) {
                    // The username spinner position is used as an index into both the record list
                    // and customFieldsSpinnerContentList, so both lists must stay in the same
                    // order as the username entries.
                    FastFillRecordManagement.setCurrentRecord(FastFillRecordManagement.getRecordList().get(position));
                    FastFillRecordManagement.saveDefaultRecordId(FastFillRecordManagement.getRecordList().get(position));
                    setSentAutoFillAudit(false);
                }

                // The list is cleared and refilled in place rather than replaced, because
                // customFieldsAdapter was built with this same list object and
                // notifyDataSetChanged only sees changes to that object.
                mCustomFieldsSpinnerContent.clear();

                // fill the mCustomFieldsSpinnerContent with the customFieldsSpinnerContentList of the selected item in the mUsernameSpinner
                for (int i = 0; i < customFieldsSpinnerContentList.get(position).size(); i++) {
                    String customName = customFieldsSpinnerContentList.get(position).get(i).getMoreName();
                    String customValue = customFieldsSpinnerContentList.get(position).get(i).getMoreValue();
                    mCustomFieldsSpinnerContent.add(new ListEntryWithNameValuePair(customName, customValue));
                }

                customFieldsAdapter.notifyDataSetChanged();

                // keep the custom fields spinner at the same position when the selected record changes
                if (mCustomFieldsSpinnerContent.size() > prevCustomFieldPosition) {
                    customFieldsSpinner.setSelection(prevCustomFieldPosition);
                }

                if (notifySelectedListener) {
                    spinner.setCallListener(true);
                }
                // Reloads the password text and its masking for the newly selected current record.
                setupPassword();
            } else if (spinnerViewId == R.id.custom_fields_spinner_view) {
                // A new custom field position is only stored. Reselecting the same position
                // re-renders the value row so that its masking and input type match the field.
                if (prevCustomFieldPosition != position) {
                    FastFillRecordManagement.setCurrentCustomFieldPosition(position);
                } else {
                    if (view != null) {
                        updateCustomFieldType(view);
                    }
                    if (customFieldsSpinner.getSelectedItem() != null && notifySelectedListener) {
                        spinner.setCallListener(true);
                    }
                }
            }
            // This runs after either spinner changes, so the custom field row and its fill button
            // are hidden whenever the selected record has no custom fields.
            if (mCustomFieldsSpinnerContent.size() > 0) {
                findViewById(R.id.custom_fields_spinner_view).setVisibility(View.VISIBLE);
                findViewById(R.id.fill_button_custom_fields).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.custom_fields_spinner_view).setVisibility(View.GONE);
                findViewById(R.id.fill_button_custom_fields).setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    /**
     * Shared by the three fill buttons and the expand button; only the fill buttons can fail
     * authorization, so the expand button always goes straight to fill.
     */
    private final View.OnClickListener fillOnClickListener = view -> {
        final int buttonId = view.getId();

        if (isFillAuthorized(buttonId)) {
            fill(buttonId);
        } else {
            promptForFillAuthorization(buttonId);
        }
    };

    /**
     * The positive button in the username spinner's drop-down footer starts a new record.
     */
    private DialogInterface.OnClickListener onUsernameSpinnerClickListener = (dialog, which) -> addUsernameButtonClicked();

    private final DialogInterface.OnClickListener onCustomFieldSpinnerClickListener = (dialog, which) -> addCustomFieldButtonClicked();

    /**
     * When a record is picked from search, it becomes the current and default record, is appended
     * to the shared record list and is stored as the searched record before the view reloads.
     */
    private SearchItemClickListener searchListener = new SearchItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!(parent.getAdapter() instanceof BaseAdapter))
                return;

            Record selectedRecord = (Record) parent.getAdapter().getItem(position);
            FastFillRecordManagement.setInRecordSearchMode(selectedRecord);
            setSentAutoFillAudit(false);
            FastFillRecordManagement.saveDefaultRecordId(selectedRecord);
            FastFillRecordManagement.setCurrentRecord(selectedRecord);
            setSearchedRecord(selectedRecord);
            FastFillRecordManagement.getRecordList().add(selectedRecord);
            // After five seconds, asks the editable node found by the last scan to take focus
            // again, if such a node was found.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (focusedNode != null) {
                    focusedNode.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
                }
            }, 5000);

            loadView();
        }
    };

    public FastFillFill(Context context) {
        super(context);
    }

    public FastFillFill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the name and value from the selected custom field row, sets the value's input type for
     * password fields and attaches a new masker. The old masker is replaced each time, so its
     * listener no longer applies.
     */
    private void updateCustomFieldType(View view) {
        final TextView customFieldName = (TextView) view.findViewById(R.id.text1);
        final TextView customFieldValue = (TextView) view.findViewById(R.id.text2);

        if (customFieldName != null && customFieldValue != null) {
            String customName = customFieldName.getText().toString();
            String customValue = customFieldValue.getText().toString();

            boolean isPassword = RecordUtil.isPassword(getContext(), customName);
            // A value is masked when policy masks all custom fields, or when it is a password
            // field and passwords are hidden; for example, with maskCustomFieldValues false and
            // maskPasswords true, a password field is masked and a plain text field is not.
            boolean maskThisValue = maskCustomFieldValues || (maskPasswords && isPassword);
            boolean isRestrictedPassword = isPassword && isPasswordViewRestricted();

            // 0x91: text class with visible password variation
            int inputType = customFieldValue.getInputType();
            customFieldValue.setInputType(isPassword ? (inputType | 0x91) : (inputType & ~0x91));
            customFieldValue.setText(customValue);
            ResourceUtils.applyKeeperMonoTypeface(getContext(), customFieldValue);

            // The masker always starts masked but is only enabled when masking is required or
            // viewing is restricted; in any other case the value is shown in plain text.
            customFieldValueMasker = new TextMasker(customFieldValue, customPasswordEye);
            customFieldValueMasker.setMasked(true);
            customFieldValueMasker.setEnabled(maskThisValue || isRestrictedPassword);
            // Unmasking a restricted password is undone at once and a toast explains the
            // restriction, so the eye icon cannot reveal it.
            customFieldValueMasker.setMaskListener(masked -> {
                if (!masked && isRestrictedPassword) {
                    customFieldValueMasker.setMasked(true);
                    showViewPasswordRestrictionToast();
                }
            });
            return;
        }

        // If the row has no name and value text views, no value can be shown, so the eye toggle is
        // hidden.
        if (customPasswordEye != null) {
            customPasswordEye.setVisibility(GONE);
        }
    }

    /**
     * Backs usernameAdapter directly; it holds one entry per record, with the title as the name
     * and the login as the value.
     */
    private List<ListEntryWithNameValuePair> mUsernameSpinnerContent = new LinkedList<>();
    private final MoreSpinnerAdapterOneLine usernameAdapter = new MoreSpinnerAdapterOneLine(mUsernameSpinnerContent, getContext(), false);

    private TextMasker passwordMasker;
    private TextView defaultPasswordView;
    /**
     * Exposed through getPasswordList and emptied by clearData; nothing else in this view reads
     * it.
     */
    private List<String> mPasswordList;
    private ImageView defaultPasswordEye;

    private TextMasker customFieldValueMasker;
    private List<String> mRecordUidList;

    private SpinnerWithDropDownFooter customFieldsSpinner;
    private List<ListEntryWithNameValuePair> mCustomFieldsSpinnerContent = new LinkedList<>();
    private final MoreSpinnerAdapterFastFill customFieldsAdapter = new MoreSpinnerAdapterFastFill(mCustomFieldsSpinnerContent, getContext());
    /**
     * Holds one inner list of custom fields per username entry, indexed by username spinner
     * position and copied into mCustomFieldsSpinnerContent when that position is selected.
     */
    private List<List<ListEntryWithNameValuePair>> customFieldsSpinnerContentList;

    private ImageView customPasswordEye;

    private KeeperFillFillAuthorization fastFillFillAuthorization = new KeeperFillFillAuthorization(getContext());
    /**
     * The editable field that had focus at the last node scan; the search listener uses it to
     * focus that field again.
     */
    private AccessibilityNodeInfo focusedNode;

    /**
     * Wires the spinners, fill buttons and maskers, then registers this view with the input method
     * service and loads data. setupPassword must run after passwordMasker exists, or it does
     * nothing. The last node scan is replayed at the end, so the change-password button reflects a
     * form that was scanned before this view was inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mUsernameSpinner = (SpinnerWithDropDownFooter) findViewById(R.id.username_spinner_view);
        mUsernameSpinner.setAdapter(usernameAdapter);
        mUsernameSpinner.setPositiveButtonClickListener(onUsernameSpinnerClickListener);
        mUsernameSpinner.setOnItemSelectedListener(spinnerItemSelectedListener);

        changePassword = (Button) findViewById(R.id.change_password);

        // The confirmation appears only when the current record can be edited; otherwise the tap
        // is ignored.
        changePassword.setOnClickListener(view -> {
            if (FastFillDataManagement.isCurrentRecordEditable(getContext()))
                showConfirmChangePasswordAlert();
        });

        ImageButton filluserNameButton = (ImageButton) findViewById(R.id.fill_button_username);
        filluserNameButton.setOnClickListener(fillOnClickListener);
        // Widens the button's touch area inside its parent by the button_touchable_margin
        // dimension.
        ViewUtils.touchDelegate(filluserNameButton, (View) filluserNameButton.getParent(), (int) getInputMethodServiceContext().getResources().getDimension(R.dimen.button_touchable_margin));

        mRecordUidList = new ArrayList<>();

        defaultPasswordView = (TextView) findViewById(R.id.password_view);
        mPasswordList = new ArrayList<>();
        defaultPasswordEye = (ImageView) findViewById(R.id.eye_password);
        passwordMasker = new TextMasker(defaultPasswordView, defaultPasswordEye);

        ImageButton fillPasswordButton = (ImageButton) findViewById(R.id.fill_button_password);
        fillPasswordButton.setOnClickListener(fillOnClickListener);
        ViewUtils.touchDelegate(fillPasswordButton, (View) fillPasswordButton.getParent(), (int) getInputMethodServiceContext().getResources().getDimension(R.dimen.button_touchable_margin));

        customFieldsSpinner = (SpinnerWithDropDownFooter) findViewById(R.id.custom_fields_spinner_view);
        customFieldsSpinner.setAdapter(customFieldsAdapter);
        customFieldsSpinner.setOnItemSelectedListener(spinnerItemSelectedListener);
        customFieldsSpinner.setPositiveButtonClickListener(onCustomFieldSpinnerClickListener);
        // When the drop-down opens, its rows are masked to match the current value masker: ALL
        // under the custom field policy, PASSWORDS when passwords are hidden, and NONE if the
        // masker is missing or the user has unmasked the value.
        customFieldsSpinner.setSpinnerEventsListener(new SpinnerWithDropDownFooter.SpinnerEventsListener() {
            @Override
            public void onDropDownOpened(SpinnerWithCustomItemSelector spinner) {
                MoreSpinnerAdapterFastFill.ValueMask valueMask = MoreSpinnerAdapterFastFill.ValueMask.NONE;
                if (customFieldValueMasker != null && customFieldValueMasker.getMasked()) {
                    if (maskCustomFieldValues) {
                        valueMask = MoreSpinnerAdapterFastFill.ValueMask.ALL;
                    } else if (maskPasswords){
                        valueMask = MoreSpinnerAdapterFastFill.ValueMask.PASSWORDS;
                    }
                }
                customFieldsAdapter.setValueMasking(valueMask);
            }
            @Override
            public void onDropDownClosed(SpinnerWithCustomItemSelector spinner) {}
        });
        customFieldsSpinnerContentList = new ArrayList<>();
        customPasswordEye = (ImageView) findViewById(R.id.eye_custom);

        ImageButton fillCustomFieldsButton = (ImageButton) findViewById(R.id.fill_button_custom_fields);
        fillCustomFieldsButton.setOnClickListener(fillOnClickListener);
        ViewUtils.touchDelegate(fillCustomFieldsButton, (View) fillCustomFieldsButton.getParent(), (int) getInputMethodServiceContext().getResources().getDimension(R.dimen.button_touchable_margin));

        mExpandButton = (Button) findViewById(R.id.expandButton);
        mExpandButton.setOnClickListener(fillOnClickListener);

        // Prepares the keyboard before this view registers itself and loads records.
        prepareKeyboard(false);

        FastFillInputMethodService.setCurrentView(this);
        setupPassword();
        loadView();

        NodeScannerImpl nodeScanner = MainService.getLastNodeScanner();
        if (nodeScanner != null) {
            onNodeScanner(nodeScanner);
        }
    }

    /**
     * In a browser, only the website check on the current record applies; in any other app, only
     * the app-name check applies. Buttons other than the three fill buttons are always allowed.
     */
    private boolean isFillAuthorized(int buttonId) {
        if (buttonId == R.id.fill_button_username || buttonId == R.id.fill_button_password || buttonId == R.id.fill_button_custom_fields) {
            return (!MainService.isBrowser() || fastFillFillAuthorization.recordAuthorizedForWebsite(FastFillRecordManagement.getCurrentRecord(), MainService.getProcessedAppName(), MainService.getBrowserUrl()))
                && (MainService.isBrowser() || fastFillFillAuthorization.recordAuthorizedForNonBrowserApp(FastFillRecordManagement.getCurrentRecord(), MainService.getProcessedAppName()));
        }

        return true;
    }

    /**
     * Passes the browser URL when in a browser and null otherwise; the expand button never reaches
     * a prompt because it is always authorized.
     */
    private void promptForFillAuthorization(int buttonId) {
        if (buttonId == R.id.fill_button_username || buttonId == R.id.fill_button_password || buttonId == R.id.fill_button_custom_fields) {

            if (MainService.isBrowser()) {
                showConfirmFillDialog(buttonId, MainService.getProcessedAppName(), MainService.getBrowserUrl());
            } else if (!MainService.isBrowser()){
                showConfirmFillDialog(buttonId, MainService.getProcessedAppName(), null);
            }
        }
    }

    /**
     * Returns without a dialog when there is no current record. A blank prompt from the
     * authorization helper is replaced by a cannot-verify message with Fill and Cancel buttons
     * instead of Yes and No.
     */
    private void showConfirmFillDialog(int buttonId, final String appName, final String browserUrl) {
        final Record recordForAuth = FastFillRecordManagement.getCurrentRecord();

        if (recordForAuth == null) return;

        String promptText = fastFillFillAuthorization.getPromptText(recordForAuth, appName, browserUrl);
        String positiveButtonText = getContext().getString(R.string.Yes);
        String negativeButtonText = getContext().getString(R.string.No);

        if (StringUtil.isBlank(promptText)) {
            promptText = getContext().getString(R.string.keeper_cannot_verify_app);
            positiveButtonText = getContext().getString(R.string.fastfill_fill);
            negativeButtonText = getContext().getString(R.string.Cancel);
        }

        // Confirming records the authorization on an IO thread and handles the result on the main
        // thread. Every result ends in fill; success and no-change results first install the
        // returned record as current, and any other result clears the current record.
        AlertDialog dialog = new SecureAlertDialogBuilder(getContext())
                .setMessage(Html.fromHtml(promptText, 0))
                .setPositiveButton(positiveButtonText, (dialog1, which) ->
                        fastFillFillAuthorization.updateRecordWithAuthorization(recordForAuth.getUid(), appName, browserUrl)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(status -> {
                                    if (status instanceof AddRecordAuthorizationResult.Success) {
                                        FastFillRecordManagement.setCurrentRecord(((AddRecordAuthorizationResult.Success) status).getRecord());
                                        fill(buttonId);
                                    } else if (status instanceof AddRecordAuthorizationResult.NoAuthorizationAdded) {
                                        FastFillRecordManagement.setCurrentRecord(((AddRecordAuthorizationResult.NoAuthorizationAdded) status).getRecord());
                                        fill(buttonId);
                                    } else {
                                        FastFillRecordManagement.setCurrentRecord(null);
                                        fill(buttonId);
                                    }
                                }))
                .setNegativeButton(negativeButtonText, (dialog12, which) -> dialog12.dismiss())
                .create();

        // The dialog is given the window type from KeeperFillUtil, and it is shown only when it
        // has a window to set that type on.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setType(KeeperFillUtil.getWindowTypeForKeeperFill());
            dialog.show();
        }
    }

    /**
     * Maps each button id to its action; fill is reached either right after the authorization
     * check or after the confirm dialog succeeds.
     */
    private void fill(int buttonId) {
        if (buttonId == R.id.fill_button_username) {
            fillFormUsername();
        } else if (buttonId == R.id.fill_button_password) {
            fillFormPassword(false);
        } else if (buttonId == R.id.fill_button_custom_fields) {

            // The position must be a valid index into the content list and the spinner must have
            // items; for example, position 2 with three fields passes because 2 + 1 <= 3.
            if (customFieldsSpinner.getSelectedItemPosition() + 1 <= mCustomFieldsSpinnerContent.size() && customFieldsSpinner.getCount() != 0) {
                //add one because index starts from zero.
                final String value = mCustomFieldsSpinnerContent.get(customFieldsSpinner.getSelectedItemPosition()).getMoreValue();
                fillFormField(value);
            }

        } else if (buttonId == R.id.expandButton) {
            toggleExpanded();
        }
    }

    /**
     * Types the selected login. When the view is collapsed and the app is not Firefox, it also
     * moves to the next input field, flags the password to be filled automatically and saves the
     * current record again as the default.
     */
    protected void fillFormUsername() {
        if (mUsernameSpinner.getSelectedItem() != null) {
            fillFormField(((ListEntryWithNameValuePair) mUsernameSpinner.getSelectedItem()).getMoreValue());
        }

        if (!mIsExpanded && !MainService.inFirefox()) {
            goToNextInputField();
            FastFillInputMethodService.setAutoPopulatePassword(true);
            FastFillRecordManagement.saveDefaultRecordId(FastFillRecordManagement.getCurrentRecord());
            FastFillRecordManagement.setCurrentRecord(FastFillRecordManagement.getCurrentRecord());
        }
    }

    /**
     * Fills the text held by the password view, which setupPassword loads from the current record.
     */
    public void fillFormPassword(boolean justFill) {
        fillFormPassword(this.defaultPasswordView.getText().toString(), justFill);
    }

    /**
     * Closes the spinner's drop-down and creates a new record, then switches the service to its
     * edit mode.
     */
    private void addUsernameButtonClicked() {
        mUsernameSpinner.dismissDialog();
        FastFillRecordManagement.addNewRecord();
        getInputMethodServiceContext().toggleViewMode();
    }

    /**
     * The static flag tells the edit mode to start a new custom field instead of editing the
     * record.
     */
    private void addCustomFieldButtonClicked() {
        customFieldsSpinner.dismissDialog();
        FastFillRecordManagement.isNewCustomField = true;
        getInputMethodServiceContext().toggleViewMode();
    }

    /**
     * The site label is always updated; the spinner is refreshed and repositioned only when
     * records exist.
     */
    public final void setDisplayedValues() {
        updateSiteLabel();
        if (!FastFillRecordManagement.hasRecords()) return;
        usernameAdapter.notifyDataSetChanged();
        loadUsernameSpinnerFromCurrentRecord();
    }

    /**
     * An empty username list or a missing current record shows the no-records view; when there is
     * no current record, the first entry is selected first. Otherwise the spinner moves to the
     * entry whose title and login match the current record.
     */
    private void loadUsernameSpinnerFromCurrentRecord() {
        if (mUsernameSpinnerContent.isEmpty()) {
            getInputMethodServiceContext().showNoRecordsView(true);
            return;
        }

        Record currentRecord = FastFillRecordManagement.getCurrentRecord();
        if (currentRecord == null) {
            this.mUsernameSpinner.setSelection(0);
            getInputMethodServiceContext().showNoRecordsView(true);
            return;
        }

        String currentLogin = FastFillRecordManagement.getLogin(currentRecord);
        ListEntryWithNameValuePair currentLoginEntry = new ListEntryWithNameValuePair(currentRecord.getTitle(), currentLogin);
        mUsernameSpinner.setSelection(getIndex(mUsernameSpinner, currentLoginEntry), true);
    }

    /**
     * Linear search that needs both name and value to match, and ends the loop by setting i to the
     * count. If nothing matches it returns 0, so the first entry is selected; for example,
     * searching for ("Mail", "bob") in [("Web","ann"), ("Mail","bob")] returns 1.
     */
    private int getIndex(Spinner spinner, ListEntryWithNameValuePair objectToSearch) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            ListEntryWithNameValuePair listEntryWithNameValuePair = (ListEntryWithNameValuePair) spinner.getItemAtPosition(i);

            if (objectToSearch.getMoreName().equals(listEntryWithNameValuePair.getMoreName())) {
                if (objectToSearch.getMoreValue().equals(listEntryWithNameValuePair.getMoreValue())) {
                    index = i;
                    i = spinner.getCount(); // if found, break the loop
                }
            }
        }
        return index;
    }

    /**
     * Empties all backing lists in place without notifying the adapters; callers refill them
     * before the spinners are refreshed.
     */
    public void clearData() {
        mUsernameSpinnerContent.clear();
        mCustomFieldsSpinnerContent.clear();
        customFieldsSpinnerContentList.clear();
        mPasswordList.clear();
        mRecordUidList.clear();
    }

    /**
     * These getters return the live lists, not copies, so callers that fill them change what the
     * spinners show.
     */
    public final List<String> getRecordUidList() {
        return mRecordUidList;
    }

    public final List<String> getPasswordList() {
        return mPasswordList;
    }

    public final List<ListEntryWithNameValuePair> getUsernameSpinnerContent() {
        return mUsernameSpinnerContent;
    }

    public final List<ListEntryWithNameValuePair> getCustomFieldsSpinnerContent() {
        return mCustomFieldsSpinnerContent;
    }

    public final List<List<ListEntryWithNameValuePair>> getCustomFieldsSpinnerContentList() {
        return customFieldsSpinnerContentList;
    }

    /**
     * Does nothing when no records exist. Otherwise the expanded layout is forced when
     * FastFillUtil requires it, or the view collapses to the login row; setViewForSelectedIndex
     * then picks the visible row before the records are loaded into the lists.
     */
    @Override
    public void loadView() {
        if (!FastFillRecordManagement.hasRecords()) {
            return;
        }

        if (FastFillUtil.isSpecialFastFillExpandedViewRequired()) {
            expandMore();
            mIsExpanded = true;
        } else {
            expandLess();
        }

        setViewForSelectedIndex();
        FastFillRecordManagement.loadViewWithRecords(this);
    }

    /**
     * Does nothing until onFinishInflate has created the password view and masker. It re-reads the
     * masking settings, shows the current record's password and keeps an unmask attempt on a
     * restricted password masked, with a toast.
     */
    private void setupPassword() {
        if (defaultPasswordView != null && passwordMasker != null) {
            // Passwords are masked if either the user's hide_passwords setting or the
            // maskPasswords enforcement is set.
            maskPasswords = Database.getBooleanSetting("hide_passwords") || EnforcementUtil.getBoolean(Enforcement.maskPasswords);
            maskCustomFieldValues = EnforcementUtil.getBoolean(Enforcement.maskCustomFields);

            Record record = FastFillRecordManagement.getCurrentRecord();
            if (record != null) {
                defaultPasswordView.setText(FastFillRecordManagement.getPassword(record));
            }

            final boolean isRestrictedPassword = isPasswordViewRestricted();
            passwordMasker.setMasked(true);
            passwordMasker.setEnabled(maskPasswords || isRestrictedPassword);
            passwordMasker.setMaskListener(masked -> {
                if (!masked && isRestrictedPassword) {
                    passwordMasker.setMasked(true);
                    showViewPasswordRestrictionToast();
                }
            });
        }
    }

    /**
     * With no current record this is false; otherwise viewing is restricted when view permission
     * is not granted or an admin hides the shared password.
     */
    private boolean isPasswordViewRestricted() {
        final Record record = FastFillRecordManagement.getCurrentRecord();
        return record != null &&
                (!record.getViewPasswordPermission().granted() || RecordUtil.adminHideSharedPassword(record));
    }

    private void showViewPasswordRestrictionToast() {
        DisplayUtils.makeSecureToast(getContext(), R.string.view_password_restriction, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void prepareToolbar(boolean showHomeIcon) {
        // The showHomeIcon argument is not used; the toolbar is always prepared with the fixed
        // arguments true and false.
        super.prepareToolbar(true, false);
        applyToolbarTinting(toolbar, ids);
        setupMenuItemListener();
    }

    /**
     * Inflates the fill menu and routes each item; logout ends the session and then closes the
     * fill view. Every click reports that it was handled.
     */
    private void setupMenuItemListener() {
        if (toolbar == null) {
            return;
        }

        toolbar.inflateMenu(R.menu.fast_fill_fill_menu);

        updateToolbarItemsVisibility();

        toolbar.setOnMenuItemClickListener(menuItem -> {
            final int itemId = menuItem.getItemId();
            if (itemId == R.id.action_close) {
                closeFastFill();
            } else if (itemId == R.id.action_edit) {
                getInputMethodServiceContext().toggleViewMode();
            } else if (itemId == R.id.action_search) {
                showSearchDialog();
            } else if (itemId == R.id.action_view) {
                openRecordInKeeper();
            } else if (itemId == R.id.action_share) {
                executeShareButtonClick();
            } else if (itemId == R.id.action_logout) {
                LoginStatus.INSTANCE.logout();
                closeFastFill();
            } else if (itemId == R.id.action_payment) {
                getInputMethodServiceContext().togglePaymentViewMode();
            }

            return true;
        });
    }

    /**
     * Forces the payment and edit menu items visible whenever they are present in the toolbar.
     */
    private void updateToolbarItemsVisibility() {
        final View searchView = toolbar.findViewById(R.id.action_payment);
        if (searchView != null) {
            searchView.setVisibility(View.VISIBLE);
        }

        final View editView = toolbar.findViewById(R.id.action_edit);
        if (editView != null) {
            editView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only one search dialog is shown at a time. The fill content is hidden while searching, and
     * hideCustomKeyboard shows it again.
     */
    public void showSearchDialog() {
        if (searchDialogIsAlive()) {
            return;
        }
        findViewById(R.id.contentWrapper).setVisibility(View.GONE);
        super.showSearchDialog(searchListener);
    }

    void setSearchedRecord(Record selectedRecord) {
        KeeperFillSearchedRecord.INSTANCE.setSearchedRecord(selectedRecord);
    }

    @Override
    public void hideCustomKeyboard() {
        findViewById(R.id.contentWrapper).setVisibility(View.VISIBLE);
        super.hideCustomKeyboard();
    }

    /**
     * Applies the same visibility to the login, password and custom field rows.
     */
    private void setAllRowVisibility(int visibility) {
        findViewById(R.id.loginRow).setVisibility(visibility);
        findViewById(R.id.passwordRow).setVisibility(visibility);
        findViewById(R.id.customFieldRow).setVisibility(visibility);
    }

    private void expandLess() {
        View viewToExpand = findViewById(R.id.loginRow);
        expandLess(viewToExpand);
    }

    /**
     * Collapsed layout: only the given row is shown, and the button shows the expand-more icon
     * with the "more" label.
     */
    private void expandLess(View viewToExpand) {
        setAllRowVisibility(GONE);
        viewToExpand.setVisibility(VISIBLE);
        mExpandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more_black_24dp, 0, 0, 0);
        ResourceUtils.tintDrawable(getContext(), mExpandButton.getCompoundDrawables()[0]);
        mExpandButton.setText(R.string.more);
    }

    /**
     * Expanded layout: all three rows are shown, and the button shows the expand-less icon with
     * the "less" label.
     */
    private void expandMore() {
        setAllRowVisibility(VISIBLE);
        mExpandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less_black_24dp, 0, 0, 0);
        ResourceUtils.tintDrawable(getContext(), mExpandButton.getCompoundDrawables()[0]);
        mExpandButton.setText(R.string.fastfill_less);
    }

    /**
     * When collapsing, the last selected row is shown again, falling back to the login row.
     */
    private void toggleExpanded() {
        if (mIsExpanded) {
            View viewToExpand = mSelectedField != null ? mSelectedField : findViewById(R.id.loginRow);
            mSelectedField = viewToExpand;
            expandLess(viewToExpand);
            mIsExpanded = false;
        } else {
            expandMore();
            mIsExpanded = true;
        }
    }

    /**
     * A selection index of 1 selects the password row and any other value selects the login row.
     * The row is only collapsed to when the view is not expanded, so an expanded view keeps all
     * rows visible.
     */
    private void setViewForSelectedIndex() {
        if (MainService.fastFillSelectionIndex == 1) {
            View row = findViewById(R.id.passwordRow);
            mSelectedField = row;
            if (!mIsExpanded) {
                expandLess(row);
            }
        } else {
            View row = findViewById(R.id.loginRow);
            mSelectedField = row;
            if (!mIsExpanded) {
                expandLess(row);
            }
        }
        // Falls back to the login row if the lookup above returned null.
        mSelectedField = mSelectedField == null ? findViewById(R.id.loginRow) : mSelectedField;
    }

    /**
     * Refreshes the selected row only when at least one of the two rows exists in this layout.
     */
    public void setSelectionForNode() {
        if (findViewById(R.id.loginRow) != null || findViewById(R.id.passwordRow) != null) {
            setViewForSelectedIndex();
        }
    }

    /**
     * Re-applies the collapsed layout for the selected row; an expanded view is left as it is.
     */
    public void resetExpanded() {
        if (!mIsExpanded && mSelectedField != null) {
            expandLess(mSelectedField);
        }
    }

    /**
     * Saving runs changePassword after 200 ms, posted on a Handler. Cancel only closes the dialog.
     */
    private void showConfirmChangePasswordAlert() {
        final SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(getContext());
        builder.setTitle(getContext().getString(R.string.Save_question));
        builder.setMessage(getContext().getString(R.string.change_password_warning));
        builder.setPositiveButton(R.string.Save,
                (dialog, which) -> {
                    Handler handler = new Handler();
                    handler.postDelayed(this::changePassword, 200);
                });
        builder.setNegativeButton(R.string.Cancel, null);
        final AlertDialog dialog = builder.create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setType(KeeperFillUtil.getWindowTypeForKeeperFill());
            dialog.show();
        }
    }

    /**
     * Generates a strong password and fills the old, new and confirm nodes in insertion order,
     * which is why a LinkedHashMap is used. The new password is saved only if filling succeeded;
     * if filling or saving fails, the three fields are blanked and an error toast is shown.
     */
    private void changePassword() {
        if (changePasswordNodes.length != 3) {
            return;
        }

        Record record = FastFillRecordManagement.getCurrentRecord();
        String oldPassword = FastFillRecordManagement.getPassword(record);
        String newPassword = new PasswordGenerator().getStrongRandomPassword();

        LinkedHashMap<AccessibilityNodeInfo, String> fillValues = new LinkedHashMap<>();
        fillValues.put(changePasswordNodes[0], oldPassword);
        fillValues.put(changePasswordNodes[1], newPassword);
        fillValues.put(changePasswordNodes[2], newPassword);

        fillFormFields(fillValues, successful -> {
            if (successful && saveNewPassword(record, newPassword)) {
                FastFillRecordManagement.loadViewWithRecords(this);
            } else {
                LinkedHashMap<AccessibilityNodeInfo, String> fillBlanks = new LinkedHashMap<>();
                fillBlanks.put(changePasswordNodes[0], "");
                fillBlanks.put(changePasswordNodes[1], "");
                fillBlanks.put(changePasswordNodes[2], "");

                fillFormFields(fillBlanks, null);
                DisplayUtils.makeSecureToast(getContext(), getContext().getString(R.string.sorry_autofill), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reloads the record from the database by uid, sets the new password on that copy and returns
     * whether the save succeeded.
     */
    private boolean saveNewPassword(Record record, String newPassword) {
        Record recordFromDb = RecordDAO.getRecordByUid(record.getUid());
        FastFillRecordManagement.setPassword(recordFromDb,null, newPassword);
        return FastFillDataManagement.saveRecord(getContext(), recordFromDb);
    }

    /**
     * Stores the focused editable node on every scan. The change-password button is shown only for
     * a change-password form when the current record has a non-blank password, and it is never
     * hidden again here.
     */
    @Override
    public void onNodeScanner(NodeScannerImpl nodeScanner) {
        super.onNodeScanner(nodeScanner);
        focusedNode = nodeScanner.getNodeDetector().getEditableFocusedNode();
        //showing change password form when password existed in record only
        if (nodeScanner.getNodeDetector().isChangePasswordForm()) {
            Record record = FastFillRecordManagement.getCurrentRecord();
            boolean isPasswordExisted = record != null && StringUtil.notBlank(FastFillRecordManagement.getPassword(record));
            if (isPasswordExisted) {
                changePasswordNodes = nodeScanner.getNodeDetector().getChangePasswordNodes();
                changePassword.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Network errors show no message in this view.
     */
    @Override
    public void showNetworkErrorMessage() {

    }
}
