/*
 * Builds an input-method fill panel with a username spinner, a custom-fields spinner and a
 * password text view, each paired with a fill button. The constructors create both adapters from
 * LinkedLists kept in fields. onFinishInflate finds the child views, attaches the separate
 * listener classes, registers this view with FastFillInputMethodService and then calls
 * refreshRecords. refreshRecords either shows the records already available or hands this view to
 * FastFillRecordManager to load them. The listener classes reach private state and the reset and
 * toggle methods through the public static accessors.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.fastfill.spinners.SpinnerWithDropDownFooter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.CredentialItem;
import unnamed.CustomFieldsFooterClickListener;
import unnamed.CustomFieldsSpinnerAdapter;
import unnamed.FastFillButtonClickListener;
import unnamed.FastFillItemSelectedListener;
import unnamed.FastFillRecordManager;
import unnamed.FillRecord;
import unnamed.ThemeColors;
import unnamed.TouchAreaHelper;
import unnamed.UsernameFooterClickListener;
import unnamed.UsernameSpinnerAdapter;

@TargetApi(14)
public class FastFillView extends FastFillBaseView {

    private static final String TAG = FastFillView.class.getSimpleName();
    private final CustomFieldsSpinnerAdapter customFieldsAdapter;
    private final UsernameSpinnerAdapter usernameAdapter;
    private List usernameSpinnerContent;
    private List customFieldsSpinnerContent;
    private SpinnerWithDropDownFooter usernameSpinner, customFieldsSpinner;
    private TextView passwordView;
    /**
     * Starts false and is flipped only by togglePasswordVisibility, together with the icon and the
     * transformation method.
     */
    private boolean passwordVisible;
    private ImageView showPasswordIcon;
    private final AdapterView.OnItemSelectedListener itemSelectedListener = new FastFillItemSelectedListener(this);
    private final View.OnClickListener clickListener = new FastFillButtonClickListener(this);
    /**
     * This list and passwordList are created in onFinishInflate, not in the constructors, so both
     * are null until inflation has finished.
     */
    private List customFieldsSpinnerContentList;
    private final View.OnClickListener usernameFooterClickListener = new UsernameFooterClickListener(this);
    private final View.OnClickListener customFieldsFooterClickListener = new CustomFieldsFooterClickListener(this);
    private List passwordList;

    /**
     * No Context is passed in, so the running FastFillInputMethodService instance serves as the
     * adapters' context.
     */
    public FastFillView() {
        FastFillInputMethodService service = FastFillInputMethodService.getInstance();
        usernameSpinnerContent = new LinkedList();
        usernameAdapter = new UsernameSpinnerAdapter(usernameSpinnerContent, service);
        customFieldsSpinnerContent = new LinkedList();
        customFieldsAdapter = new CustomFieldsSpinnerAdapter(customFieldsSpinnerContent, service);
    }

    public FastFillView(Context context) {
        super(context);
        usernameSpinnerContent = new LinkedList();
        usernameAdapter = new UsernameSpinnerAdapter(usernameSpinnerContent, context);
        customFieldsSpinnerContent = new LinkedList();
        customFieldsAdapter = new CustomFieldsSpinnerAdapter(customFieldsSpinnerContent, context);
    }

    public FastFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        usernameSpinnerContent = new LinkedList();
        usernameAdapter = new UsernameSpinnerAdapter(usernameSpinnerContent, context);
        customFieldsSpinnerContent = new LinkedList();
        customFieldsAdapter = new CustomFieldsSpinnerAdapter(customFieldsSpinnerContent, context);
    }

    /**
     * Scans linearly for the first item whose title and username both equal the wanted ones, and
     * returns 0 when none matches. With items (A,u1),(B,u2), looking for (B,u2) gives 1, while
     * (C,u3) gives 0 and selects the first entry. Every item is cast to CredentialItem, so the
     * spinner must hold only that type.
     */
    private int findItemPosition(Spinner spinner, CredentialItem credentials) {
        int pos = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            CredentialItem itemAtPosition =
                    (CredentialItem) spinner.getItemAtPosition(i);
            if (credentials.getTitle()
                    .equals(itemAtPosition.getTitle())
                    && credentials.getUsername()
                    .equals(itemAtPosition.getUsername())) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    // Static accessors used by the listener classes
    public static List passwordListOf(FastFillView view) {
        return view.passwordList;
    }

    public static TextView passwordViewOf(FastFillView view) {
        return view.passwordView;
    }

    public static List customFieldsSpinnerContentOf(FastFillView view) {
        return view.customFieldsSpinnerContent;
    }

    public static List customFieldsSpinnerContentListOf(FastFillView view) {
        return view.customFieldsSpinnerContentList;
    }

    public static CustomFieldsSpinnerAdapter customFieldsAdapterOf(FastFillView view) {
        return view.customFieldsAdapter;
    }

    public static SpinnerWithDropDownFooter customFieldsSpinnerOf(FastFillView view) {
        return view.customFieldsSpinner;
    }

    public static void togglePasswordVisibility(FastFillView view) {
        view.togglePasswordVisibility();
    }

    public static void resetUsernameList(FastFillView view) {
        view.resetUsernameList();
    }

    public static void resetCustomFieldsList(FastFillView view) {
        view.resetCustomFieldsList();
    }

    public final CustomFieldsSpinnerAdapter getCustomFieldsAdapter() {
        return customFieldsAdapter;
    }

    public final Spinner getCustomFieldsSpinner() {
        return customFieldsSpinner;
    }

    public final List getCustomFieldsSpinnerContent() {
        return customFieldsSpinnerContent;
    }

    public final List getCustomFieldsSpinnerContentList() {
        return customFieldsSpinnerContentList;
    }

    public final List getPasswordList() {
        return passwordList;
    }

    public final TextView getPasswordView() {
        return passwordView;
    }

    public final UsernameSpinnerAdapter getUsernameAdapter() {
        return usernameAdapter;
    }

    public final Spinner getUsernameSpinner() {
        return usernameSpinner;
    }

    public final List getUsernameSpinnerContent() {
        return usernameSpinnerContent;
    }

    /**
     * Resets the spinner and drops the manager's selected record, then asks the service to rebuild
     * the input view so it reflects the cleared state.
     */
    private final void resetUsernameList() {
        usernameSpinner.resetContent();
        FastFillRecordManager.clearSelectedRecord();
        getInputMethodServiceContext().updateInputView();
    }

    private void selectCurrentRecord() {
        // With no entries there is nothing to select. Otherwise the current record is matched by
        // title and username, and a missing current record selects position 0.
        if (usernameSpinnerContent.isEmpty()) {
            return;
        }

        // There is at least 1 record
        FillRecord currentRecord = FastFillRecordManager.getCurrentRecord();
        if (currentRecord == null) {
            usernameSpinner.setSelection(0);
        } else {
            CredentialItem credentials = new CredentialItem(currentRecord.getTitle(), currentRecord.getUsername());
            usernameSpinner.setSelection(findItemPosition(usernameSpinner, credentials));
        }
    }

    /**
     * Unlike the username reset, this keeps the selected record and sets the static
     * customFieldsReset flag instead.
     */
    private final void resetCustomFieldsList() {
        customFieldsSpinner.resetContent();
        FastFillRecordManager.customFieldsReset = true;

        getInputMethodServiceContext().updateInputView();
    }

    private final void togglePasswordVisibility() {
        // setImageResource replaces the drawable, so the theme colour is applied again after each
        // swap. The text never changes, only how it is displayed.
        if (passwordVisible) {
            passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordIcon.setImageResource(R.drawable.opa_icon_password_show);
            ThemeColors.applyTo(getInputMethodServiceContext(), showPasswordIcon.getDrawable());
            passwordVisible = false;
        } else {
            passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordIcon.setImageResource(R.drawable.opa_icon_password_hide);
            ThemeColors.applyTo(getInputMethodServiceContext(), showPasswordIcon.getDrawable());
            passwordVisible = true;
        }
    }

    @Override
    public void refreshRecords() {
        // The service is asked for records only when the manager has none loaded. Values are
        // displayed at once unless a sync is running, and during a sync the manager is given this
        // view to load records for.
        if (!FastFillRecordManager.isLoaded()) {
            FastFillInputMethodService inputMethodService = getInputMethodServiceContext();
            inputMethodService.requestRecords();
        }

        if (!MainService.isSyncInProgress()) {
            setDisplayedValues();
        } else {
            FastFillRecordManager.loadRecords(this);
        }
    }

    public void fillSelectedCredentials() {
        // The selected item is cast and dereferenced, so a username must be selected. After the
        // username is filled, the service is told to auto-populate the password.
        fillUsername(((CredentialItem) usernameSpinner.getSelectedItem())
                .getUsername());
        completeUsernameFill();
        FastFillInputMethodService.setAutoPopulatePassword(true);
    }

    public void fillPasswordFromView() {
        //fill password using password from password text view
        fillPassword(passwordView.getText()
                .toString());
    }

    /**
     * Clears the username, custom field and password lists.
     */
    public void clearLists() {
        usernameSpinnerContent.clear();
        customFieldsSpinnerContent.clear();
        // These two lists exist only after onFinishInflate, so clearLists needs inflation to have
        // finished.
        customFieldsSpinnerContentList.clear();
        passwordList.clear();
    }

    @Override
    protected void onFinishInflate() {
        Context context = this.getContext();
        AssetManager assets = context.getAssets();
        // Loads a monospace font from the app's assets for the password text below.
        Typeface mono_typeface = Typeface.createFromAsset(assets, "fonts/OxygenMono-Regular.otf");

        usernameSpinner = (SpinnerWithDropDownFooter) findViewById(R.id.keeper_fastfill_spinner_username);
        usernameSpinner.setAdapter(usernameAdapter);
        usernameSpinner.setButtonClickListener(usernameFooterClickListener);
        usernameSpinner.setOnItemSelectedListener(itemSelectedListener);
        ThemeColors.applyTo(getInputMethodServiceContext(), usernameSpinner.getBackground());

        Button fillStartSessionButton = (Button) findViewById(R.id.fill_start_session);
        fillStartSessionButton.setOnClickListener(clickListener);
        // Enlarges the button's touch area within its parent by the spinner-height dimension,
        // converted to pixels and truncated to an int.
        TouchAreaHelper.expand(fillStartSessionButton, (View) fillStartSessionButton.getParent(), (int) (getInputMethodServiceContext().getResources().getDimension(R.dimen.fastfill_spinner_height)));

        passwordView = (TextView) findViewById(R.id.password_text);
        passwordList = new ArrayList();
        showPasswordIcon = (ImageView) findViewById(R.id.show_password_icon);
        showPasswordIcon.setOnClickListener(clickListener);
        passwordView.setTypeface(mono_typeface);
        ThemeColors.applyTo(getInputMethodServiceContext(), showPasswordIcon.getDrawable());

        Button fillSecondaryPasswardButton = (Button) findViewById(R.id.fill_password_button);
        fillSecondaryPasswardButton.setOnClickListener(clickListener);
        TouchAreaHelper.expand(fillSecondaryPasswardButton, (View) fillSecondaryPasswardButton.getParent(), (int) (getInputMethodServiceContext().getResources().getDimension(R.dimen.fastfill_spinner_height)));

        customFieldsSpinner = (SpinnerWithDropDownFooter) findViewById(R.id.keeper_fastfill_spinner_custom_list);
        customFieldsSpinner.setAdapter(customFieldsAdapter);
        customFieldsSpinner.setOnItemSelectedListener(itemSelectedListener);
        customFieldsSpinner.setButtonClickListener(customFieldsFooterClickListener);
        ThemeColors.applyTo(getInputMethodServiceContext(), customFieldsSpinner.getBackground());

        customFieldsSpinnerContentList = new ArrayList();

        Button fillTertiaryPassworButton = (Button) findViewById(R.id.fill_tab_button);
        fillTertiaryPassworButton.setOnClickListener(clickListener);
        TouchAreaHelper.expand(fillTertiaryPassworButton, (View) fillTertiaryPassworButton.getParent(), (int) (getInputMethodServiceContext().getResources().getDimension(R.dimen.fastfill_spinner_height)));

        // refreshRecords runs last because setDisplayedValues relies on the spinners and lists
        // found above, and the view is registered with the service first.
        setupHeader();
        setHeaderTitle(2131231152);
        setupFooter();

        FastFillInputMethodService.setCurrentView(this);

        refreshRecords();
    }

    public final void setDisplayedValues() {
        // The base class prepares the values first. The adapter is notified and the current record
        // selected only when the records are loaded.
        prepareDisplayedValues();

        if (FastFillRecordManager.isLoaded()) {
            usernameAdapter.notifyDataSetChanged();
            selectCurrentRecord();
        }
    }
}
