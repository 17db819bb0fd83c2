/*
 * Runs the input-method panel for editing a fill value: the user picks a username, password or
 * custom field, edits or generates the value, and then types it or saves it. When tryAutoFill
 * succeeds, onFinishInflate calls hasCachedFill, which binds views and listeners and ends in
 * onRecordReady; that builds the spinner lists and applies the first selection once. The
 * field-name spinner listener moves the value box between three modes, each setting the hint, dice
 * visibility, input type and PasswordMasker state. Every password generation goes through
 * bindViews, which asks before overwriting text and then runs animateTextSwap. The toolbar uses
 * either buttons or menu items, depending on usesThemeColor.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.fastfill.spinners.SpinnerWithCustomItemSelector;
import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.view.KeeperToast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.DrawableTintUtils;
import unnamed.EnforcementKey;
import unnamed.EnforcementPolicy;
import unnamed.FastFillSession;
import unnamed.FileKeyStore;
import unnamed.KeeperAlertDialogBuilder;
import unnamed.LocaleProvider;
import unnamed.LockoutStatus;
import unnamed.PasswordFields;
import unnamed.PasswordGenerator;
import unnamed.PasswordMasker;
import unnamed.PasswordStrength.StrengthLevel;
import unnamed.PasswordStrengthChecker;
import unnamed.PreferenceStore;
import unnamed.RecordActions;
import unnamed.RecordLauncher;
import unnamed.ReliablePipeSupport;
import unnamed.WindowTypes;
import unnamed.ev;
import unnamed.hi;

public class FastFillEdit extends FastFillBaseView {
    private static final String TAG = "FastFillEdit";
    /**
     * Three labels resolved once, when the class is initialized, through the application context.
     * Their order gives the spinner positions the rest of the class switches on: 0 username-style
     * entry, 1 password, 2 custom field. They also serve as the value box's autocomplete
     * suggestions.
     */
    private static final String[] suggestedNames = {KeeperApp.getAppContext().getString(R.string.terms), KeeperApp.getAppContext().getString(R.string.password), KeeperApp.getAppContext().getString(R.string.altterm)};
    /**
     * The actions tinted in initToolbar; the same three ids are handled by the button and menu
     * click paths.
     */
    private final int[] toolbarMenuIds = new int[]{R.id.action_save, R.id.action_clear_password, R.id.action_generate};
    /**
     * One listener serves both spinners and branches on the parent's id. Both boxes are cleared
     * before a mode is applied, so each mode method starts from empty text.
     */
    private final AdapterView.OnItemSelectedListener fieldNameSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            SpinnerWithCustomItemSelector spinner = (SpinnerWithCustomItemSelector) parent;
            // The flag is read before anything changes, and it is used only by the default branch.
            boolean callListener = spinner.getCallListener();

            // Selections made before an adapter-backed list is in place are ignored. ArrayAdapter,
            // used by both spinners here, passes this check.
            if (!(parent.getAdapter() instanceof BaseAdapter)) {
                return;
            }

            fieldValueInput.setText("");
            customFieldNameInput.setText("");

            switch (parent.getId()) {
                // Choosing a custom field name reloads the value stored at the same index.
                case R.id.fast_fill_custom_field_name_spinner:
                    selectCustomFieldValue(position);
                    break;
                case R.id.fast_fill_field_name_spinner:
                    // Only the password position keeps the strength bar and its text watcher. For
                    // example, position 2 gives INVISIBLE, and the watcher is removed.
                    int vis = position == 1 ? View.VISIBLE : View.INVISIBLE;
                    setBarVisibility(vis);

                    switch (position) {
                        case 0:
                            // The box was cleared just above, so this branch loads the
                            // email_address preference. showNewValueMode may then replace it with
                            // the record's login if that login is not empty.
                            if (TextUtils.isEmpty(fieldValueInput.getText().toString())) {
                                String username = PreferenceStore.getString("email_address");
                                fieldValueInput.setText(username);
                            }

                            showNewValueMode();
                            break;
                        case 1:
                            showExistingValueMode();
                            break;
                        case 2:
                            showCustomFieldMode();
                            break;
                        // Positions past 2 hide the custom-field row only when the spinner's
                        // callListener flag is set.
                        default:
                            if (callListener) {
                                touchDelegateLayout.setVisibility(View.GONE);
                                spinner.setCallListener(true);
                            }

                            break;
                    }
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    };
    /**
     * Recomputes and redraws the strength bar on each edit of the value box. It is attached in
     * hasCachedFill and attached or removed again by setBarVisibility.
     */
    TextWatcher valueTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            StrengthLevel strength = strengthCalculator.getStrength(fieldValueInput.getText().toString());
            updateStrengthBar(strengthBar, strength);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Row holding the custom-field controls. It is visible only in custom-field mode or when the
     * custom keyboard opens on the value box at position 2.
     */
    private RelativeLayoutWithTouchDelegate touchDelegateLayout;

    private SpinnerWithCustomItemSelector fieldNameSpinner;
    private SpinnerWithCustomItemSelector customFieldNameSpinner;
    private AutoCompleteTextView customFieldNameInput;
    private AutoCompleteTextView fieldValueInput;
    private ImageView fieldValueIcon;

    /**
     * Backing list of the field-name adapter. ArrayAdapter keeps this list as its data, so
     * populateFieldNames refills it in place instead of replacing it.
     */
    private List<String> fieldNameItems = new LinkedList<>();
    /**
     * Custom field names from the session. When there is at least one name, a "new field" entry is
     * appended last, and selectCustomFieldValue treats the last index as that entry.
     */
    private List<String> customFieldNameItems = new LinkedList<>();

    /**
     * Set in onRecordReady, from the hide_passwords preference or the enforcement policy.
     */
    private boolean maskPasswords;
    private boolean maskCustomFields;
    /**
     * Makes applyInitialState run only once for this view, so later onRecordReady calls keep the
     * user's current selection.
     */
    private boolean initialized;
    /**
     * True when the session asked for a username or a custom field. In password mode an empty
     * stored password is then replaced by a generated one. recordAudit returns this value.
     */
    private boolean isRestricted;

    private MenuItem diceMenuItem;
    private ImageButton diceButton;
    private ProgressBar strengthBar;
    private PasswordStrengthChecker strengthCalculator;
    private PasswordMasker valueFieldController;

    /**
     * Its visibility also records that overwriting has been confirmed: once the user accepts the
     * overwrite dialog, bindViews skips the dialog from then on.
     */
    private RelativeLayout warningContainer;
    /**
     * Progress plus 8 is the generated password length (see getPasswordLength).
     */
    private SeekBar lengthSeekBar;
    private TextView lengthLabel;
    private ToggleButton includeLettersToggle;
    private ToggleButton includeDigitsToggle;
    private ToggleButton includeSymbolsToggle;

    /**
     * Custom field values from the session. The field stays null until loadFieldValues runs in
     * onRecordReady.
     */
    private Map<String, String> fieldValues;

    public FastFillEdit(Context context) {
        super(context);
    }

    public FastFillEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Two toolbar styles. With the theme color, the actions are views found by id and given click
     * listeners. Without it, the fast_fill_edit menu is added, and the dice becomes an action view
     * on its menu item.
     */
    @Override
    protected void initToolbar(boolean isNavigationVisible) {
        super.setupToolbar(true, false);
        // The lock icon appears only when FileKeyStore holds at least one entry; otherwise the
        // icon set by setupToolbar stays.
        if (FileKeyStore.getEntryCount() > 0) {
            toolbar.setNavigationIcon(R.drawable.ic_locked);
        }
        toolbar.setNavigationOnClickListener((v) -> onNavigationClicked(v));

        if (!getInputMethodServiceContext().usesThemeColor()) {
            toolbar.a(R.menu.fast_fill_edit);
        }
        if (getInputMethodServiceContext().usesThemeColor()) {
            diceButton = (ImageButton) findViewById(R.id.action_generate);
        } else {
            // diceMenuItem must be assigned before addDiceActionView, which attaches the inflated
            // view to it.
            diceMenuItem = toolbar.getMenu().findItem(R.id.action_generate);
            addDiceActionView();
        }
        // Runs after the menu is added, so that the menu items it tints exist.
        tintIcons(toolbar, toolbarMenuIds);

        if (getInputMethodServiceContext().usesThemeColor()) {
            bindToolbarButtons();
        } else {
            bindMenuItemListener();
        }
    }

    private void onNavigationClicked(View v) {
        getInputMethodServiceContext().refreshFillView();
    }

    /**
     * Inflates the dice view with no parent and attaches it to diceMenuItem. Clicking it starts
     * generation through bindViews.
     */
    private void addDiceActionView() {
        LayoutInflater inflater = getInputMethodServiceContext().getLayoutInflater();
        final ImageView diceView = (ImageView) inflater.inflate(R.layout.menu_dice_action_view, null);
        if (diceView != null) {
            hi.a(diceMenuItem, diceView);
            diceView.setOnClickListener((vv) -> onDiceActionClicked(vv));
        }
    }

    private void onDiceActionClicked(View v) {
        bindViews();
    }

    /**
     * Menu path: only clear and save are handled here, because generate is handled by the dice
     * action view. Every item click is reported as consumed.
     */
    private void bindMenuItemListener() {
        if (toolbar == null) {
            return;
        }

        toolbar.setOnMenuItemClickListener((item) -> onMenuItemSelected(item));
    }

    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear_password:
                // The menu path clears through clearSession, while the button path clears through
                // MainService.clearFill and refreshViews.
                this.clearSession();
                break;
            case R.id.action_save:
                this.savePassword();
                break;
        }

        return true;
    }

    /**
     * Button path: one listener handles all three action views.
     */
    private void bindToolbarButtons() {
        View.OnClickListener listener = (v) -> onToolbarButtonClicked(v);

        if (toolbar != null) {
            toolbar.findViewById(R.id.action_save).setOnClickListener(listener);
            toolbar.findViewById(R.id.action_clear_password).setOnClickListener(listener);
            toolbar.findViewById(R.id.action_generate).setOnClickListener(listener);
        }
    }

    private void onToolbarButtonClicked(View v) {
        switch (v.getId()) {
            case R.id.action_clear_password:
                MainService.clearFill();
                MainService.refreshViews();
                break;
            case R.id.action_generate:
                bindViews();
                break;
            case R.id.action_save:
                this.savePassword();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // When auto fill is not tried, nothing is bound here, and fields such as fieldValueInput
        // stay null until hasCachedFill runs.
        if (getInputMethodServiceContext().tryAutoFill()) {
            hasCachedFill();
            // Computed after hasCachedFill, so during that call isRestricted still holds its
            // previous value (false on a new view).
            isRestricted = FastFillSession.isUsernameRequested() || FastFillSession.customFieldRequested;
        } else {
            getInputMethodServiceContext().scheduleFillDelayed();
        }
    }

    /**
     * Registers this view with the input-method service and hides the custom keyboard. It then
     * binds every view and listener and ends with onRecordReady. That call comes last because the
     * spinner selections it causes lead to the mode methods, which use the boxes, strength bar,
     * masker and seek bar bound above.
     */
    public void hasCachedFill() {
        FastFillInputMethodService.setCurrentView(this);
        hideCustomKeyboard();

        // The font asset is loaded on each call and applied to both text boxes.
        Typeface opensans = Typeface.createFromAsset(getContext().getAssets(), "fonts/OxygenMono-Regular.otf");

        fieldNameSpinner = (SpinnerWithCustomItemSelector) findViewById(R.id.fast_fill_field_name_spinner);
        customFieldNameSpinner = (SpinnerWithCustomItemSelector) findViewById(R.id.fast_fill_custom_field_name_spinner);
        customFieldNameInput = (AutoCompleteTextView) findViewById(R.id.fast_fill_custom_field_input);
        customFieldNameInput.setOnTouchListener(touchListener);
        customFieldNameInput.setOnFocusChangeListener((v, hasFocus) -> onCustomFieldFocusChanged(v, hasFocus));
        customFieldNameInput.setTypeface(opensans);
        fieldValueInput = (AutoCompleteTextView) findViewById(R.id.fast_fill_value_input);
        fieldValueInput.setOnTouchListener(touchListener);
        fieldValueIcon = (ImageView) findViewById(R.id.fast_fill_value_input_icon);
        fieldValueInput.setOnLongClickListener((v) -> onFieldLongClick(v));
        fieldValueInput.setTypeface(opensans);
        touchDelegateLayout = (RelativeLayoutWithTouchDelegate) findViewById(R.id.fast_fill_input_layout);
        strengthCalculator = new PasswordStrengthChecker();
        strengthBar = (ProgressBar) findViewById(R.id.password_strength_bar);
        // The bar's range matches the strength levels, because updateStrengthBar uses the level's
        // ordinal as progress.
        strengthBar.setMax(StrengthLevel.getMaxLevel());
        fieldValueInput.addTextChangedListener(valueTextWatcher);
        // All masking of the value box and its icon goes through this controller.
        valueFieldController = new PasswordMasker(fieldValueInput, fieldValueIcon);
        initSeekBarAndToggles();
        refreshHeader();
        setupKeyboards(false);
        applyFieldTints();
        onRecordReady();
    }

    /**
     * On focus gained or lost, masking is re-evaluated from the custom field name typed so far.
     */
    private void onCustomFieldFocusChanged(View v, boolean hasFocus) {
        setupCustomFieldValueMasker(customFieldNameInput.getText().toString());
    }

    private static boolean onFieldLongClick(View v) {
        // Consuming the long press keeps the platform's long-press behavior from running on the
        // value box.
        return true; //true means we will consume the long touch so nothing else will happen.
    }

    private void initSeekBarAndToggles() {
        warningContainer = (RelativeLayout) findViewById(R.id.password_warning_dismiss_bar);
        lengthSeekBar = (SeekBar) findViewById(R.id.fast_fill_seekbar);
        // Every progress change, from the user or from code, updates the label and starts a new
        // generation through bindViews.
        lengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lengthLabel.setText(String.valueOf(getPasswordLength()));
                bindViews();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        lengthLabel = (TextView) findViewById(R.id.fast_fill_seekbar_label);
        // The first label uses the locale's number format; later updates in onProgressChanged use
        // String.valueOf.
        NumberFormat numberFormat = NumberFormat.getInstance(LocaleProvider.INSTANCE.getLocale());
        lengthLabel.setText(numberFormat.format(getPasswordLength()));
        includeLettersToggle = (ToggleButton) findViewById(R.id.fast_fill_letters_toggle);
        includeDigitsToggle = (ToggleButton) findViewById(R.id.fast_fill_numbers_toggle);
        includeSymbolsToggle = (ToggleButton) findViewById(R.id.fast_fill_symbols_toggle);
        View.OnClickListener toggleListener = (v) -> onToggleClicked(v);
        includeLettersToggle.setOnClickListener(toggleListener);
        includeDigitsToggle.setOnClickListener(toggleListener);
        includeSymbolsToggle.setOnClickListener(toggleListener);
    }

    /**
     * Regenerates first; by the time a ToggleButton's click listener runs it has already toggled,
     * so the generator sees the new state. The background then switches to match isChecked.
     */
    private void onToggleClicked(View v) {
        bindViews();
        ToggleButton toggleButton = (ToggleButton) v;
        int backgroundDrawableId = toggleButton.isChecked() ? R.drawable.toggle_background_checked : R.drawable.toggle_background;
        toggleButton.setBackgroundDrawable(ev.a(getContext(), backgroundDrawableId));
    }

    private int getPasswordLength() {
        // Minimum length is 8: progress 0 gives 8, and progress 12 gives 20.
        return lengthSeekBar.getProgress() + 8;
    }

    /**
     * Skipped entirely when ReliablePipeSupport reports support. Otherwise the boxes, the icon and
     * both spinners are tinted with the attribute from DrawableTintUtils when the theme color is
     * used, or with R.attr.accent and R.attr.spinnerColor when it is not.
     */
    private void applyFieldTints() {
        if (ReliablePipeSupport.isSupported()) {
            return;
        }

        int accentId = DrawableTintUtils.getAccentAttr(getInputMethodServiceContext());
        accentId = getInputMethodServiceContext().usesThemeColor() ? accentId : R.attr.accent;

        DrawableTintUtils.tint(getInputMethodServiceContext(), fieldValueInput.getBackground(), accentId);
        DrawableTintUtils.tint(getInputMethodServiceContext(), customFieldNameInput.getBackground(), accentId);

        Drawable valueIcon = fieldValueIcon.getDrawable();

        DrawableTintUtils.tint(getInputMethodServiceContext(), valueIcon, accentId);

        int spinnerAccentId = DrawableTintUtils.getSpinnerAttr(getInputMethodServiceContext());
        spinnerAccentId = getInputMethodServiceContext().usesThemeColor() ? spinnerAccentId : R.attr.spinnerColor;

        DrawableTintUtils.tint(getInputMethodServiceContext(), fieldNameSpinner.getBackground(), spinnerAccentId);
        DrawableTintUtils.tint(getInputMethodServiceContext(), customFieldNameSpinner.getBackground(), spinnerAccentId);
    }

    private void setupFieldNameSpinner() {
        // The themed item layout is used only when the theme color is on; the drop-down layout is
        // the platform default in both cases.
        int layout = getInputMethodServiceContext().usesThemeColor() ? R.layout.fast_fill_spinner_item : android.R.layout.simple_spinner_item;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getInputMethodServiceContext(), layout, fieldNameItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fieldNameSpinner.setAdapter(adapter);
        fieldNameSpinner.setOnItemSelectedListener(fieldNameSelectedListener);
    }

    private void loadFieldValues() {
        fieldValues = FastFillSession.getCustomFields();
        // Fills customFieldNameItems with the names from the same map that selectCustomFieldValue
        // later reads values from.
        FastFillSession.collectFieldNames(fieldValues, customFieldNameItems);
    }

    private void setupCustomFieldSpinner() {
        ArrayAdapter<String> customAdapter = new ArrayAdapter<>(getInputMethodServiceContext(), android.R.layout.simple_spinner_item, customFieldNameItems);
        customAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The shared listener is detached while the adapter is replaced, then attached again.
        customFieldNameSpinner.setOnItemSelectedListener(null);
        customFieldNameSpinner.setAdapter(customAdapter);
        customFieldNameSpinner.setOnItemSelectedListener(fieldNameSelectedListener);

        // Appended after the adapter is created. Because the adapter shares this list, the entry
        // still shows. Example: fields A and B give [A, B, new field], so index 2 is the new-field
        // entry. With no fields, the list stays empty.
        if (customFieldNameItems.size() > 0) {
            customFieldNameItems.add(getContext().getString(R.string.new_field));
        }
    }

    private void setupFieldValueAdapter() {
        ArrayAdapter<String> valueAdapter = new ArrayAdapter<>(getInputMethodServiceContext(), android.R.layout.simple_list_item_1, suggestedNames);
        fieldValueInput.setAdapter(valueAdapter);
        // Suggestions appear after one typed character.
        fieldValueInput.setThreshold(1);
    }

    private void populateFieldNames() {
        fieldNameItems.clear();
        Collections.addAll(fieldNameItems, suggestedNames);
    }

    /**
     * Runs once. It hides the custom-field controls, then picks the first selection: a position
     * remembered in MainService wins unless a custom field was requested; otherwise a username
     * request gives 0 and a custom-field request gives 2. If none applies, the spinner keeps its
     * default.
     */
    private void applyInitialState() {
        if (initialized) {
            return;
        }

        initialized = true;
        touchDelegateLayout.setVisibility(View.GONE);
        customFieldNameSpinner.setVisibility(View.GONE);
        customFieldNameInput.setVisibility(View.GONE);

        if (MainService.selectedFieldPosition != -1 && !FastFillSession.customFieldRequested) {
            fieldNameSpinner.setSelection(MainService.selectedFieldPosition);
        } else if (FastFillSession.isUsernameRequested()) {
            fieldNameSpinner.setSelection(0);
        } else if (FastFillSession.customFieldRequested) {
            fieldNameSpinner.setSelection(2);
        }
    }

    private void setBarVisibility(int vis) {
        if (vis == View.VISIBLE) {
            strengthBar.setVisibility(View.VISIBLE);
            fieldValueInput.addTextChangedListener(valueTextWatcher);
        } else {
            strengthBar.setVisibility(View.INVISIBLE);
            fieldValueInput.removeTextChangedListener(valueTextWatcher);
        }
    }

    /**
     * Username mode: a non-empty login on the session record replaces the text. The dice is
     * hidden, the visible-password flag is cleared, and masking is turned fully off with no
     * listener.
     */
    private void showNewValueMode() {
        touchDelegateLayout.setVisibility(View.GONE);
        fieldValueInput.setHint(R.string.fast_fill_hint_for_new_field);
        if (FastFillSession.getRecord() != null) {
            String username = FastFillSession.getRecord().getLogin();

            if (!TextUtils.isEmpty(username)) {
                fieldValueInput.setText(username);
            }
        }

        setDiceVisible(false);
        setValueFieldAsVisiblePassword(false);
        valueFieldController.setOnMaskChangeListener(null);
        valueFieldController.setMasked(false);
        valueFieldController.setMaskingEnabled(false);
    }

    /**
     * Password mode. Masking is enabled when settings require it or the record hides its password,
     * and it starts masked.
     */
    private void showExistingValueMode() {
        touchDelegateLayout.setVisibility(View.GONE);
        fieldValueInput.setHint(R.string.password);
        setDiceVisible(true);

        // With no session record there is no stored password. A restricted session with no stored
        // password gets a generated one instead of an empty field.
        Record record = FastFillSession.getRecord();
        String password = record != null ? record.getPassword() : null;
        // Example: a restricted session whose record has an empty password gets a generated one
        // through bindViews rather than an empty box.
        if (this.isRestricted && TextUtils.isEmpty(password)) {
            bindViews();
        } else {
            fieldValueInput.setText(password);
        }

        // Evaluated once and captured by the listener below, so record changes are not seen until
        // this mode is entered again.
        final boolean isExistingPassword = hasExistingPassword();
        setValueFieldAsVisiblePassword(true);
        valueFieldController.setMaskingEnabled(maskPasswords || isExistingPassword);
        valueFieldController.setMasked(true);

        valueFieldController.setOnMaskChangeListener((showing) -> onPasswordCheckResult(isExistingPassword, showing));
    }

    /**
     * When the masker reports showing as false for a password the record hides, masking is forced
     * back on and a warning is shown.
     */
    private void onPasswordCheckResult(boolean isExistingPassword, boolean showing) {
        if (!showing) {
            if (isExistingPassword) {
                valueFieldController.setMasked(true);
                showWarningToast();
            }
        }
    }

    protected void updateStrengthBar(ProgressBar strengthBar, StrengthLevel level) {
        // The level's ordinal becomes the progress, on the range set in hasCachedFill. The color
        // from the checker is applied with SRC_IN, so it recolors the progress drawable.
        final int strengthProgress = level.ordinal();
        strengthBar.setProgress(strengthProgress);
        final int progressColor = strengthCalculator.getColor(level, getInputMethodServiceContext());
        strengthBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Custom-field mode, with four cases. For a requested field, only the name box shows and the
     * value is cleared. With no names, the name box shows and the empty-list path of
     * selectCustomFieldValue runs. With the new-field entry selected, both the spinner and the
     * name box show. Otherwise, only the spinner shows, and the stored value is loaded.
     */
    private void showCustomFieldMode() {
        touchDelegateLayout.setVisibility(View.VISIBLE);
        fieldValueInput.setHint(R.string.custom_field);
        setDiceVisible(true);
        String selectedField = "";

        if (!customFieldNameItems.isEmpty()) {
            selectedField = customFieldNameItems.get(customFieldNameSpinner.getSelectedItemPosition());
        }

        boolean isSecretField = FastFillSession.customFieldRequested;

        if (isSecretField) {
            customFieldNameSpinner.setVisibility(View.GONE);
            customFieldNameInput.setVisibility(View.VISIBLE);
            fieldValueInput.setText("");
            updateMaskerFromCustomField();
        } else if (selectedField.equals("")) {
            customFieldNameSpinner.setVisibility(View.GONE);
            customFieldNameInput.setVisibility(View.VISIBLE);
            // With no custom fields, fieldValues is empty, so this call clears both boxes before
            // updating the masker.
            selectCustomFieldValue(customFieldNameSpinner.getSelectedItemPosition());
        } else if (selectedField.equals(getContext().getString(R.string.new_field))) {
            customFieldNameSpinner.setVisibility(View.VISIBLE);
            customFieldNameInput.setVisibility(View.VISIBLE);
        } else {
            customFieldNameSpinner.setVisibility(View.VISIBLE);
            customFieldNameInput.setVisibility(View.GONE);
            // selectCustomFieldValue calls back into this method when the position is the last
            // index and values exist.
            selectCustomFieldValue(customFieldNameSpinner.getSelectedItemPosition());
        }

        // The request flag is used once: the next entry into this mode follows the spinner
        // instead.
        FastFillSession.customFieldRequested = false;
    }

    /**
     * Uses the selected spinner name, or an empty name when nothing is selected.
     */
    private void updateMaskerFromCustomField() {
        String customFieldValue = "";
        if (customFieldNameSpinner.getSelectedItem() != null) {
            customFieldValue = customFieldNameSpinner.getSelectedItem().toString();
        }
        setupCustomFieldValueMasker(customFieldValue);
    }

    /**
     * Example: maskCustomFields false and maskPasswords true. A password-like field name enables
     * masking, while another name enables it only if the policy masks all custom fields. The
     * visible-password input type is set only for password-like names.
     */
    private void setupCustomFieldValueMasker(String customFieldValue) {
        boolean isCustomMaskedField = PasswordFields.isPasswordField(getContext(), customFieldValue);
        boolean shouldMaskField = maskCustomFields || (isCustomMaskedField && maskPasswords);

        boolean isExistingPassword = isCustomMaskedField && hasExistingPassword();
        setValueFieldAsVisiblePassword(isCustomMaskedField);
        valueFieldController.setMaskingEnabled(shouldMaskField || isExistingPassword);
        valueFieldController.setMasked(true);

        valueFieldController.setOnMaskChangeListener((showing) -> onMaskConfirmed(isExistingPassword, showing));
    }

    private void onMaskConfirmed(boolean isExistingPassword, boolean showing) {
        if (!showing) {
            if (isExistingPassword) {
                valueFieldController.setMasked(true);
                showWarningToast();
            }
        }
    }

    /**
     * True only when there is a session record and either its edit policy forbids viewing the
     * password or PasswordFields reports it as hidden. With no record, it is false.
     */
    private boolean hasExistingPassword() {
        Record record = FastFillSession.getRecord();

        if (record != null) {
            if (!record.getEditPolicy().canViewPassword()) {
                return true;
            }

            if (PasswordFields.isPasswordHidden(record)) {
                return true;
            }
        }

        return false;
    }

    private void showWarningToast() {
        Toast.makeText(getContext(), R.string.fast_fill_password_warning, Toast.LENGTH_LONG).show();
    }

    /**
     * Only the control for the current toolbar style is touched; initToolbar assigns diceButton
     * only in the themed style and diceMenuItem only in the other.
     */
    private void setDiceVisible(boolean visible) {
        if (getInputMethodServiceContext().usesThemeColor()) {
            diceButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            diceMenuItem.setVisible(visible);
        }
    }

    /**
     * The position indexes both customFieldNameItems and the value list built from the same map.
     * Example: with two fields, items are [A, B, new field]. Position 2 equals the last index, so
     * showCustomFieldMode runs. Position 1 puts the value at index 1 in the box. With an empty
     * map, both boxes are cleared. The masker is updated in every case.
     */
    private void selectCustomFieldValue(int position) {
        List<String> fieldNames = new ArrayList<>();
        int newFieldPosition = customFieldNameItems.size() - 1;

        if (!fieldValues.isEmpty() && newFieldPosition == position) {
            showCustomFieldMode();
        } else if (!fieldValues.isEmpty()) {
            FastFillSession.collectFieldValues(fieldValues, fieldNames);
            fieldValueInput.setText(fieldNames.get(position));
        } else {
            customFieldNameInput.setText("");
            fieldValueInput.setText("");
        }

        updateMaskerFromCustomField();
    }

    @Override
    public void showError() {
    }

    private void setValueFieldAsVisiblePassword(boolean isVisiblePassword) {
        if (isVisiblePassword) {
            // Only the visible-password variation bit is set or cleared; the input class and other
            // flags are kept.
            fieldValueInput.setInputType(fieldValueInput.getInputType() | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            fieldValueInput.setInputType(fieldValueInput.getInputType() & ~InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    /**
     * Under a create lockout, the new-record action is launched instead of saving.
     * FastFillSession.canSave can also stop the save. Then, by spinner position: 0 types the text,
     * moves the spinner to password and performs the next action; 1 fills the record with the
     * text; any other position only types it.
     */
    private void savePassword() {
        if (isCreateLockedOut()) {
            launchRecordAction(RecordActions.Action.new_record);
            return;
        }

        if (!FastFillSession.canSave(this)) {
            return;
        }

        hideCustomKeyboard();

        switch (fieldNameSpinner.getSelectedItemPosition()) {
            case 0: //username
                typeText(fieldValueInput.getText().toString());
                fieldNameSpinner.setSelection(1);
                performNextAction();
                break;
            case 1: //password
                fillRecord(fieldValueInput.getText().toString(), false);
                break;
            default:
                typeText(fieldValueInput.getText().toString());
                break;
        }
    }

    private boolean isCreateLockedOut() {
        return LockoutStatus.current.isCreateLockout();
    }

    private void launchRecordAction(RecordActions.Action recordAction) {
        RecordLauncher.launch(getContext().getApplicationContext(), recordAction);
    }

    /**
     * Mask settings are read first, because the mode methods use them. The name list is filled
     * before its adapter, fieldValues is loaded before the custom spinner, and the session's
     * custom position is restored before applyInitialState picks the main selection.
     */
    @Override
    public void onRecordReady() {
        maskPasswords = PreferenceStore.getBoolean("hide_passwords") || EnforcementPolicy.isEnforced(EnforcementKey.maskPasswords);
        maskCustomFields = EnforcementPolicy.isEnforced(EnforcementKey.maskCustomFields);

        setupFieldValueAdapter();
        populateFieldNames();
        setupFieldNameSpinner();
        loadFieldValues();
        setupCustomFieldSpinner();

        customFieldNameSpinner.setSelection(FastFillSession.getSelectedCustomFieldPosition());
        applyInitialState();
    }

    @Override
    public void showCustomKeyboard(View view) {
        // For the value box, the custom-field row is shown only when the field-name spinner is at
        // position 2.
        if (view.getId() == R.id.fast_fill_value_input) {
            if (fieldNameSpinner.getSelectedItemPosition() == 2) {
                touchDelegateLayout.setVisibility(View.VISIBLE);
            } else {
                touchDelegateLayout.setVisibility(View.GONE);
            }
        }

        super.showCustomKeyboard(view);
    }

    public final void canFill() {
        final Context context = getInputMethodServiceContext();
        new KeeperToast(context, context.getString(R.string.new_password_saved), Toast.LENGTH_SHORT).show();
    }

    /**
     * While the dice animates, the box is emptied, and its hint shows a generated password at the
     * start and on each repeat. When the animation ends, the box gets another freshly generated
     * password and the captured hint comes back. The animated view depends on the toolbar style.
     */
    private void animateTextSwap(final EditText editText, final String hint) {
        Animation disappear = AnimationUtils.loadAnimation(getContext(), R.anim.dice_swivel);
        disappear.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                editText.setText("");
                setPasswordAsHint(editText);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setPassword(editText);
                editText.setHint(hint);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                setPasswordAsHint(editText);
            }
        });

        if (getInputMethodServiceContext().usesThemeColor()) {
            diceButton.startAnimation(disappear);
        } else {
            hi.a(diceMenuItem).startAnimation(disappear);
        }
    }

    private void setPasswordAsHint(EditText editText) {
        PasswordGenerator passwordGenerator = new PasswordGenerator();
        // Reads the current seek bar length and the three toggles; a new generator is made on each
        // call.
        String pass = passwordGenerator.generate(getPasswordLength(), includeLettersToggle.isChecked(), includeDigitsToggle.isChecked(), includeSymbolsToggle.isChecked());
        editText.setHint(pass);
    }

    private void setPassword(EditText editText) {
        PasswordGenerator passwordGenerator = new PasswordGenerator();
        String pass = passwordGenerator.generate(getPasswordLength(), includeLettersToggle.isChecked(), includeDigitsToggle.isChecked(), includeSymbolsToggle.isChecked());
        editText.setText(pass);
    }

    /**
     * Entry point for every generation. Empty text animates straight away. Non-empty text first
     * shows a dialog that cannot be cancelled by tapping outside; OK marks warningContainer
     * visible, so later generations skip the dialog, and Cancel keeps the text. The hint is read
     * before the animation so it can be restored afterward.
     */
    public void bindViews() {
        final String text = fieldValueInput.getText().toString();
        final String hint = fieldValueInput.getHint().toString();
        if (!TextUtils.isEmpty(text) && warningContainer.getVisibility() != View.VISIBLE) {
            KeeperAlertDialogBuilder builder = new KeeperAlertDialogBuilder(getInputMethodServiceContext());
            builder.setTitle(getInputMethodServiceContext().getString(R.string.field_already_has_a_password_header));
            builder.setMessage(getInputMethodServiceContext().getString(R.string.field_already_has_a_password_message)).setCancelable(false)
                    .setPositiveButton(getInputMethodServiceContext().getString(R.string.ok), (dialog, id) -> {
                        warningContainer.setVisibility(View.VISIBLE);
                        animateTextSwap(fieldValueInput, hint);
                    }).setNegativeButton(getInputMethodServiceContext().getString(R.string.cancel), (dialog, id) -> dialog.cancel());

            AlertDialog alert = builder.create();
            // The window type from WindowTypes is set before show().
            alert.getWindow().setType(WindowTypes.getOverlayType());
            alert.show();
        } else {
            animateTextSwap(fieldValueInput, hint);
        }
    }

    public Spinner getFieldNameSpinner() {
        return fieldNameSpinner;
    }

    public AutoCompleteTextView getFieldValueAutocomplete() {
        return fieldValueInput;
    }

    public AutoCompleteTextView getCustomFieldNameAutocomplete() {
        return customFieldNameInput;
    }

    public Spinner getCustomFieldNameSpinner() {
        return customFieldNameSpinner;
    }

    public void setSelectionForNode(int position) {
        // Selects only when the position differs from the current one.
        if (this.fieldNameSpinner.getSelectedItemPosition() != position) {
            this.fieldNameSpinner.setSelection(position);
        }
    }

    @Override
    public void onDoneAction() {
        // The keyboard's done action saves the same way as the save action.
        savePassword();
    }

    public boolean recordAudit() {
        return isRestricted;
    }

    /**
     * Shared by both text boxes. On ACTION_DOWN it opens the custom keyboard, then returns false
     * so the box's own handling continues. For the value box, a second press within 300 ms instead
     * clears focus and consumes the event. Example: presses at 1000 and 1200 ms are 200 ms apart,
     * so focus is cleared. The time is not updated, so a press at 1400 ms (400 after 1000) opens
     * normally.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Starts at 0, so the first press is always far past the 300 ms window.
        long lastClickTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.fast_fill_custom_field_input:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        showCustomKeyboard(v);
                    }
                    break;
                case R.id.fast_fill_value_input:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        showCustomKeyboard(v);
                        // a second tap within 300 ms drops focus and consumes the event
                        if (System.currentTimeMillis() - lastClickTime < 300) {
                            v.clearFocus();
                            return true;
                        }

                        lastClickTime = System.currentTimeMillis();
                    }
                    break;
                default:
                    // Touches on any other view are turned into a click, and the click's result is
                    // returned.
                    return v.performClick();
            }

            return false;
        }
    };
}
