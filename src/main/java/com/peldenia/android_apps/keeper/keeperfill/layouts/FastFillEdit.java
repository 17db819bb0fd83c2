/*
 * Edits one field of the current record from inside the input-method keyboard: the login, the
 * password, or a named custom field. On inflate it asks the input-method service for edit mode
 * and, if refused, switches back to the fill view; otherwise prepareLayout wires the views and
 * loadView reads the masking settings, fills both spinners and picks the first field. Choosing a
 * field-name spinner item clears the value box and routes to editLogin, editPassword or
 * editCustomField, which set the hint, dice visibility, input type and masking for that field. The
 * dice action, the length slider and the class checkboxes all lead to executeChangePasswordClick,
 * and saving checks password complexity, saves through FastFillRecordManagement and fills the page
 * field. Record state, the new-record and new-custom-field flags and the remembered selection
 * index are static, shared through FastFillRecordManagement and MainService.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil;
import com.peldenia.android_apps.keeper.common.password.PasswordConfig;
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementResult;
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementStrengthMeter;
import com.peldenia.android_apps.keeper.common.password.PasswordGenerator;
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.common.password.Score;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordUtil;
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker;
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.FastFillRecordManagement;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.fastfill.spinners.SpinnerWithCustomItemSelector;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.google.android.material.slider.Slider;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FastFillEdit extends FastFillBaseView {
    private static final String TAG = "FastFillEdit";
    private RelativeLayoutWithTouchDelegate mCustomFieldNameRow;
    private ImageView customPasswordEye;
    private AutoCompleteTextView customFieldNameAutoComplete;
    private SpinnerWithCustomItemSelector customFieldNameSpinner;
    private AutoCompleteTextView fieldValueAutoComplete;
    private SpinnerWithCustomItemSelector mFieldNameSpinner;
    /**
     * Guards setInitialSelection so the first field is chosen only once per instance, even if
     * loadView runs again.
     */
    private boolean initialLoadingComplete;
    private boolean maskPasswords;
    private boolean maskCustomFieldValues;
    /**
     * Computed only after prepareLayout returns; editPassword reads it to decide whether an empty
     * password is generated automatically.
     */
    private boolean isNewRecord;
    /**
     * Wraps the value box and the eye icon; each edit* method resets its enabled state, masked
     * state and listener for the field type shown.
     */
    private TextMasker fieldValueMasker;

    private PasswordStrengthMeter psm;
    private ProgressBar pbPasswordStrength;

    private MenuItem mFieldValueDice;
    private RelativeLayout mPasswordTuner;
    private Slider mCharCountSeek;
    private TextView mCharCountValue;
    private CheckBox mCapsButton;
    private CheckBox mDigitsButton;
    private CheckBox mSymbolsButton;

    /**
     * Toolbar menu items tinted by applyToolbarTinting in prepareToolbar.
     */
    private final int[] ids = new int[]{R.id.action_save, R.id.action_close, R.id.action_dice};

    public FastFillEdit(Context context) {
        super(context);
        // The order of FIELDS fixes the field-name spinner positions used everywhere below: 0 is
        // login, 1 is password, 2 is a custom field.
        FIELDS = new String[]{context.getString(R.string.Login), context.getString(R.string.secret2_header), context.getString(R.string.fastfill_save_to_other)};
    }

    public FastFillEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same three labels as the one-argument constructor, so both inflation paths give the same
        // spinner positions.
        FIELDS = new String[]{context.getString(R.string.Login), context.getString(R.string.secret2_header), context.getString(R.string.fastfill_save_to_other)};
    }

    @SuppressLint({"WrongViewCast", "VisibleForTests"})
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // If edit mode is refused, the method returns before prepareLayout, so no view here is
        // wired and isNewRecord keeps its default of false.
        if(!getInputMethodServiceContext().requestEditMode()){
            getInputMethodServiceContext().showFastFillFill();
            return;
        }

        prepareLayout();
        // True for a brand-new record and also for adding a custom field to an existing record.
        isNewRecord = FastFillRecordManagement.isNewRecord() || FastFillRecordManagement.isNewCustomField;
    }

    public void prepareLayout() {
        // Registers this view as the service's current view before any child view is looked up.
        FastFillInputMethodService.setCurrentView(this);
        hideCustomKeyboard();
        mCustomFieldNameRow = findViewById(R.id.custom_field_name_row);
        customFieldNameSpinner = findViewById(R.id.custom_field_name_spinner);
        customFieldNameAutoComplete = findViewById(R.id.custom_field_name_autocomplete);
        customFieldNameAutoComplete.setOnTouchListener(mOnTouchListener);
        customFieldNameAutoComplete.setOnFocusChangeListener((v, hasFocus) -> {
            // Runs on both focus gain and loss, so a typed custom field name that RecordUtil
            // treats as a password switches the value box to password masking.
            setupCustomFieldValueMasker(customFieldNameAutoComplete.getText().toString());
        });
        fieldValueAutoComplete = findViewById(R.id.field_value_autocomplete);
        fieldValueAutoComplete.setOnTouchListener(mOnTouchListener);
        customPasswordEye = findViewById(R.id.eye_custom);
        // Consumes every long press so the text view's own long-press handling does not run on the
        // value box.
        fieldValueAutoComplete.setOnLongClickListener(v -> true);
        mFieldNameSpinner = findViewById(R.id.field_name_spinner);

        psm = new PasswordStrengthMeter();
        pbPasswordStrength = findViewById(R.id.password_strength_indicator);
        // The bar's range matches the rating scale, because setPasswordRating uses the rating's
        // ordinal as the progress value.
        pbPasswordStrength.setMax(Score.Rating.getRatingMax());

        fieldValueAutoComplete.addTextChangedListener(psmWatcher);
        fieldValueMasker = new TextMasker(fieldValueAutoComplete, customPasswordEye);

        // The tuner must be set up before loadView, because the initial selection can reach
        // editPassword, which uses mPasswordTuner and the class checkboxes.
        setupPasswordTuner();
        updateSiteLabel();
        prepareKeyboard(false);
        applyImageTinting();
        // Runs last, because it triggers the field selection that relies on every view found
        // above.
        loadView();
    }

    private final String[] FIELDS;


    /**
     * Shared by both spinners; the branch is chosen by the spinner's view id.
     */
    private final AdapterView.OnItemSelectedListener mSpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @SuppressWarnings("rawtypes")
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            SpinnerWithCustomItemSelector spn = (SpinnerWithCustomItemSelector) parent;
            // The flag is read before the text boxes are cleared and is only acted on in the
            // default branch.
            boolean callListener = spn.getCallListener();
            Adapter adapter = parent.getAdapter();

            if (!(adapter instanceof BaseAdapter)) {
                return;
            }

            // Both boxes are emptied first so a value from the previously shown field is never
            // carried into the newly chosen one.
            fieldValueAutoComplete.setText("");
            customFieldNameAutoComplete.setText("");

            int id1 = parent.getId();

            if (id1 == R.id.custom_field_name_spinner) {
                customFieldNameSelected(pos);
            } else if (id1 == R.id.field_name_spinner) {
                // The strength bar and its watcher are active only for the password position.
                int barVisibility = (pos == 1) ? View.VISIBLE : View.INVISIBLE;
                setBarVisibility(barVisibility);

                switch (pos) {
                    case 0:
                        // The box was cleared just above, so the stored email_address setting goes
                        // in first; editLogin then replaces it with the record's login when that
                        // is non-empty.
                        if (TextUtils.isEmpty(fieldValueAutoComplete.getText().toString())) {
                            String loginName = Database.getStringSetting("email_address");
                            fieldValueAutoComplete.setText(loginName);
                        }
                        editLogin();
                        break;
                    case 1:
                        editPassword();
                        break;
                    case 2:
                        editCustomField();
                        break;
                    default:
                        // Positions outside 0 to 2 only hide the custom field name row, and only
                        // when the spinner's flag allows it.
                        if (callListener) {
                            mCustomFieldNameRow.setVisibility(View.GONE);
                            spn.setCallListener(true);
                        }
                        break;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Rates the full text of the value box on every change, not the changed span, so the bar
     * always shows the strength of the whole current value.
     */
    TextWatcher psmWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String pwd = fieldValueAutoComplete.getText().toString();
            Score.Rating rating = psm.ratePassword(pwd);
            setPasswordRating(pbPasswordStrength, rating);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // Time of the last ACTION_DOWN on the value box; starting at 0 means the first touch is
        // never treated as a double touch.
        long oldTime = 0;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            int id1 = v.getId();
            if (id1 == R.id.custom_field_name_autocomplete) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showCustomKeyboard(v);
                }
            } else if (id1 == R.id.field_value_autocomplete) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showCustomKeyboard(v);
                    // a second touch within 300 ms drops the focus
                    if (System.currentTimeMillis() - oldTime < 300) {
                        v.clearFocus();
                        return true;
                    }
                    oldTime = System.currentTimeMillis();
                }
            } else {
                // Any other view gets a plain click, and its result decides whether the touch is
                // consumed.
                return v.performClick();
            }
            // Returning false lets the text view handle the touch itself, such as placing the
            // cursor.
            return false;
        }
    };

    /**
     * Backing lists for the two spinner adapters; ArrayAdapter keeps the list it is given, so
     * later changes to a list show in its spinner.
     */
    private List<String> mFieldNameSpinnerContent = new LinkedList<>();
    private List<String> mCustomFieldNameSpinnerContent = new LinkedList<>();

    /**
     * Custom field names and values of the current record; customFieldNameSelected uses its
     * emptiness to pick a branch.
     */
    private Map<String, String> mCustomFieldMap;

    private void loadFieldNames() {
        // Holds mFieldNameSpinnerContent directly, so loadFieldNameSpinnerContent must fill it
        // first, as loadView does.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, mFieldNameSpinnerContent);
        adapter.setDropDownViewResource(R.layout.fastfill_dropdown_item);
        mFieldNameSpinner.setAdapter(adapter);
        mFieldNameSpinner.setOnItemSelectedListener(mSpinnerItemSelectedListener);
    }

    private void loadCustomFields() {
        mCustomFieldMap = FastFillRecordManagement.getCurrentRecordCustomFields();
        // Fills the name list from the map; customFieldNameSelected later reads values from the
        // same map by the same positions.
        FastFillRecordManagement.loadCustomFieldNamesFromMap(mCustomFieldMap, mCustomFieldNameSpinnerContent);
    }

    private void loadCustomFieldNameSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, mCustomFieldNameSpinnerContent);
        adapter.setDropDownViewResource(R.layout.fastfill_dropdown_item);
        customFieldNameSpinner.setOnItemSelectedListener(null);
        customFieldNameSpinner.setAdapter(adapter);
        customFieldNameSpinner.setOnItemSelectedListener(mSpinnerItemSelectedListener);

        // The create-new entry is added only when the record already has custom fields, and always
        // last. For example, names A and B give A, B, create new, with position 2 as the
        // create-new entry.
        if (mCustomFieldNameSpinnerContent.size() > 0) {
            mCustomFieldNameSpinnerContent.add(getContext().getString(R.string.fastfill_create_new));
        }
    }

    private void loadFieldValueAutoComplete() {
        // Suggests the three field labels after one typed character.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, FIELDS);
        fieldValueAutoComplete.setAdapter(adapter);
        fieldValueAutoComplete.setThreshold(1);
    }

    private void loadFieldNameSpinnerContent() {
        mFieldNameSpinnerContent.clear();
        // Refills the list in FIELDS order, so the spinner positions keep the meaning described on
        // FIELDS.
        Collections.addAll(mFieldNameSpinnerContent, FIELDS);
    }

    private void setInitialSelection() {
        if (initialLoadingComplete) {
            return;
        }
        initialLoadingComplete = true;

        mCustomFieldNameRow.setVisibility(View.GONE);
        customFieldNameSpinner.setVisibility(View.GONE);
        customFieldNameAutoComplete.setVisibility(View.GONE);

        // A remembered selection index, meaning anything but -1, wins unless a new custom field is
        // being added. Otherwise a new record starts on login and a new custom field starts on
        // position 2. If none of these hold, no selection is set here.
        if (MainService.fastFillSelectionIndex != -1 && !FastFillRecordManagement.isNewCustomField) {
            mFieldNameSpinner.setSelection(MainService.fastFillSelectionIndex);
        } else if (FastFillRecordManagement.isNewRecord()) {
            mFieldNameSpinner.setSelection(0);
        } else if (FastFillRecordManagement.isNewCustomField) {
            mFieldNameSpinner.setSelection(2);
        }
    }

    /**
     * The watcher is attached only while the bar is shown, so login and custom values are not
     * rated.
     */
    private void setBarVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            pbPasswordStrength.setVisibility(View.VISIBLE);
            fieldValueAutoComplete.addTextChangedListener(psmWatcher);
        } else {
            pbPasswordStrength.setVisibility(View.INVISIBLE);
            fieldValueAutoComplete.removeTextChangedListener(psmWatcher);
        }
    }

    private void editLogin() {
        mCustomFieldNameRow.setVisibility(View.GONE);
        fieldValueAutoComplete.setHint(R.string.fastfill_login);
        // With no current record, the box keeps the email_address value set by the spinner
        // listener.
        if (FastFillRecordManagement.getCurrentRecord() != null) {
            String login = FastFillRecordManagement.getLogin(FastFillRecordManagement.getCurrentRecord());
            if (!TextUtils.isEmpty(login)) {
                fieldValueAutoComplete.setText(login);
            }
        }
        // The mask listener is cleared before setMasked, so a restriction listener left by the
        // password or custom field branch cannot re-mask the login or show its toast.
        setDiceVisible(false);
        setValueFieldAsVisiblePassword(false);
        fieldValueMasker.setMaskListener(null);
        fieldValueMasker.setMasked(false);
        fieldValueMasker.setEnabled(false);
    }

    private void editPassword() {
        mCustomFieldNameRow.setVisibility(View.GONE);
        fieldValueAutoComplete.setHint(R.string.secret2_header);
        setDiceVisible(true);
        // A new record with no stored password gets one generated at once; any other case loads
        // the stored password, which may itself be empty.
        if (isNewRecord && TextUtils.isEmpty(FastFillRecordManagement.getPassword(FastFillRecordManagement.getCurrentRecord()))) {
            executeChangePasswordClick();
        } else {
            fieldValueAutoComplete.setText(FastFillRecordManagement.getPassword(FastFillRecordManagement.getCurrentRecord()));
        }

        // Masking is on when the user or enforcement masks passwords or when the record forbids
        // viewing; in the restricted case, any attempt to unmask is undone and a toast explains
        // why.
        boolean viewPasswordForceDisabled = isPasswordViewRestricted();
        setValueFieldAsVisiblePassword(true);
        fieldValueMasker.setEnabled(maskPasswords || viewPasswordForceDisabled);
        fieldValueMasker.setMasked(true);
        fieldValueMasker.setMaskListener(isMasked -> {
            if (!isMasked && viewPasswordForceDisabled) {
                fieldValueMasker.setMasked(true);
                showViewPasswordRestrictionToast();
            }
        });
    }

    protected void setPasswordRating(ProgressBar pbPasswordStrength, Score.Rating r) {
        // The progress equals the rating's ordinal, and SRC_IN recolours the bar with the colour
        // PasswordStrengthMeter gives for that rating.
        pbPasswordStrength.setProgress(r.ordinal());
        pbPasswordStrength.getProgressDrawable().setColorFilter(psm.getM2ColorInt(r, getContext()), PorterDuff.Mode.SRC_IN);
    }

    private void editCustomField() {
        mCustomFieldNameRow.setVisibility(View.VISIBLE);
        fieldValueAutoComplete.setHint(R.string.FieldValueLong);
        setDiceVisible(true);

        // Name at the custom spinner's current position, or an empty string when the record has no
        // custom field names.
        String content = (!mCustomFieldNameSpinnerContent.isEmpty()) ?
                mCustomFieldNameSpinnerContent.get(customFieldNameSpinner.getSelectedItemPosition()) : "";

        // Four cases follow: a new custom field (free-text name, empty value), no existing names
        // (free-text name, both boxes cleared), the create-new entry (spinner and free-text name
        // both shown), or an existing name (spinner only, its stored value loaded).
        if (FastFillRecordManagement.isNewCustomField) {
            customFieldNameSpinner.setVisibility(View.GONE);
            customFieldNameAutoComplete.setVisibility(View.VISIBLE);
            fieldValueAutoComplete.setText("");

            setupCustomFieldValueMasker();
        } else if (content.equals("")) {
            customFieldNameSpinner.setVisibility(View.GONE);
            customFieldNameAutoComplete.setVisibility(View.VISIBLE);
            customFieldNameSelected(customFieldNameSpinner.getSelectedItemPosition());
        } else if (content.equals(getContext().getString(R.string.fastfill_create_new))) {
            customFieldNameSpinner.setVisibility(View.VISIBLE);
            customFieldNameAutoComplete.setVisibility(View.VISIBLE);
        } else {
            customFieldNameSpinner.setVisibility(View.VISIBLE);
            customFieldNameAutoComplete.setVisibility(View.GONE);
            customFieldNameSelected(customFieldNameSpinner.getSelectedItemPosition());
        }

        // The new-custom-field flag is consumed here, so later choices of position 2 treat the
        // custom spinner's selection as an existing field.
        FastFillRecordManagement.isNewCustomField = false;
    }

    private void setupCustomFieldValueMasker() {
        // Uses the custom spinner's selected name, or an empty string when nothing is selected.
        setupCustomFieldValueMasker(customFieldNameSpinner.getSelectedItem() != null ?
                customFieldNameSpinner.getSelectedItem().toString()
                : "");
    }

    private void setupCustomFieldValueMasker(String field) {
        boolean isPassword = RecordUtil.isPassword(getContext(), field);
        // Enforced custom-field masking masks every custom value; a password-like field name is
        // also masked by the password setting.
        boolean maskValue = maskCustomFieldValues || (isPassword && maskPasswords);
        // The view restriction applies only to custom fields whose name RecordUtil treats as a
        // password.
        boolean viewCustomFieldForceDisabled = isPassword && isPasswordViewRestricted();

        setValueFieldAsVisiblePassword(isPassword);
        fieldValueMasker.setEnabled(maskValue || viewCustomFieldForceDisabled);
        fieldValueMasker.setMasked(true);
        fieldValueMasker.setMaskListener(isMasked -> {
            if (!isMasked && viewCustomFieldForceDisabled) {
                fieldValueMasker.setMasked(true);
                showViewPasswordRestrictionToast();
            }
        });
    }

    /**
     * With no current record this is false; otherwise viewing is blocked when the record lacks
     * view permission or the admin hides shared passwords.
     */
    private boolean isPasswordViewRestricted() {
        Record record = FastFillRecordManagement.getCurrentRecord();
        return record != null &&
                (!record.getViewPasswordPermission().granted()
                        || RecordUtil.adminHideSharedPassword(record));
    }

    private void showViewPasswordRestrictionToast() {
        Toast t = DisplayUtils.makeSecureToast(getContext(),
                R.string.view_password_restriction, Toast.LENGTH_LONG);
        t.show();
    }

    private void setDiceVisible(boolean visible) {
        mFieldValueDice.setVisible(visible);
    }

    private void customFieldNameSelected(int position) {

        List<String> fieldValues = new ArrayList<>();
        // Index of the last name, which is the create-new entry whenever the record had custom
        // fields.
        int lastItem = mCustomFieldNameSpinnerContent.size() - 1;

        // Reaching editCustomField here does not loop back, because with the create-new entry
        // selected it takes the branch that only changes visibility.
        if (!mCustomFieldMap.isEmpty() && lastItem == position) {
            editCustomField();
        } else if (!mCustomFieldMap.isEmpty()) {
            FastFillRecordManagement.loadCustomFieldValuesFromMap(mCustomFieldMap, fieldValues);
            // Values are indexed by the spinner position; with A, B, create new and position 1
            // chosen, the value of B is shown.
            fieldValueAutoComplete.setText(fieldValues.get(position));
        } else {
            customFieldNameAutoComplete.setText("");
            fieldValueAutoComplete.setText("");
        }

        // Masking is refreshed for the newly selected name in every branch.
        setupCustomFieldValueMasker();
    }

    private void setValueFieldAsVisiblePassword(boolean usePasswordInputType) {
        // Only the visible-password variation bit is set or cleared; the other input type bits of
        // the value box are kept.
        fieldValueAutoComplete.setInputType(usePasswordInputType ?
                (fieldValueAutoComplete.getInputType() | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) :
                (fieldValueAutoComplete.getInputType() & ~InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
    }

    private boolean isPasswordComplexityMet() {

        PasswordEnforcementResult result;
        // Complexity is checked only when passwordConfig has a non-blank domain; without one every
        // value passes.
        if (StringUtil.notBlank(passwordConfig.getDomain())) {
            result = new PasswordEnforcementStrengthMeter(new AndroidResourceProvider(getContext()))
                    .passwordEnforcementViolation(fieldValueAutoComplete.getText().toString(), passwordConfig);
            // A violation shows a modal warning with the meter's message and returns false, which
            // blocks the save in the menu listener.
            if (result instanceof PasswordEnforcementResult.Violations) {
                DismissOnPauseAlertDialogBuilder alertDialogBuilder = new DismissOnPauseAlertDialogBuilder(getContext());
                alertDialogBuilder.setTitle(getContext().getString(R.string.android_warning_alert));
                // set dialog message
                alertDialogBuilder
                        .setMessage(((PasswordEnforcementResult.Violations) result).getMessage())
                        .setCancelable(false)
                        .setPositiveButton(getContext().getString(R.string.OK),
                                (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = alertDialogBuilder.create();
                // The view lives in an input method service rather than an activity, so the dialog
                // gets its window type from KeeperFillUtil before show().
                alertDialog.getWindow().setType(KeeperFillUtil.getWindowTypeForKeeperFill());
                alertDialog.show();
                return false;
            }
        }
        return true;
    }

    private void fillAndSave() {
        // If the save fails, nothing is filled and the keyboard stays as it is.
        boolean didSave = FastFillRecordManagement.save(this);

        if (!didSave) {
            return;
        }
        hideCustomKeyboard();

        // Which fill call runs depends on the field-name spinner position at the time of saving.
        switch (mFieldNameSpinner.getSelectedItemPosition()) {
            case 0:
                fillFormField(fieldValueAutoComplete.getText().toString());
                //Fill form and save then show next view as the use will want to continue editing other fields on the record
                //Show Password Field
                mFieldNameSpinner.setSelection(1);
                goToNextInputField();
                break;
            case 1:
                fillFormPassword(fieldValueAutoComplete.getText().toString(), false);
                break;
            default:
                fillFormField(fieldValueAutoComplete.getText().toString());
                break;
        }
    }

    @Override
    public void loadView() {
        // Passwords are masked when either the user setting or the enforcement asks for it.
        maskPasswords = Database.getBooleanSetting("hide_passwords")
                || EnforcementUtil.getBoolean(Enforcement.maskPasswords);
        maskCustomFieldValues = EnforcementUtil.getBoolean(Enforcement.maskCustomFields);

        loadFieldValueAutoComplete();
        loadFieldNameSpinnerContent();
        loadFieldNames();
        loadCustomFields();
        loadCustomFieldNameSpinner();
        // The custom spinner position is restored before setInitialSelection, so editCustomField
        // reads the right name.
        customFieldNameSpinner.setSelection(FastFillRecordManagement.getCurrentCustomFieldPosition());
        setInitialSelection();
    }

    @Override
    public void showNetworkErrorMessage() {

    }

    @Override
    public void showCustomKeyboard(View v) {
        // The custom field name row is shown only while the custom field position is selected, so
        // touching the value box never shows it for login or password.
        if (v.getId() == R.id.field_value_autocomplete) {
            if (mFieldNameSpinner.getSelectedItemPosition() == 2) {
                mCustomFieldNameRow.setVisibility(View.VISIBLE);
            } else {
                mCustomFieldNameRow.setVisibility(View.GONE);
            }
        }
        super.showCustomKeyboard(v);
    }

    public final void showSavedToast() {
        // Uses the input-method service context for the string and the toast rather than the
        // view's own context.
        Context context = getInputMethodServiceContext();
        String s = context.getString(R.string.RecordSaved);
        Toast t = DisplayUtils.makeSecureToast(context, s, Toast.LENGTH_SHORT);
        t.show();
    }


    private void animateAndRandomizePassword(final EditText editText, final String hint) {
        // The animation spins the dice action view; its listener shows changing candidates as
        // hints and sets the real value at the end.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_dice);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
                // Every repeat generates a fresh candidate and shows it only as a hint.
                setPasswordAsHint(editText);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The text is cleared at the start so the changing hints are visible.
                editText.setText("");
                setPasswordAsHint(editText);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A new password is generated for the final value, so it differs from the hints
                // shown while spinning; the saved hint is then restored.
                setPassword(editText);
                editText.setHint(hint);
            }
        });

        // The action view is set by setDiceActionView, so prepareToolbar must have run before any
        // password is generated.
        View actionView = MenuItemCompat.getActionView(mFieldValueDice);
        actionView.startAnimation(animation);

    }

    private void setPasswordAsHint(EditText editText) {
        editText.setHint(getComplexityEnforcementPassword());
    }

    private void setPassword(EditText editText) {
        editText.setText(getComplexityEnforcementPassword());
    }

    private String getComplexityEnforcementPassword() {
        if (StringUtil.notBlank(passwordConfig.getDomain())) {
            // Under a domain's rules, the config is used as-is when its length matches the slider;
            // otherwise a copy with the slider's length is used.
            if (passwordConfig.getLength() == getPasswordLength()) {
                return new PasswordGenerator().getRandomPassword(passwordConfig);
            } else {
                PasswordConfig tempPasswordConfig = newLengthPasswordConfig();
                return new PasswordGenerator().getRandomPassword(tempPasswordConfig);
            }
        }
        // Without a domain, the checkboxes choose the character classes, and each checked class is
        // requested with a minimum of one character.
        return new PasswordGenerator().getRandomPassword("", getPasswordLength(),
                mCapsButton.isChecked(), mDigitsButton.isChecked(), mSymbolsButton.isChecked(),
                true, mCapsButton.isChecked() ? 1 : 0,
                mDigitsButton.isChecked() ? 1 : 0, mSymbolsButton.isChecked() ? 1 : 0, 1
        );
    }

    private PasswordConfig newLengthPasswordConfig() {
        // Copies every setting of passwordConfig except the length, which comes from the slider.
        return new PasswordConfig(passwordConfig.getDomain(), getPasswordLength(), passwordConfig.getUseUpperCase(),
                passwordConfig.getUseDigits(), passwordConfig.getUseSymbols(),
                passwordConfig.getUseLowerCase(), passwordConfig.getUseUpperCaseMin(), passwordConfig.getUseDigitsMin(),
                passwordConfig.getUseSymbolsMin(), passwordConfig.getUseLowerCaseMin(),
                passwordConfig.isDomainPrivacyEnforced(), passwordConfig.isIgnoreSimilarCharacters()
        );
    }

    @SuppressLint("RestrictedApi")
    public void executeChangePasswordClick() {
        // The old value and hint are read before the animation clears the text and overwrites the
        // hint.
        final String oldPassword = fieldValueAutoComplete.getText().toString();
        final String hint = fieldValueAutoComplete.getHint().toString();
        // Checkbox visibility is refreshed on every generation in case passwordConfig's domain
        // state changed.
        checkUserComplexityOption();
        // Generation runs without asking when the box is empty or the tuner is already shown;
        // otherwise a confirm dialog asks first, and Yes reveals the tuner so later changes skip
        // the prompt.
        if (TextUtils.isEmpty(oldPassword) || mPasswordTuner.getVisibility() == View.VISIBLE) {
            animateAndRandomizePassword(fieldValueAutoComplete, hint);
        } else {
            DismissOnPauseAlertDialogBuilder alertDialogBuilder = new DismissOnPauseAlertDialogBuilder(getContext());

            alertDialogBuilder.setTitle(getInputMethodServiceContext().getString(R.string.Confirm));

            // set dialog message
            alertDialogBuilder
                    .setMessage(getInputMethodServiceContext().getString(R.string.ChangeExistingValue))
                    .setCancelable(false)
                    .setPositiveButton(getInputMethodServiceContext().getString(R.string.Yes),
                            (dialog, id) -> {
                                mPasswordTuner.setVisibility(View.VISIBLE);
                                animateAndRandomizePassword(fieldValueAutoComplete, hint);
                            })
                    .setNegativeButton(getInputMethodServiceContext().getString(R.string.No),
                            (dialog, id) -> dialog.cancel());

            AlertDialog alertDialog = alertDialogBuilder.create();
            // Same window type handling as the complexity warning, needed because the dialog is
            // shown from the keyboard.
            alertDialog.getWindow().setType(KeeperFillUtil.getWindowTypeForKeeperFill());
            alertDialog.show();
        }
    }

    private void setupPasswordTuner() {
        mPasswordTuner = findViewById(R.id.password_tuner_layout);
        mCharCountSeek = findViewById(R.id.char_count_seek);
        mCharCountValue = findViewById(R.id.char_count_value);
        setInitialSliderMinMax();

        mCharCountSeek.addOnChangeListener((slider, value, fromUser) -> {
            if (StringUtil.notBlank(passwordConfig.getDomain())) {
                // Under a domain's rules the slider cannot go below the configured length; a lower
                // value snaps back to it.
                if (value < passwordConfig.getLength()) {
                    mCharCountSeek.setValue(passwordConfig.getLength());
                }
            }
            mCharCountValue.setText(String.valueOf(getPasswordLength()));
            // Each slider change regenerates the password through the usual path, including the
            // confirmation when the box already has a value.
            executeChangePasswordClick();
        });

        // The first label is formatted for the user's locale; later updates from the slider use
        // plain digits.
        mCharCountValue.setText(NumberFormat.getInstance(UserLocale.INSTANCE.getLocale()).format(getPasswordLength()));

        mCapsButton = findViewById(R.id.caps_button);
        mDigitsButton = findViewById(R.id.digits_button);
        mSymbolsButton = findViewById(R.id.symbols_button);

        // Toggling any class checkbox regenerates the password.
        final View.OnClickListener onClickListener = v -> executeChangePasswordClick();

        mCapsButton.setOnClickListener(onClickListener);
        mDigitsButton.setOnClickListener(onClickListener);
        mSymbolsButton.setOnClickListener(onClickListener);
    }

    private void setInitialSliderMinMax() {
        if (StringUtil.notBlank(passwordConfig.getDomain())) {
            // Only under a domain's rules is the slider's maximum set from resources and its value
            // raised to the configured length.
            mCharCountSeek.setValueTo(getResources().getInteger(R.integer.password_length_max));
            float complexityMin = (float) passwordConfig.getLength();
            if (mCharCountSeek.getValue() < complexityMin) {
                mCharCountSeek.setValue(complexityMin);
                // The label is updated here because the value is raised before the change listener
                // is attached.
                mCharCountValue.setText(String.valueOf((int) complexityMin));
            }
        }
    }

    private int getPasswordLength() {
        if (StringUtil.notBlank(passwordConfig.getDomain())) {
            // Under a domain's rules the slider value is the length itself; otherwise it is an
            // offset above password_length_min. For example, a slider value of 8 with a minimum of
            // 4 gives length 12.
            return (int) mCharCountSeek.getValue();
        }
        return (int) mCharCountSeek.getValue() + getResources().getInteger(R.integer.password_length_min);
    }

    private void checkUserComplexityOption() {
        if (StringUtil.notBlank(passwordConfig.getDomain())) {
            // Under a domain's rules passwordConfig decides the character classes, so the
            // checkboxes are hidden.
            mCapsButton.setVisibility(View.GONE);
            mDigitsButton.setVisibility(View.GONE);
            mSymbolsButton.setVisibility(View.GONE);
        } else {
            mCapsButton.setVisibility(View.VISIBLE);
            mDigitsButton.setVisibility(View.VISIBLE);
            mSymbolsButton.setVisibility(View.VISIBLE);
        }
    }

    public Spinner getFieldNameSpinner() {
        return mFieldNameSpinner;
    }

    public AutoCompleteTextView getFieldValueAutocomplete() {
        return fieldValueAutoComplete;
    }

    public AutoCompleteTextView getCustomFieldNameAutocomplete() {
        return customFieldNameAutoComplete;
    }

    public Spinner getCustomFieldNameSpinner() {
        return customFieldNameSpinner;
    }

    public void setSelectionForNode(int position) {
        // The selection is set only when it changes.
        if (mFieldNameSpinner.getSelectedItemPosition() != position) {
            mFieldNameSpinner.setSelection(position);
        }
    }

    public boolean isNewRecord() {
        return isNewRecord;
    }

    @SuppressLint("RestrictedApi")
    @SuppressWarnings("deprecation")
    @Override
    protected void prepareToolbar(boolean shouldDim) {
        // Always uses the two-argument overload with true and false, whatever shouldDim is.
        super.prepareToolbar(true, false);

        // The back arrow is shown only when at least one record exists, but the navigation click
        // toggles the view mode either way.
        if (RecordDAO.countNumRecords() > 0) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        }

        toolbar.setNavigationOnClickListener(view -> getInputMethodServiceContext().toggleViewMode());
        toolbar.inflateMenu(R.menu.fast_fill_edit_menu);

        // The dice item is captured here; setDiceVisible and the dice animation both need it.
        mFieldValueDice = toolbar.getMenu().findItem(R.id.action_dice);
        setDiceActionView();
        applyToolbarTinting(toolbar, ids);
        setupMenuItemListener();
    }

    private void setDiceActionView() {
        @SuppressLint("InflateParams")
        ImageView diceButton = (ImageView) getInputMethodServiceContext().getLayoutInflater().inflate(R.layout.action_dice, null);
        // The click listener is attached only when the inflated dice view is non-null.
        if (diceButton != null) {
            MenuItemCompat.setActionView(mFieldValueDice, diceButton);
            diceButton.setOnClickListener(view -> executeChangePasswordClick());
        }
    }

    private void setupMenuItemListener() {
        if (toolbar == null) {
            return;
        }
        // Save runs only after the complexity check passes, close closes the keyboard view, and
        // every menu click is consumed.
        toolbar.setOnMenuItemClickListener(menuItem -> {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.action_save) {    //check item
                if (isPasswordComplexityMet()) {
                    fillAndSave();
                }
            } else if (itemId == R.id.action_close) {    //cancel item
                closeFastFill();
            }
            return true;
        });
    }

    @Override
    public void onKeyboardEnterPressed() {
        // Enter saves straight away; unlike the save menu item, it does not run the complexity
        // check first.
        fillAndSave();
    }

    private void applyImageTinting() {
    }
}
