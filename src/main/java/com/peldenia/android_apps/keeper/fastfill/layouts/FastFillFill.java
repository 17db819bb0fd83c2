/*
 * Builds the fill panel that an input-method service shows for the current record: a username
 * spinner, a password row and a custom-field spinner, each with a button that types its value into
 * the focused field. Record choice flows from the username spinner or the search list into
 * FastFillSession, and updateRecordView then refreshes the password row and its masking. Copy
 * buttons first ask autoFillHelper whether the record may fill the target app or site; if not, a
 * confirm dialog registers the target and then performs the same action. When the attached form is
 * a password-change form, the fill button generates a new password, types it into three nodes and
 * saves it.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.OrientationEventListener;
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

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.fastfill.SearchItemClickListener;
import com.peldenia.android_apps.keeper.fastfill.spinners.SpinnerWithCustomItemSelector;
import com.peldenia.android_apps.keeper.fastfill.spinners.SpinnerWithDropDownFooter;
import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AutoFillResult;
import unnamed.PreferenceStore;
import unnamed.FastFillSession;
import unnamed.FastFillConfig;
import unnamed.SearchedRecordStore;
import unnamed.FormFiller;
import unnamed.CustomFieldAdapter;
import unnamed.UsernameAdapter;
import unnamed.LabeledValue;
import unnamed.AutoFillHelper;
import unnamed.RecordFieldUtils;
import unnamed.PasswordGenerator;
import unnamed.FileKeyStore;
import unnamed.EnforcementSetting;
import unnamed.Enforcements;
import unnamed.DrawableTintUtils;
import unnamed.TextHelper;
import unnamed.ReliablePipeSupport;
import unnamed.ViewUtils;
import unnamed.PasswordMaskToggle;
import unnamed.ccy;
import unnamed.cix;
import unnamed.RecordEditor;
import unnamed.SessionTracker;
import unnamed.AnalyticsLogger;

/**
 * Inflated view whose onFinishInflate wires every child, so the other methods assume inflation has
 * finished before they touch the spinners, rows or icons.
 */
public class FastFillFill extends FastFillSearchView {
    private static final String TAG = FastFillFill.class.getSimpleName();

	/**
	 * Toolbar items tinted by initToolbar; all three must exist in the toolbar layout.
	 */
	private final int[] menuItemIds = {R.id.copy_button, R.id.clear_button, R.id.hamburger_button};

	// login fields
	private List<LabeledValue> usernameEntries;
	/**
	 * Custom fields of the selected record only; rebuilt from customFieldsContentList each time a
	 * username row is chosen.
	 */
	private List<LabeledValue> customFieldEntries;
	/**
	 * One inner list per username row, at the same index as usernameEntries, so row position p
	 * maps to custom fields customFieldsContentList.get(p).
	 */
	private List<List<LabeledValue>> customFieldsContentList;
    /**
     * Only cleared and exposed through getters here; filled by callers of getPasswordList.
     */
    private List<String> passwordList;
    private List<String> recordUidList;

    /**
     * Built over usernameEntries, so spinner content changes by editing that list and calling
     * notifyDataSetChanged.
     */
    private final UsernameAdapter usernameAdapter;
	private final CustomFieldAdapter customFieldAdapter;

	// record information
	private TextView recordTitleView;
	private ImageView passwordIcon;
	private ImageView customFieldIcon;

	private SpinnerWithDropDownFooter usernameSpinner;
	private SpinnerWithDropDownFooter customFieldsSpinner;

	/**
	 * Row kept visible when the rows are collapsed; set by updateSelectedRow from the focused
	 * field type.
	 */
	private View selectedRowView;
	private Button toggleButton;
    private Button fillButton;

    /**
     * True while every row is shown; also stops hasCachedFill from moving on to the password
     * field.
     */
    private boolean allRowsVisible;
    /**
     * Set by updateRecordView from the hide_passwords preference or the maskPasswords enforcement,
     * and read by bindSpinnerItem and the drop-down listener.
     */
    private boolean passwordsMasked;
    /**
     * Set only by the maskCustomFields enforcement; when true every custom value is masked, not
     * just password-labelled ones.
     */
    private boolean customFieldsMasked;

    private OrientationEventListener orientationEventListener;

	private AutoFillHelper autoFillHelper;
	/**
	 * Field that held focus when the form filler was attached; focus is moved back to it after a
	 * search selection.
	 */
	private AccessibilityNodeInfo focusedNode;
	/**
	 * Password-change targets from the form; fillTargetFields requires exactly three of them.
	 */
	private AccessibilityNodeInfo[] fieldNodes;

	private final View.OnClickListener buttonClickListener = view -> onButtonClick(view);

    private PasswordMaskToggle passwordBinder;
	private PasswordMaskToggle customFieldBinder;
	/**
	 * Shared by both spinners and dispatched on the spinner's view id, so one handler keeps
	 * records, custom fields and row visibility in step.
	 */
	private final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// The flag is read before any selection change below, and is set back to true only
			// when it was true on entry.
			SpinnerWithCustomItemSelector spinner = (SpinnerWithCustomItemSelector) adapterView;
			boolean callListener = spinner.getCallListener();

			if (!(adapterView.getAdapter() instanceof BaseAdapter)) {
				return;
			}
			// Stored index of the chosen custom field, reused to restore that selection after the
			// record changes.
			final int currentItem = FastFillSession.getSelectedIndex();
			// Choosing a record ends at its own case. Only the custom-field spinner runs the
			// custom-field case below, which updates the stored selected index or rebinds the row.
			switch (adapterView.getId()) {
				// Username row chosen: the record at the same position in the session records
				// becomes both current and audit record, and the audit flag is reset so a new fill
				// is audited again.
				case R.id.record_capsule_title_dropdown:
					if(!FastFillSession.getRecords().isEmpty()){
						FastFillSession.setCurrentRecord(FastFillSession.getRecords().get(position));
						FastFillSession.setAuditRecord(FastFillSession.getRecords().get(position));
						setSentAutoFillAudit(false);
					}
					// Copies the row's custom fields into the list backing the custom-field
					// adapter; e.g. position 1 with two fields yields two new LabeledValue
					// entries.
					customFieldEntries.clear();
					for (int i = 0; i < customFieldsContentList.get(position).size(); i++) {
						String key = customFieldsContentList.get(position).get(i).getLabel();
						String value = customFieldsContentList.get(position).get(i).getValue();
						customFieldEntries.add(new LabeledValue(key, value));
					}
					customFieldAdapter.notifyDataSetChanged();
					// Restores the earlier custom-field choice only if the new record has that
					// many fields; with index 3 and two fields the spinner keeps its own
					// selection.
					if (customFieldEntries.size() > currentItem) {
						customFieldsSpinner.setSelection(currentItem);
					}
					if (callListener) {
						spinner.setCallListener(true);
					}
                    // Refreshes the password row for the newly current record.
                    updateRecordView();
                    break;
                case R.id.manual_ui_custom_fields:
                    // A new position only records the index; reselecting the same position rebinds
                    // the shown row so its masking is applied again.
                    if (currentItem != position) {
                        FastFillSession.setSelectedIndex(position);
                    } else {
                        if (view != null) {
                            bindSpinnerItem(view);
                        }
                        if (customFieldsSpinner.getSelectedItem() != null) {
                            if(callListener) {
                                spinner.setCallListener(true);
                            }
                        }
                    }
                    break;
			}

			// Runs after either case: the custom-field spinner and its copy button are hidden when
			// the record has no custom fields.
			if (customFieldEntries.size() > 0) {
				findViewById(R.id.manual_ui_custom_fields).setVisibility(VISIBLE);
				findViewById(R.id.custom_field_copy_button).setVisibility(VISIBLE);
			} else {
				findViewById(R.id.manual_ui_custom_fields).setVisibility(GONE);
				findViewById(R.id.custom_field_copy_button).setVisibility(GONE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

    /**
     * Applies masking to a custom-field row: reads the label from text1 and the value from text2,
     * and hides the visibility icon when either view is missing.
     */
    private void bindSpinnerItem(View view) {
		TextView credentialPrimaryText = view.findViewById(R.id.text1);
		TextView credentialSubText = view.findViewById(R.id.text2);
		if (credentialPrimaryText == null || credentialSubText == null) {
			if (customFieldIcon != null) {
				customFieldIcon.setVisibility(GONE);
			}
			return;
		}

		String title = credentialPrimaryText.getText().toString();
		String credential = credentialSubText.getText().toString();
		boolean isPassword = RecordFieldUtils.isPasswordLabel(getContext(), title);
		// Masked when every custom field is enforced masked, or when passwords are masked and this
		// label is a password label.
		boolean shouldMaskCredential = customFieldsMasked || (passwordsMasked && isPassword);
        // Password values on a record that isRecordFillable marks cannot be revealed; the toggle
        // is enforced and reverting shows a toast.
        boolean canCopy = isPassword && isRecordFillable();

		// Adds or removes the visible-password and text-class input flags depending on whether the
		// label is a password.
		credentialSubText.setInputType(isPassword
				? credentialSubText.getInputType() | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT
				: credentialSubText.getInputType() & ~InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD & ~InputType.TYPE_CLASS_TEXT);
		credentialSubText.setText(credential);
        // A new toggle is made per bind and replaces the previous one, so later isMasked checks in
        // the drop-down listener see the last row bound.
        customFieldBinder = new PasswordMaskToggle(credentialSubText, customFieldIcon);
		customFieldBinder.setMasked(true);
        customFieldBinder.setMaskEnforced(shouldMaskCredential || canCopy);
		customFieldBinder.setOnMaskChangedListener(isVisible -> onCustomFieldVisibilityChanged(canCopy, isVisible));
	}

    /**
     * When the toggle reports false for a value that canCopy marks as not viewable, it masks the
     * value again and explains why with a toast; all other changes are left alone.
     */
    private void onCustomFieldVisibilityChanged(boolean canCopy, boolean isVisible) {
        if (isVisible || !canCopy) {
            return;
        }
        customFieldBinder.setMasked(true);
        showToast();
    }

	/**
	 * Both constructors build the same lists and adapters; the lists given to the adapters are the
	 * same objects that the getters return.
	 */
	public FastFillFill(final Context context) {
		super(context);

		usernameEntries = new LinkedList<>();
		usernameAdapter = new UsernameAdapter(usernameEntries, context, false);

		customFieldEntries = new LinkedList<>();
		customFieldAdapter = new CustomFieldAdapter(customFieldEntries, context);

        // Runs in the constructor, so the input-method service context must already be reachable
        // from a new view.
        setupOrientationListener();
		this.autoFillHelper = new AutoFillHelper(getContext());
	}

	public FastFillFill(Context context, AttributeSet attrs) {
		super(context, attrs);

		usernameEntries = new LinkedList<>();
        usernameAdapter = new UsernameAdapter(usernameEntries, context, false);

		customFieldEntries = new LinkedList<>();
		customFieldAdapter = new CustomFieldAdapter(customFieldEntries, context);

        setupOrientationListener();
		this.autoFillHelper = new AutoFillHelper(getContext());
	}

    /**
     * Only in theme-colour mode, rotation redraws the password row whenever a current record
     * exists.
     */
    private void setupOrientationListener() {
        if (getInputMethodServiceContext().usesThemeColor()) {
            orientationEventListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_UI) {
        @Override
        public void onOrientationChanged(int orientation) {
            if (FastFillSession.getCurrentRecord() != null) {
                updateRecordView();
            }
        }
    };
            orientationEventListener.enable();
        }
    }

    /**
     * Re-enables the listener after a reattach, since detaching disables it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Order matters: the views used by updateRecordView and tintIcons are looked up first, then
     * the panel is tinted, set as the current view, filled for the current record, and finally
     * bound to any existing form filler, which needs fillButton.
     */
    @Override
	protected void onFinishInflate() {
		super.onFinishInflate();

        // Monospace font for the password text.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OxygenMono-Regular.otf");

		// username spinner
		usernameSpinner = findViewById(R.id.record_capsule_title_dropdown);
		usernameSpinner.setAdapter(usernameAdapter);
		usernameSpinner.setPositiveButtonClickListener(usernameClickListener);
        usernameSpinner.setOnItemSelectedListener(itemSelectedListener);

        fillButton = findViewById(R.id.fill_button);
        fillButton.setOnClickListener(view -> onFillButtonClick(view));

		ImageButton usernameCopyButton = findViewById(R.id.username_copy_button);
		usernameCopyButton.setOnClickListener(buttonClickListener);
        // Enlarges the copy button's touch area inside its parent by the default padding; the same
        // is done for the other two copy buttons.
        ViewUtils.expandTouchArea(usernameCopyButton, (View) usernameCopyButton.getParent(),
                (int) getInputMethodServiceContext().getResources().getDimension(R.dimen.default_view_padding));

		// labels
		recordUidList = new ArrayList<>();
		recordTitleView = findViewById(R.id.username);
        passwordList = new ArrayList<>();
        passwordIcon = findViewById(R.id.password_visibility_toggle);
        recordTitleView.setTypeface(typeface);
        // Created before updateRecordView, which returns early while the binder is null.
        passwordBinder = new PasswordMaskToggle(recordTitleView, passwordIcon);

        ImageButton passwordCopyButton = findViewById(R.id.password_copy_button);
        passwordCopyButton.setOnClickListener(buttonClickListener);
        ViewUtils.expandTouchArea(passwordCopyButton, (View) passwordCopyButton.getParent(),
                (int) getInputMethodServiceContext().getResources().getDimension(R.dimen.default_view_padding));

		//custom fields spinner
		customFieldsSpinner = findViewById(R.id.manual_ui_custom_fields);
		customFieldsSpinner.setAdapter(customFieldAdapter);
		customFieldsSpinner.setOnItemSelectedListener(itemSelectedListener);
		customFieldsSpinner.setPositiveButtonClickListener(customFieldClickListener);
		// When the custom-field list opens, the adapter masks items to match the current row: ALL
		// when custom fields are enforced masked, PASSWORDS when only passwords are masked, NONE
		// when the row is unmasked.
		customFieldsSpinner.setSpinnerEventsListener(new SpinnerWithDropDownFooter.SpinnerEventsListener() {
			@Override
			public void onDropDownOpened(SpinnerWithCustomItemSelector spinner) {
				CustomFieldAdapter.MaskMode filterType = CustomFieldAdapter.MaskMode.NONE;
				if (customFieldBinder != null && customFieldBinder.isMasked()) {
					filterType = customFieldsMasked
							? CustomFieldAdapter.MaskMode.ALL
							: (passwordsMasked ? CustomFieldAdapter.MaskMode.PASSWORDS : CustomFieldAdapter.MaskMode.NONE);
				}
				customFieldAdapter.setMaskMode(filterType);
			}

			@Override
			public void onDropDownClosed(SpinnerWithCustomItemSelector spinner) {
			}
		});

		customFieldsContentList = new ArrayList<>();

		// custom fields
		customFieldIcon = findViewById(R.id.custom_field_visibility_toggle);

		ImageButton customFieldCopyButton = findViewById(R.id.custom_field_copy_button);
		customFieldCopyButton.setOnClickListener(buttonClickListener);
        ViewUtils.expandTouchArea(customFieldCopyButton, (View) customFieldCopyButton.getParent(),
                (int) getInputMethodServiceContext().getResources().getDimension(R.dimen.default_view_padding));

		// footer buttons
		toggleButton = findViewById(R.id.toggle_rows_button);
		toggleButton.setOnClickListener(buttonClickListener);

		tintIcons();
		setupKeyboards(false);
		FastFillInputMethodService.setCurrentView(this);
		updateRecordView();

		// Applies default or all-rows layout and populates the session data if it is ready.
		onRecordReady();

		FormFiller formFiller = MainService.getFormFiller();
		if (formFiller != null) {
			setFormFiller(formFiller);
		}
	}

    /**
     * Fill button only opens the change-password dialog when the record editor allows editing.
     */
    private void onFillButtonClick(View view) {
        if (RecordEditor.canEdit(getContext())) {
            showConfirmDialog();
        }
    }

    /**
     * Allowed actions run at once; copy buttons that fail the fill check go through dispatchFill
     * and a confirm dialog instead.
     */
    private void onButtonClick(View view) {
	    int viewId = view.getId();
	    if(canPerformAction(viewId)) {
            onActionSelected(viewId);
        } else {
	        dispatchFill(viewId);
        }
	}

    /**
     * Non-copy buttons always pass. Copy buttons pass only if the current record may fill the
     * target website (browser) or target app (other apps).
     */
    private boolean canPerformAction(int viewId) {
	    if(viewId != R.id.username_copy_button && viewId != R.id.password_copy_button && viewId != R.id.custom_field_copy_button) {
	        return true;
        } else if(MainService.isBrowser() && !autoFillHelper.canFillWebsite(FastFillSession.getCurrentRecord(), MainService.getTargetPackage(), MainService.getTargetUrl())) {
	        return false;
        } else if (!MainService.isBrowser() && !autoFillHelper.canFillApp(FastFillSession.getCurrentRecord(), MainService.getTargetPackage())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Browsers pass the target package and URL; other apps pass the package and null. Non-copy ids
     * do nothing.
     */
    private void dispatchFill(int viewId) {
        if(viewId == R.id.username_copy_button || viewId == R.id.password_copy_button || viewId == R.id.custom_field_copy_button) {
            if (MainService.isBrowser()) {
                showFillConfirmDialog(viewId, MainService.getTargetPackage(), MainService.getTargetUrl());
            } else if (!MainService.isBrowser()) {
                showFillConfirmDialog(viewId, MainService.getTargetPackage(), null);
            }
        }
	}

	/**
	 * The second and third parameters receive the target package and the target URL from
	 * dispatchFill. Nothing happens without a current record.
	 */
	private void showFillConfirmDialog(final int viewId, final String fieldName, final String customFieldName) {
        final Record record = FastFillSession.getCurrentRecord();
	    if(record == null){
	        return;
        }
        String message = autoFillHelper.getFillWarning(record, fieldName, customFieldName);
		String positiveText = getContext().getString(R.string.INPUT_METHOD_IME_FILL);
		String negativeText = getContext().getString(R.string.cancel_fill);

		// With no warning text a generic missing-target message is shown with plain Ok and Cancel
		// buttons.
		if (TextHelper.isEmpty(message)) {
			message = getContext().getString(R.string.INPUT_METHOD_AUTOFILL_DIALOG_MISSING_MESSAGE);
			positiveText = getContext().getString(R.string.Ok);
			negativeText = getContext().getString(R.string.Cancel);
		}

        android.app.AlertDialog alertDialog = new AlertDialog.Builder(getContext())
				.setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> fillRecord(record, fieldName, customFieldName, viewId, dialog, which))
                .setNegativeButton(negativeText, (dialog, which) -> dismissDialog(dialog, which))
				.create();
        // The dialog is shown only when it has a window, after its window type is set from
        // FastFillConfig.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setType(FastFillConfig.getDialogWindowType());
            alertDialog.show();
        }
	}

    /**
     * Registers the target for the record, then chains the result through b, a and d; d's callback
     * receives an AutoFillResult that continues the original button action.
     */
    private void fillRecord(Record record, String fieldName, String customFieldName, int viewId, DialogInterface dialog, int which) {
        autoFillHelper.addFillTarget(record.getUid(), fieldName, customFieldName)
                .b(cix.b())
                .a(ccy.a())
                .d(writeAuditEvent -> onFillComplete(viewId, writeAuditEvent));
    }

	/**
	 * The record returned after adding the target replaces the current one, so the action uses the
	 * updated record.
	 */
	private void onFillComplete(int viewId, AutoFillResult writeAuditEvent) throws Exception {
        FastFillSession.setCurrentRecord(writeAuditEvent.getRecord());
        onActionSelected(viewId);
    }

	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Runs a row action; copy buttons type a value into the focused field and the footer button
	 * toggles rows.
	 */
	private void onActionSelected(int actionId) {
	    switch (actionId) {
            case R.id.username_copy_button:
                hasCachedFill();
                break;
            case R.id.password_copy_button:
                fillPassword(false);
                break;
            case R.id.custom_field_copy_button:
                // Skips typing when the spinner is empty or its position lies past the list; e.g.
                // position 2 with two entries gives 3 > 2.
                if(customFieldsSpinner.getSelectedItemPosition() + 1 > customFieldEntries.size() || customFieldsSpinner.getCount() == 0){
                    break;
                }else{
                    typeText(customFieldEntries.get(customFieldsSpinner.getSelectedItemPosition()).getValue());
                    break;
                }
            case R.id.toggle_rows_button:
                toggleRows();
                break;
            default:
                break;
        }
    }

    /**
     * Types the selected username, then, unless all rows are shown or the form has one field,
     * moves to the next field and flags the service to fill the password there.
     */
    protected void hasCachedFill() {
	    AnalyticsLogger.logEvent(getInputMethodServiceContext(), "Fill Username", AnalyticsLogger.Category.KEEPER_FILL);
		if (usernameSpinner.getSelectedItem() != null) {
			typeText(((LabeledValue) usernameSpinner.getSelectedItem()).getValue());
		}

		if(allRowsVisible || MainService.isSingleFieldForm()) {
			return;
		}

		performNextAction();
		FastFillInputMethodService.setAutoPopulatePassword(true);
        // Marks the current record as the audit record before the password is filled.
        FastFillSession.setAuditRecord(FastFillSession.getCurrentRecord());
        FastFillSession.setCurrentRecord(FastFillSession.getCurrentRecord());
		return;
    }

	/**
	 * recordTitleView holds the record's password (set in updateRecordView), so this types that
	 * text; withReturn is passed on to fillRecord.
	 */
	public void fillPassword(boolean withReturn) {
		AnalyticsLogger.logEvent(getInputMethodServiceContext(), "Fill Password", AnalyticsLogger.Category.KEEPER_FILL);
		fillRecord(recordTitleView.getText().toString(), withReturn);
	}

	/**
	 * Positive buttons of the spinner footers; they clear the username selection or the custom
	 * fields and redraw the fill view.
	 */
	private final DialogInterface.OnClickListener usernameClickListener = (dialog, which) -> onClearUsernameConfirmed(dialog, which);

	private final DialogInterface.OnClickListener customFieldClickListener = (dialog, which) -> onClearCustomFieldConfirmed(dialog, which);

	private void onClearUsernameConfirmed(DialogInterface dialog, int which){
		clearUsernameSelection();
	}

	private void onClearCustomFieldConfirmed(DialogInterface dialog, int which) {
		clearCustomFieldSelection();
	}

	private void clearUsernameSelection() {
		usernameSpinner.dismissDialog();
		FastFillSession.clearSelection();
		getInputMethodServiceContext().refreshFillView();
	}

	private void clearCustomFieldSelection() {
		customFieldsSpinner.dismissDialog();
		// Flag read elsewhere through FastFillSession; this view only sets it before the refresh.
		FastFillSession.customFieldsCleared = true;
		getInputMethodServiceContext().refreshFillView();
	}

	/**
	 * Always refreshes the header; spinner data and selection are updated only once the session is
	 * ready.
	 */
	public final void setDisplayedValues() {
		refreshHeader();
		if (!FastFillSession.isReady()) {
			return;
		}

		usernameAdapter.notifyDataSetChanged();

		selectRecordInSpinner();
	}

    /**
     * Without entries or without a current record the site view is shown; otherwise the row
     * matching the record's title and login is selected, animated only when not in theme-colour
     * mode.
     */
    private void selectRecordInSpinner() {
        if (usernameEntries.isEmpty()) {
            getInputMethodServiceContext().showSiteView(true);
            return;
        }

        Record record = FastFillSession.getCurrentRecord();
        if (record == null) {
            usernameSpinner.setSelection(0);
            getInputMethodServiceContext().showSiteView(true);
            return;
        }

        LabeledValue recordContent = new LabeledValue(record.getTitle(), record.getLogin());
        if (getInputMethodServiceContext().usesThemeColor()) {
            usernameSpinner.setSelection(findPositionOf(usernameSpinner, recordContent), false);
        } else {
            usernameSpinner.setSelection(findPositionOf(usernameSpinner, recordContent), true);
        }
    }

    /**
     * Linear search for the first row whose label and value both equal the record's; falls back to
     * 0. Example: rows (A,a),(B,b) and record (B,b) give 1. Setting i to the count ends the loop
     * after the first match.
     */
    private int findPositionOf(Spinner spinner, LabeledValue recordContent) {
        int position = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            LabeledValue rowContent = (LabeledValue) spinner.getItemAtPosition(i);
            if ((recordContent.getLabel().equals(rowContent.getLabel())) && (recordContent.getValue().equals(rowContent.getValue()))) {
                position = i;
                i = spinner.getCount();
            }
        }
        return position;
    }

	/**
	 * Empties all five lists in place, keeping the objects the adapters and getters share.
	 */
	public void canFill() {
        usernameEntries.clear();
        customFieldEntries.clear();
        customFieldsContentList.clear();
        passwordList.clear();
        recordUidList.clear();
	}

	/**
	 * These getters return the live lists, so changes by the caller show up in the spinners after
	 * notifyDataSetChanged.
	 */
	public final List<String> getRecordUidList() {
        return recordUidList;
    }

    public final List<String> getPasswordList() {
        return passwordList;
    }

	public final List<LabeledValue> getUsernameSpinnerContent() {
		return usernameEntries;
	}

	public final List<LabeledValue> getCustomFieldsSpinnerContent() {
		return customFieldEntries;
	}

	public final List<List<LabeledValue>> getCustomFieldsSpinnerContentList() {
		return customFieldsContentList;
	}

    /**
     * Does nothing until the session is ready; then lays out rows from the show-all setting, picks
     * the row for the focused field and lets the session populate this view.
     */
    @Override
    public void onRecordReady() {
        if (!FastFillSession.isReady()) {
            return;
        }

        if (FastFillConfig.isShowAllRows()) {
            showAllRows();
            allRowsVisible = true;
        } else {
            // In this branch allRowsVisible keeps whatever value it had before.
            showDefaultRow();
        }

        updateSelectedRow();
        FastFillSession.populate(this);
    }

    /**
     * Recomputes mask flags from preference and enforcement, shows the current record's password
     * and re-enforces masking; returns early before onFinishInflate has set the views.
     */
    private void updateRecordView() {
		if (recordTitleView == null || passwordBinder == null) {
			return;
		}

        passwordsMasked = PreferenceStore.getBoolean("hide_passwords")
                || Enforcements.isEnforced(EnforcementSetting.maskPasswords);
        customFieldsMasked = Enforcements.isEnforced(EnforcementSetting.maskCustomFields);
        Record record = FastFillSession.getCurrentRecord();
        if (record != null) {
            recordTitleView.setText(record.getPassword());
        }

        boolean isRecordFillable = isRecordFillable();

        passwordBinder.setMasked(true);
        // Reveal is blocked when passwords are masked or the record is fillable; e.g. no mask
        // preference but a record without view permission still stays masked.
        passwordBinder.setMaskEnforced(passwordsMasked || isRecordFillable);
        passwordBinder.setOnMaskChangedListener(isVisible -> onPasswordVisibilityChanged(isRecordFillable, isVisible));
    }

    /**
     * Same rule as the custom-field row: on a false report for a fillable record the password is
     * masked again and a toast explains it.
     */
    private void onPasswordVisibilityChanged(boolean isRecordFillable, boolean isPasswordVisible) {
        if (isPasswordVisible || !isRecordFillable) {
            return;
        }
        passwordBinder.setMasked(true);
        showToast();
    }

    /**
     * True when the current record cannot be viewed under its share permissions or has a hidden
     * password; false when no record is current.
     */
    private boolean isRecordFillable() {
        Record record = FastFillSession.getCurrentRecord();
        return record != null && (!record.getSharePermissions().canView() || RecordFieldUtils.hasHiddenPassword(record));
    }

    private void showToast(){
        Toast.makeText(getContext(), R.string.INPUT_METHOD_PW_FILL_UNSUPPORTED, Toast.LENGTH_LONG).show();
    }

	/**
	 * The argument is not used; the toolbar always gets the same setup, then either direct button
	 * listeners (theme-colour mode) or an inflated menu.
	 */
	@Override
	protected void initToolbar(boolean searchOnClickListener) {
		super.setupToolbar(true, false);
		tintIcons(toolbar, menuItemIds);

        if(getInputMethodServiceContext().usesThemeColor()) {
		    bindMenuListeners();
        } else {
            setupMenu();
        }

	}

	private void setupMenu(){
		if(toolbar == null){
			return;
		}

		toolbar.inflateMenu(R.menu.fast_fill_fill_menu);

        showMenuItems();

        // Every item click is consumed, even for ids without a case.
        toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
    }

	private boolean onMenuItemSelected(MenuItem item) {
		switch (item.getItemId()){
			// Resets the session tracker before clearing the session.
			case R.id.send_record_button:
				SessionTracker.INSTANCE.reset();
				clearSession();
				break;
			case R.id.copy_button:
				getInputMethodServiceContext().refreshFillView();
				break;
			case R.id.clear_button:
				clearSession();
				break;
			case R.id.search_button:
				bindViews();
				break;
			case R.id.hamburger_button:
				getInputMethodServiceContext().refreshCurrentView();
				break;
			case R.id.help_button:
				openRecordDetail();
				break;
			case R.id.share_button:
				shareRecord();
				break;
            default:
		}
        return true;
    }

    /**
     * Both buttons are optional in the layout, so each is shown only if found.
     */
    private void showMenuItems(){
        View view;
        view = toolbar.findViewById(R.id.hamburger_button);
        if(view != null){
            view.setVisibility(VISIBLE);
        }
        view = toolbar.findViewById(R.id.copy_button);
        if(view != null){
            view.setVisibility(VISIBLE);
        }
    }

	private void bindMenuListeners() {
        showMenuItems();
        View.OnClickListener clickListener = view -> onMenuButtonClick(view);
        if(toolbar != null){
            toolbar.findViewById(R.id.copy_button).setOnClickListener(clickListener);
            toolbar.findViewById(R.id.clear_button).setOnClickListener(clickListener);
            toolbar.findViewById(R.id.hamburger_button).setOnClickListener(clickListener);
        }
	}

	private void onMenuButtonClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.copy_button:
				getInputMethodServiceContext().refreshFillView();
				break;
			case R.id.clear_button:
				clearSession();
				break;
			case R.id.hamburger_button:
				getInputMethodServiceContext().refreshCurrentView();
				break;
			default:
				break;
		}
	}

	/**
	 * Icon tint comes from the theme in theme-colour mode, otherwise white; spinner backgrounds
	 * are tinted only when ReliablePipeSupport is not supported, using the theme or the accent
	 * colour.
	 */
	private void tintIcons() {
		Drawable clearIcon = ((ImageButton) findViewById(R.id.username_copy_button)).getDrawable();
		Drawable sendIcon = ((ImageButton) findViewById(R.id.password_copy_button)).getDrawable();
		Drawable nextIcon = ((ImageButton) findViewById(R.id.custom_field_copy_button)).getDrawable();

		int iconTintAttribute = DrawableTintUtils.getIconTintAttr(getInputMethodServiceContext());
		iconTintAttribute = getInputMethodServiceContext().usesThemeColor() ? iconTintAttribute : R.attr.white;
		DrawableTintUtils.tint(getInputMethodServiceContext(), clearIcon, iconTintAttribute);
		DrawableTintUtils.tint(getInputMethodServiceContext(), sendIcon, iconTintAttribute);
		DrawableTintUtils.tint(getInputMethodServiceContext(), nextIcon, iconTintAttribute);
		DrawableTintUtils.tint(getInputMethodServiceContext(), passwordIcon.getDrawable(), iconTintAttribute);
		DrawableTintUtils.tint(getInputMethodServiceContext(), customFieldIcon.getDrawable(), iconTintAttribute);
		DrawableTintUtils.tint(getInputMethodServiceContext(), toggleButton.getCompoundDrawables()[0], iconTintAttribute);

		if(ReliablePipeSupport.isSupported()){
			return;
		}

		int backgroundTintAttribute = DrawableTintUtils.getBackgroundTintAttr(getInputMethodServiceContext());
		backgroundTintAttribute = getInputMethodServiceContext().usesThemeColor() ? backgroundTintAttribute : R.attr.colorAccent;
		DrawableTintUtils.tint(getInputMethodServiceContext(), usernameSpinner.getBackground(), backgroundTintAttribute);
		DrawableTintUtils.tint(getInputMethodServiceContext(), customFieldsSpinner.getBackground(), backgroundTintAttribute);

	}

	/**
	 * Opens search once; the second toolbar is hidden here and shown again by hideCustomKeyboard.
	 */
	public void bindViews() {
		if (isSearchDialogShowing()) {
			return;
		}

		findViewById(R.id.main_toolbar_2).setVisibility(GONE);
		super.search(searchItemListener);
	}

	/**
	 * A search pick becomes the selected, audit and current record, is stored as the searched
	 * record and appended to the session records before the view is refreshed.
	 */
	private SearchItemClickListener searchItemListener = new SearchItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!(parent.getAdapter() instanceof BaseAdapter)) {
				return;
			}

			Record selectedRecord = (Record) parent.getAdapter().getItem(position);
			FastFillSession.selectRecord(selectedRecord);
			setSentAutoFillAudit(false);
			FastFillSession.setAuditRecord(selectedRecord);
			FastFillSession.setCurrentRecord(selectedRecord);

			setSearchedRecord(selectedRecord);

			FastFillSession.getRecords().add(selectedRecord);
			// Focus returns to the originally focused field 5000 ms later; Handler() uses the
			// looper of the calling thread.
			new Handler().postDelayed(() -> focusRecordNode(), 5000);

			onRecordReady();
		}

		private void focusRecordNode(){
			if(focusedNode != null){
				focusedNode.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
			}
		}
	};

	void setSearchedRecord(Record selectedRecord){
		SearchedRecordStore.INSTANCE.setRecord(selectedRecord);
	}

	@Override
	public void hideCustomKeyboard() {
		findViewById(R.id.main_toolbar_2).setVisibility(VISIBLE);
		super.hideCustomKeyboard();
	}

	/**
	 * Collapses to the username row alone.
	 */
	private void showDefaultRow() {
		View usernameRow = findViewById(R.id.row_username);
		showRow(usernameRow);
	}

	/**
	 * Hides all three rows, shows one, and switches the toggle button to its see-more icon and
	 * text with matching tint.
	 */
	private void showRow(View rowView) {
		setAllRowVisibility(GONE);
		rowView.setVisibility(VISIBLE);
		toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.more, 0, 0, 0);

		if (getInputMethodServiceContext().usesThemeColor()) {
			int iconTintAttribute = DrawableTintUtils.getIconTintAttr(getInputMethodServiceContext());
			DrawableTintUtils.tint(getInputMethodServiceContext(), toggleButton.getCompoundDrawables()[0], iconTintAttribute);
		} else {
			DrawableTintUtils.applyDefaultTint(getInputMethodServiceContext(), toggleButton.getCompoundDrawables()[0]);
		}

		toggleButton.setText(R.string.see_more);
		toggleButton.setText(R.string.see_more);
	}

	private void setAllRowVisibility(int visibility) {
		findViewById(R.id.row_username).setVisibility(visibility);
		findViewById(R.id.row_password).setVisibility(visibility);
		findViewById(R.id.row_custom_field).setVisibility(visibility);
	}

	/**
	 * Mirror of showRow: all rows shown, toggle switched to see-less.
	 */
	private void showAllRows() {
		setAllRowVisibility(VISIBLE);
		toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.less, 0, 0, 0);

		if (getInputMethodServiceContext().usesThemeColor()) {
			int iconTintAttribute = DrawableTintUtils.getIconTintAttr(getInputMethodServiceContext());
			DrawableTintUtils.tint(getInputMethodServiceContext(), toggleButton.getCompoundDrawables()[0], iconTintAttribute);
		} else {
			DrawableTintUtils.applyDefaultTint(getInputMethodServiceContext(), toggleButton.getCompoundDrawables()[0]);
		}

		toggleButton.setText(R.string.see_less);
		toggleButton.setText(R.string.see_less);
	}

	/**
	 * Collapsing returns to the remembered row, or the username row if none; e.g. after a password
	 * focus the password row stays visible.
	 */
	private void toggleRows() {
		if (allRowsVisible) {
			selectedRowView = (selectedRowView == null) ? findViewById(R.id.row_username) : selectedRowView;
			showRow(selectedRowView);
			allRowsVisible = false;
		} else {
			showAllRows();
			allRowsVisible = true;
		}
	}

	/**
	 * The row is shown only when collapsed; with all rows visible only the remembered row changes.
	 */
	private void updateSelectedRow() {
		// field type 1 selects the password row, anything else the username row
		if (MainService.focusedFieldType != 1) {
			selectedRowView = findViewById(R.id.row_username);

			if (!allRowsVisible) {
				showRow(selectedRowView);
			}
		} else {
			selectedRowView = findViewById(R.id.row_password);

			if (!allRowsVisible) {
				showRow(selectedRowView);
			}
		}

		// Guarantees a non-null row when the password row is missing from the layout.
		selectedRowView = (selectedRowView == null) ? findViewById(R.id.row_username) : selectedRowView;
	}

	/**
	 * Reselects the row only if at least one of the two rows exists.
	 */
	public void setSelectionForNode() {
		if ((findViewById(R.id.row_username) != null) || (findViewById(R.id.row_password) != null)) {
			updateSelectedRow();
		}
	}

	/**
	 * Re-applies the collapsed layout for the remembered row; does nothing when all rows are
	 * shown.
	 */
	public void recordAudit() {
		if (!allRowsVisible && selectedRowView != null) {
			showRow(selectedRowView);
		}
	}

	/**
	 * Confirms the password change; the negative button has no listener and just closes the
	 * dialog.
	 */
	private void showConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		builder.setTitle(getContext().getString(R.string.changePassword));
		builder.setMessage(getContext().getString(R.string.android_autofiller_changepassword_message));
		builder.setPositiveButton(R.string.change_password, (dialog, which) -> onFillConfirmed(dialog, which));
		builder.setNegativeButton(R.string.Cancel, null);

		AlertDialog alertDialog = builder.create();

        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setType(FastFillConfig.getDialogWindowType());
            alertDialog.show();
        }
    }

	private void onFillConfirmed(DialogInterface dialogInterface, int i) {
		// The fill runs 200 ms after the confirmation.
		new Handler().postDelayed(() -> fillTargetFields(), 200);
	}

	/**
	 * Fills the three change-password nodes in insertion order: the current password into the
	 * first, the same new generated password into the second and third.
	 */
	private void fillTargetFields() {
		if (fieldNodes.length != 3) {
			return;
		}

		Record record = FastFillSession.getCurrentRecord();
		String title = record.getPassword();
        String password = new PasswordGenerator().generate();
		Map<AccessibilityNodeInfo, String> values = new LinkedHashMap<>();
		values.put(fieldNodes[0], title);
		values.put(fieldNodes[1], password);
		values.put(fieldNodes[2], password);

		fillForm(values, passwordSet -> finishFill(record, password, passwordSet));
	}

    /**
     * The save is attempted only if the form accepted the password; if either step fails, all
     * three fields are cleared and a toast is shown, otherwise the session repopulates this view.
     */
    private void finishFill(Record record, String password, boolean passwordSet) {
		if (!passwordSet || !saveGeneratedPassword(record, password)) {
			Map<AccessibilityNodeInfo, String> clearValues = new LinkedHashMap<>();
			clearValues.put(fieldNodes[0], "");
			clearValues.put(fieldNodes[1], "");
			clearValues.put(fieldNodes[2], "");
			fillForm(clearValues, null);

			Toast.makeText(getContext(), getContext().getString(R.string.cant_update_passsword), Toast.LENGTH_LONG).show();
		} else {
			FastFillSession.populate(this);
		}
	}

	/**
	 * Reloads the record by uid from the key store, sets the new password on it and returns
	 * whether the editor saved it.
	 */
	private boolean saveGeneratedPassword(final Record recordToUpdate, String password) {
		final Record record = FileKeyStore.getRecord(recordToUpdate.getUid());
		record.setPassword(password);
		final Context context = getContext();
		return RecordEditor.save(context, record);
	}

	/**
	 * Keeps the focused node for later refocus; for a password-change form with a current record
	 * that has a password, stores the three target nodes and shows the fill button.
	 */
	@Override
	public void setFormFiller(FormFiller formFiller) {
		super.setFormFiller(formFiller);

		focusedNode = formFiller.getForm().getFocusedNode();

		if (formFiller.getForm().isPasswordChangeForm()) {
			final Record record = FastFillSession.getCurrentRecord();
			boolean hasTitle = record != null && TextHelper.isNotEmpty(record.getPassword());
			if (hasTitle) {
				fieldNodes = formFiller.getForm().getPasswordChangeNodes();
				fillButton.setVisibility(VISIBLE);
			}
		}
	}

	@Override
	public void showError() {

	}

}
