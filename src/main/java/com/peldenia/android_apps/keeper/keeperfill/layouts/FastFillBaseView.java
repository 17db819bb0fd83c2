/*
 * Base layout for the screens shown inside the fast-fill input method. It finds its owning input
 * method service, fills text into the focused field, drives a custom keyboard, shows the site
 * label and toolbar, and picks which screen comes next. Text goes in through the service's current
 * InputConnection (fillFormField and the segmented password fills) or through accessibility node
 * actions (fillFormFields, fillNode). Record and site data come from the static
 * FastFillRecordManagement and MainService state. Reloads, run directly or on an AsyncTask, end in
 * the subclass's loadView or in the service's no-records view. Keyboard and site-label helpers act
 * only after prepareKeyboard, or prepareToolbar with the site domain, has run; the payment
 * presenter subscribes when set and unsubscribes on detach.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.auditevent.AuditEventUtil;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.password.PasswordConfig;
import com.peldenia.android_apps.keeper.common.password.PasswordConfigRetriever;
import com.peldenia.android_apps.keeper.common.payment.ProfileDataSource;
import com.peldenia.android_apps.keeper.common.payment.ProfileQueueDispatcher;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.SharedWithActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.common.util.DeviceUtils;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FastFillPaymentCardManager;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.keeperfill.FastFillDataManagement;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.FastFillRecordManagement;
import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.keeperfill.KeeperFillDialogs;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.NodeScannerImpl;
import com.peldenia.android_apps.keeper.keeperfill.OnFastFillKeyboardActionListener;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.payment.KeeperFillPresenter;
import com.peldenia.android_apps.keeper.keeperfill.payment.PaymentContract;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Subclasses supply loadView. The view also serves as the payment view for the presenter and as
 * the keyboard listener handed to its own OnFastFillKeyboardActionListener.
 */
public abstract class FastFillBaseView extends RelativeLayout implements PaymentContract.KeeperFillView,
        OnFastFillKeyboardActionListener.KeyboardListener {

    private static final String TAG = "FastFillBaseView";
    /**
     * Owning service. It stays null when the constructor's context is neither that service nor a
     * ContextThemeWrapper directly around it; validateFastFillStatus checks it before any reload.
     */
    private FastFillInputMethodService mInputMethodServiceContext;
    /**
     * Strongest password rules for the current record and domain, recomputed on every
     * updateSiteLabel call that gets past its readiness check.
     */
    public PasswordConfig passwordConfig;
    /**
     * Called by fillFormFields with the AND of every focus and set-text action result.
     */
    protected interface FormFillListener{
        void onFormFillComplete(boolean success);
    }

    // Variables for KeyboardView.
    private View mCurrentView;
    private KeyboardView mKeyboardView;
    private Keyboard mKeyboardQwerty;
    private Keyboard mKeyboardSymbols;
    private Keyboard mKeyboardSymbolsShift;
    /**
     * Set by prepareKeyboard; while it is false, showCustomKeyboard and hideCustomKeyboard return
     * at once.
     */
    private boolean keyboardPrepared;

    protected Toolbar toolbar;

    private TextView mSiteDomain;
    private ImageView mSiteFavicon;
    /**
     * Set by prepareSiteDomain. Until then updateSiteLabel does nothing, because the favicon and
     * domain views have not been looked up.
     */
    private boolean mSiteDomainPrepared;

    /**
     * Becomes true once an autofill audit is handled for a record, so fillFormField sends at most
     * one until setSentAutoFillAudit(false).
     */
    private boolean mSentAutoFillAudit;
    /**
     * When true, onSizeChanged leaves the service background alone; it is changed through
     * setShouldRemoveBackground.
     */
    private boolean shouldSkipBackgroundResize;
    private PasswordConfigRetriever passwordConfigRetriever;
    /**
     * Assigned only by setPresenter; initKeeperFillPaymentPresenter does not store the presenter
     * it creates.
     */
    protected PaymentContract.KeeperFillPresenter presenter;

    private boolean isAttached;
    /**
     * Latest scanner from onNodeScanner; fillFormFields compares nodes against its focused
     * editable node.
     */
    private NodeScannerImpl latestNodeScanner;
    /**
     * Elapsed-realtime milliseconds of the last reload attempt, shared by every ReloadDataTask of
     * this view for the two-second throttle.
     */
    private long mLastAttemptedReload = 0;
    /**
     * Field kind codes: known kinds run from 0 to 2, and UNKNOWN_FIELD uses -1 outside that range.
     */
    public static final int LOGIN_FIELD = 0;
    public static final int PASSWORD_FIELD = 1;
    public static final int UNKNOWN_FIELD = -1;
    public static final int CUSTOM_FIELD = 2;
    /**
     * When true, onSizeChanged skips one background adjustment and clears the flag.
     */
    private boolean skipOnSizeChanged;

    /**
     * Resolves the owning service from the context via findFastFillInputMethodService, unwrapping
     * at most one theme wrapper.
     */
    public FastFillBaseView(Context context) {
        super(context);
        setInputMethodServiceContext(context);
    }

    public FastFillBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputMethodServiceContext(context);
    }

    /**
     * The parameter's static type selects the service overload of setInputMethodServiceContext, so
     * no unwrapping happens here.
     */
    public FastFillBaseView(FastFillInputMethodService context) {
        super(context);
        setInputMethodServiceContext(context);
    }

    /**
     * The toolbar is prepared with the base menu but without the site domain, and then the
     * presenter is created. The delayed forceAutofillHide runs 250 ms after inflation, so it only
     * acts if an input connection exists by then.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        prepareToolbar(false);
        initKeeperFillPaymentPresenter();
        new Handler().postDelayed(this::forceAutofillHide, 250);
    }

    protected void initKeeperFillPaymentPresenter() {
        // A presenter is built only when keys are present and the app is not offline. Otherwise
        // presenter stays null, and onDetachedFromWindow skips the unsubscribe.
        if (KeyManager.getInstance().haveKeys() && !KeyManager.getInstance().isOfflineMode()) {
            ProfileDataSource dataSource = null;

            SettingsProvider settings = new SettingsProvider(mInputMethodServiceContext);

            try {
                dataSource = new ProfileDataSource(
                        getContext(),
                        new API(getContext(), API.ProgressType.NONE),
                        settings,
                        EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().getDataKey()),
                        new ProfileQueueDispatcher()
                );
            } catch(InvalidKeyException e) {
                // On an invalid data key the app is restarted and the login status is checked
                // again.
                EncryptionExceptionUtils.restartApp(getInputMethodServiceContext());
                FastFillDataManagement.validateLoginStatus();
            }

            // The presenter receives this view; the presenter field is filled only if setPresenter
            // is called.
            new KeeperFillPresenter(this, new ProfileHelper(dataSource));
        }
    }

    @Override
    public void setPresenter(PaymentContract.KeeperFillPresenter presenter) {
        // Stores the presenter and then subscribes; onDetachedFromWindow makes the matching
        // unsubscribe call.
        this.presenter = presenter;
        presenter.subscribe();
    }

    @Override
    public void onProfileLoaded(FullProfile profile) {
        // When the loaded profile has no payment cards, the current card is cleared so that a card
        // from an earlier profile is not kept.
        FastFillPaymentCardManager.INSTANCE.setCurrentProfile(profile);
        if(!FastFillPaymentCardManager.INSTANCE.hasPaymentCards() && getContext() != null){
            FastFillPaymentCardManager.INSTANCE.setCurrentPaymentCard(getContext(), null);
        }
    }

    public abstract void loadView();


    @Override
    public void showNetworkErrorMessage() {
        String errorMessage = getInputMethodServiceContext().getString(R.string.Error);
        DisplayUtils.makeSecureToast(getInputMethodServiceContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * The base class returns false, meaning back was not handled; subclasses override this to
     * consume the press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public FastFillInputMethodService getInputMethodServiceContext(){
        return mInputMethodServiceContext;
    }

    /**
     * Setting the service also creates the password config retriever, which updateSiteLabel needs.
     */
    protected void setInputMethodServiceContext(FastFillInputMethodService keeperInputMethodService){
        mInputMethodServiceContext = keeperInputMethodService;
        setupPasswordComplexityEnforcement();
    }

    /**
     * When no service is found, both the service field and the password config retriever stay
     * unset.
     */
    protected void setInputMethodServiceContext(Context context){
        FastFillInputMethodService service = findFastFillInputMethodService(context);
        if ( service != null ){
            setInputMethodServiceContext(service);
        }
    }

    /**
     * Only one wrapper level is unwrapped: a ContextThemeWrapper around another wrapper around the
     * service yields null.
     */
    private FastFillInputMethodService findFastFillInputMethodService( Context context ){
        if ( context instanceof FastFillInputMethodService ){
            return (FastFillInputMethodService)context;
        } else if ( context instanceof ContextThemeWrapper ) {
            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
            if ( baseContext instanceof FastFillInputMethodService ){
                return (FastFillInputMethodService) baseContext;
            }
        }
        return null;
    }

    //
    //  Basic/public methods
    //
    private boolean updateData() {
        // True means records are available to show; both reload paths treat false as a reason to
        // show the no-records view.
        return FastFillRecordManagement.updateUserRecords();
    }

    /**
     * Runs the same status checks as reloadData, but the record update happens on an AsyncTask and
     * the service's current view is not reloaded.
     */
    public void reloadDataInBackground() {
        if ( !validateFastFillStatus() ){
            return;
        }

        new ReloadDataTask(mInputMethodServiceContext).execute();
    }

    public void reloadData() {
        if ( !validateFastFillStatus() ){
            return;
        }
        // A false update result means there are no records to show, so the service switches to its
        // no-records view instead of calling loadView.
        if (updateData()) {
            loadView();
        } else {
            mInputMethodServiceContext.showNoRecordsView();
        }

        // A search view is left as it is; any other current view of the service is reloaded after
        // this view.
        if (!(FastFillInputMethodService.getCurrentView() instanceof FastFillSearchView)) {
            FastFillInputMethodService.reloadCurrentView();
        }
        updateSiteLabel();
    }

    private void setupPasswordComplexityEnforcement() {
        passwordConfigRetriever = PasswordConfigRetriever.newInstance(getContext());
    }

    /**
     * Returns false when there is no service or when login validation fails; both reload paths
     * stop there.
     */
    private boolean validateFastFillStatus() {
        if ( getInputMethodServiceContext() == null ){
            return false;
        }

        if ( !FastFillDataManagement.validateLoginStatus() ){
            return false;
        }


        return true;
    }

    //
    //  Basic Getter/Setter methods
    //
    public View getCurrentView() {
        return mCurrentView;
    }

    public void setCurrentView(View view) {
        mCurrentView = view;
    }

    public KeyboardView getKeyboardView() {
        return mKeyboardView;
    }

    public void setKeyboardView(KeyboardView keyboardView) {
        this.mKeyboardView = keyboardView;
    }

    public Keyboard getKeyboardQwerty() {
        return mKeyboardQwerty;
    }

    public void setKeyboardQwerty(Keyboard keyboardQwerty) {
        this.mKeyboardQwerty = keyboardQwerty;
    }

    public Keyboard getKeyboardSymbols() {
        return mKeyboardSymbols;
    }

    public void setKeyboardSymbols(Keyboard keyboardSymbols) {
        this.mKeyboardSymbols = keyboardSymbols;
    }

    public Keyboard getKeyboardSymbolsShift() {
        return mKeyboardSymbolsShift;
    }

    public void setKeyboardSymbolsShift(Keyboard keyboardSymbolsShift) {
        this.mKeyboardSymbolsShift = keyboardSymbolsShift;
    }

    //
    //  Keyboard View
    //
    public final void prepareKeyboard(boolean isVisible) {
        // keyboardPrepared is set first so the show and hide calls work afterwards, and the layout
        // must contain R.id.keyboardview. Three keyboards are built and handed to the action
        // listener, which switches between them; QWERTY is shown first. Visibility is only ever
        // made visible here, so passing false keeps whatever the layout set.
        keyboardPrepared = true;

        setKeyboardQwerty(new Keyboard(getInputMethodServiceContext(), R.xml.keyboard));
        setKeyboardSymbols(new Keyboard(getInputMethodServiceContext(), R.xml.symbols));
        setKeyboardSymbolsShift(new Keyboard(getInputMethodServiceContext(), R.xml.symbols_shift));

        setKeyboardView((KeyboardView) findViewById(R.id.keyboardview));
        getKeyboardView().setPreviewEnabled(false);

        if (isVisible) {
            getKeyboardView().setVisibility(VISIBLE);
        }

        getKeyboardView().setKeyboard(getKeyboardQwerty());
        getKeyboardView().setOnKeyboardActionListener(
                new OnFastFillKeyboardActionListener(
                        this, getKeyboardView(),
                        getKeyboardQwerty(), getKeyboardSymbols(),
                        getKeyboardSymbolsShift(), this));
    }

    @Override
    public void onKeyboardEnterPressed() {}

    //
    //  Fill
    //
    public final void fillFormField(String data) {
        // Empty or null data leaves the field as it is; any other data replaces the field's text
        // rather than adding to it.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        InputConnection inputConnection = mInputMethodServiceContext.getCurrentInputConnection();

        if (inputConnection == null) {
            return;
        }

        // Inside one batch edit the cursor goes to position 0 and up to 9999 characters after it
        // are deleted. This clears a field of up to that length before the new text is committed
        // with the cursor placed after it.
        inputConnection.beginBatchEdit();
        inputConnection.setSelection(0,0);
        inputConnection.deleteSurroundingText(0,9999);

        inputConnection.commitText(data, 1);
        inputConnection.endBatchEdit();

        // The first fill in this view triggers the audit event for the current record.
        if (!mSentAutoFillAudit) {
            sendAutoFillAuditEvent();
        }
    }

    /**
     * The fill is blocked with a toast when the current record exists and denies viewing its
     * password, unless this is a duress fill or MainService reports a password event.
     */
    public final void fillFormPassword(String formFieldProcessedPassword, boolean isDuress) {
        Record currentRecord = FastFillRecordManagement.getCurrentRecord();
        if (currentRecord != null &&
                !currentRecord.getViewPasswordPermission().granted() &&
                !isDuress && !MainService.eventIsPassword()) {
            DisplayUtils.makeSecureToast(getContext(), R.string.copy_password_restriction, Toast.LENGTH_SHORT).show();

            return;
        }
        // Extra domains are attached to the current record before the password goes in.
        FastFillRecordManagement.attachExtraDomainsToRecord(mInputMethodServiceContext, FastFillRecordManagement.getCurrentRecord());

        String packageName = MainService.getProcessedAppName();
        if (shouldSpecialCase(packageName)) {
            appSpecificPasswordFill(packageName, formFieldProcessedPassword);
        } else {
            // The whole password is one segment. With length 8, the end index 8 fills everything,
            // 16 > 8 so focus stays put, and the follow-up call starting at 8 computes 16 > 8 and
            // stops.
            fillFormSegmentDelayed(0, formFieldProcessedPassword.length(), formFieldProcessedPassword, false, 300);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private boolean shouldSpecialCase(String packageName) {
        // Each listed package name is compared by exact content with the processed app name.
        String[] specialCasePackageNames = MainService.getSpecialCasePackageNames();
        for (String specialCasePackageName : specialCasePackageNames) {
            if(specialCasePackageName.contentEquals(packageName)) return true;
        }
        return false;
    }


    private void appSpecificPasswordFill(String packageName, String formFieldProcessedPassword) {
        // Only the package named by R.string.good_email_package has a special fill routine here.
        if( getInputMethodServiceContext().getString(R.string.good_email_package).contentEquals(packageName) ) {
            goodEmailPasswordFill(formFieldProcessedPassword);
        }
    }

    /**
     * Dashes are removed, and only a 15-character result is filled, as three 5-character segments
     * 150 ms apart. For example, ABCDE-FGHIJ-KLMNO becomes ABCDEFGHIJKLMNO and is filled as ABCDE,
     * FGHIJ and KLMNO, moving to the next field after each of the first two.
     */
    private void goodEmailPasswordFill(String formFieldProcessedPassword) {
        if(TextUtils.isEmpty(formFieldProcessedPassword)) return;
        formFieldProcessedPassword = formFieldProcessedPassword.replace("-", "");
        if (formFieldProcessedPassword.length() != 15) return;
        int segmentSize = 5;
        fillFormSegmentDelayed(0, segmentSize, formFieldProcessedPassword, false, 150);
    }

    /**
     * Each step runs after delay ms on this view's handler: it fills one segment, may move to the
     * next field, then schedules the next step. The chain stops when the next end index passes the
     * length or a segment is empty. Focus moves while another full segment remains, or every time
     * when shouldMoveToNext is true. A trailing part shorter than the segment size is not filled.
     */
    public void fillFormSegmentDelayed(final int startingIndex, final int requestedSegmentSize,
                                       final String formFieldProcessedPassword, final boolean shouldMoveToNext, int delay) {
        postDelayed(() -> {
            int endingIndex = startingIndex + requestedSegmentSize;
            if (endingIndex <= formFieldProcessedPassword.length()) {
                String segment = formFieldProcessedPassword.substring(startingIndex, endingIndex);
                if(segment.isEmpty()) return;
                fillFormField(segment);
                if (endingIndex + requestedSegmentSize <= formFieldProcessedPassword.length() || shouldMoveToNext) {
                    goToNextInputField();
                }
                fillFormSegmentDelayed(endingIndex, requestedSegmentSize, formFieldProcessedPassword, shouldMoveToNext, delay);
            }
        }, delay);
    }

    /**
     * Nodes are filled in the map's insertion order, and null keys are skipped.
     */
    protected void fillFormFields( final LinkedHashMap<AccessibilityNodeInfo, String> completedFieldsLinkedMap, final FormFillListener callback) {
        AccessibilityNodeInfo[] nodeList = completedFieldsLinkedMap.keySet().toArray( new AccessibilityNodeInfo[completedFieldsLinkedMap.size()]);
        final Handler handler = new Handler();
        boolean hasAction = false;
        if ( callback != null ){
            hasAction = true;
        }
        boolean result = true;
        for ( int index = 0; index < nodeList.length; index++ ){
            AccessibilityNodeInfo node = nodeList[index];
            if ( node == null ){
                continue;
            }
            // Every node after the first gets ACTION_FOCUS. The first gets it only when a scanner
            // is known and its focused editable node is a different object, compared by reference.
            // For three nodes with the first already focused, focus runs on the second and third
            // only.
            boolean isFirst = index == 0;
            boolean isNewNode = !isFirst;
            if ( latestNodeScanner != null ) {
                isNewNode = isNewNode || node != latestNodeScanner.getNodeDetector().getEditableFocusedNode();
            }
            if ( isNewNode ) {
                result &= node.performAction( AccessibilityNodeInfo.ACTION_FOCUS );
            }
            // Results are ANDed, so one failed focus or set-text makes the callback report false,
            // while filling still continues with the remaining nodes.
            result &= fillNode(node, completedFieldsLinkedMap.get( node ) );
        }
        // A null callback means the result is not reported anywhere.
        if ( hasAction ){
            callback.onFormFillComplete( result );
        }
    }

    /**
     * Replaces the node's whole text through ACTION_SET_TEXT and returns whether the accessibility
     * action succeeded.
     */
    public boolean fillNode(AccessibilityNodeInfo node, String value){
        Bundle arguments = new Bundle();
        arguments.putString( AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, value );
        return node.performAction( AccessibilityNodeInfo.ACTION_SET_TEXT, arguments );
    }

    /**
     * Asks the focused editor to run its IME_ACTION_NEXT action; it does nothing when there is no
     * input connection.
     */
    public final void goToNextInputField() {
        InputConnection inputConnection = mInputMethodServiceContext.getCurrentInputConnection();

        if (inputConnection == null) {
            return;
        }
        inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
    }

    /**
     * Does nothing until prepareKeyboard has run. The system soft input for v's window is hidden
     * so only the custom keyboard shows; a null v still shows the custom keyboard.
     */
    public void showCustomKeyboard( View v ) {
        if ( !keyboardPrepared ){
            return;
        }
        setCurrentView(v);
        getKeyboardView().setVisibility(VISIBLE);
        getKeyboardView().setEnabled(true);
        if ( getCurrentView() != null) {
            InputMethodManager imm = (InputMethodManager) getInputMethodServiceContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentView().getWindowToken(), 0);
        }
    }

    /**
     * When autofill is enabled and the field reads as empty, a single space is committed through
     * fillFormField, which also counts as the first fill for the audit event.
     */
    public void forceAutofillHide() {
        if (FastFillInputMethodService.isAutofillEnabled() && isFormFieldEmpty()) {
            fillFormField(" ");
        }
    }

    /**
     * Returns false when there is no input connection, so callers treat an unreachable field as
     * not empty. Returns true when no extracted text comes back or that text is empty.
     */
    public final boolean isFormFieldEmpty() {
        InputConnection ic = mInputMethodServiceContext.getCurrentInputConnection();
        if (ic == null ) {
            return false;
        }
        ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
        return et == null || TextUtils.isEmpty(et.text);
    }

    public void hideCustomKeyboard() {
        // Does nothing until prepareKeyboard has run; once it has, the keyboard is disabled and
        // removed from the layout.
        if ( !keyboardPrepared ){
            return;
        }
        getKeyboardView().setEnabled(false);
        getKeyboardView().setVisibility(GONE);
    }

    /**
     * Looks up the favicon and domain views in this layout, marks them ready, and refreshes them
     * at once.
     */
    private void prepareSiteDomain() {
        mSiteFavicon = (ImageView) findViewById(R.id.favicon);
        mSiteDomain = (TextView) findViewById(R.id.siteDomain);

        mSiteDomainPrepared = true;

        updateSiteLabel();
    }
    /**
     * The favicon is shown when available and is otherwise cleared and hidden. A blank domain
     * label keeps the previous text. passwordConfig is then recomputed from the current record's
     * password (null when there is no record) and the domain label.
     */
    public void updateSiteLabel() {
        if ( !mSiteDomainPrepared ){
            return;
        }
        final Bitmap faviconBitmap = FastFillRecordManagement.getFavicon( getContext() );
        if ( faviconBitmap != null) {
            mSiteFavicon.setVisibility( VISIBLE );
            mSiteFavicon.setImageBitmap(faviconBitmap);
        } else {
            mSiteFavicon.setImageResource(0);
            mSiteFavicon.setVisibility( GONE );
        }
        String domainLabel = MainService.getDomainLabel();
        if ( !StringUtil.isBlank(domainLabel) ){
            mSiteDomain.setText(domainLabel);
        }
        Record currentRecord = FastFillRecordManagement.getCurrentRecord();
        String unprocessedPassword = currentRecord == null ? null : currentRecord.getPassword();
        passwordConfig = passwordConfigRetriever.getStrongestPasswordConfig( unprocessedPassword, domainLabel );
    }

    /**
     * Compares the label on screen with MainService's current label; prepareSiteDomain must have
     * run first.
     */
    public boolean isDomainChanged() {
        return !mSiteDomain.getText().toString().equals(MainService.getDomainLabel());
    }

    public void closeFastFill() {
        MainService.changeToPreviousInputMethod();
    }
    /**
     * Chooses the next view in this order. On the lock screen it returns the keyboard view; a
     * login view or missing keys give the login view. New-site, payment, payment-edit and
     * manual-search views are re-created as the same type. With no current view, an expired logout
     * timer gives login, a search-first primary button without favorites gives manual search, and
     * anything else gives the fill view. Fill and edit views are re-created. isRefocusNeeded is
     * cleared on every path.
     */
    public static FastFillBaseView inflate(FastFillBaseView currentView, FastFillInputMethodService inputMethodService, boolean isPrimaryButtonLaunchSearch, boolean hasFavorites) {
        // Views not handled below are kept as they are
        FastFillBaseView nextView = currentView;
        if( inLockScreen( inputMethodService ) ){
            nextView = getFastFillKeyboardView(inputMethodService);
        } else if ( currentView instanceof KeeperFillLogin || !KeyManager.getInstance().haveKeys() ){
            nextView = getKeeperFillLoginView(inputMethodService);
        } else if ( currentView instanceof FastFillNewSite ) {
            nextView = getFastFillNewSiteView(inputMethodService);
        } else if ( currentView instanceof FastFillPayment ) {
            nextView = getFastFillPaymentView(inputMethodService);
        } else if ( currentView instanceof FastFillPaymentEdit ) {
            nextView = getFastFillPaymentEditView(inputMethodService);
        } else if ( currentView instanceof FastFillManualSearch ) {
            nextView = getFastFillManualSearchView(inputMethodService);
        } else if ( currentView == null ) {
            if ( LoginStatus.INSTANCE.hasLogoutTimerExpired(inputMethodService)) {
                nextView = getKeeperFillLoginView(inputMethodService);
            } else if ( isPrimaryButtonLaunchSearch && !hasFavorites ) {
                nextView = getFastFillManualSearchView(inputMethodService);
            } else {
                nextView = getFastFillFillView(inputMethodService);
            }
        } else if ( currentView instanceof FastFillFill || currentView instanceof KeeperFillLogin) {
            nextView = getFastFillFillView(inputMethodService);
        } else if ( currentView instanceof FastFillEdit ) {
            nextView = getFastFillEditView(inputMethodService);
        }

        FastFillInputMethodService.isRefocusNeeded = false;

        return nextView;
    }

    private static KeeperFillLogin getKeeperFillLoginView(FastFillInputMethodService inputMethodService) {
        return (KeeperFillLogin) getView(inputMethodService, R.layout.fast_fill_login);
    }

    private static FastFillKeyboard getFastFillKeyboardView(FastFillInputMethodService inputMethodService) {
        return (FastFillKeyboard) getView(inputMethodService, R.layout.fast_fill_keyboard);
    }

    private static FastFillFill getFastFillFillView(FastFillInputMethodService inputMethodService) {
        return (FastFillFill) getView(inputMethodService, R.layout.fast_fill_fill);
    }

    private static FastFillEdit getFastFillEditView(FastFillInputMethodService inputMethodService) {
        return (FastFillEdit) getView(inputMethodService, R.layout.fast_fill_edit);
    }

    private static FastFillNewSite getFastFillNewSiteView(FastFillInputMethodService inputMethodService) {
        return (FastFillNewSite) getView(inputMethodService, R.layout.fast_fill_new_site);
    }

    private static FastFillManualSearch getFastFillManualSearchView(FastFillInputMethodService inputMethodService) { return (FastFillManualSearch) getView(inputMethodService, R.layout.fast_fill_manual_search); }

    private static FastFillPaymentEdit getFastFillPaymentEditView(FastFillInputMethodService inputMethodService) { return (FastFillPaymentEdit) getView(inputMethodService, R.layout.fast_fill_payment_edit); }

    private static FastFillPayment getFastFillPaymentView(FastFillInputMethodService inputMethodService) { return (FastFillPayment) getView(inputMethodService, R.layout.fast_fill_payment); }

    /**
     * Inflates the layout with the service's themed context and no parent; the caller's cast
     * requires the layout root to be of that class.
     */
    private static View getView(FastFillInputMethodService inputMethodService, int resource) {
        Context themedContext = FastFillUtil.getThemedContext(inputMethodService);
        return inflate(themedContext, resource, null);
    }

    /**
     * True while KeyguardManager reports the keyguard as locked.
     */
    private static boolean inLockScreen(Context context) {
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM.isKeyguardLocked()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Unless a skip flag is set, the service adjusts its background again and a layout request is
     * posted to run after this callback returns. With skipOnSizeChanged set, one change is skipped
     * and the flag is cleared; shouldSkipBackgroundResize stays in effect until it is changed.
     */
    protected void onSizeChanged (int w, int h, int oldw, int oldh) {
        if ( !skipOnSizeChanged && !shouldSkipBackgroundResize ){
            mInputMethodServiceContext.adjustFastFillBackground();
            new Handler().post(this::requestLayout);
        } else{
            skipOnSizeChanged = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        isAttached = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // presenter is null when initKeeperFillPaymentPresenter built none or setPresenter was
        // never called.
        isAttached = false;
        if(presenter != null){
            presenter.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    public boolean isAttached() { return isAttached; }

    /**
     * True also removes the decor background of the input method's dialog window. False only turns
     * background adjustment back on and does not restore the background.
     */
    public void setShouldRemoveBackground(boolean shouldRemoveBackground) {
        this.shouldSkipBackgroundResize = shouldRemoveBackground;
        if(shouldRemoveBackground) {
            mInputMethodServiceContext.getWindow().getWindow().getDecorView().setBackground(null);
        }
    }
    protected void prepareToolbar(boolean shouldPrepareSiteDomain){
        prepareToolbar(shouldPrepareSiteDomain, true);
    }
    /**
     * initView must run first because the toolbar field is looked up there. Menu inflation then
     * adds the base menu and tints its close icon, so that menu must contain R.id.action_close.
     */
    protected void prepareToolbar(boolean shouldPrepareSiteDomain, boolean shouldInflateMenu){
        initView(shouldPrepareSiteDomain);
        if(shouldInflateMenu) {
            toolbar.inflateMenu(R.menu.fast_fill_base_menu);
            applyToolbarTinting(toolbar);
        }
    }
    protected void initView(boolean shouldPrepareSiteDomain) {
        toolbar = (Toolbar) findViewById(R.id.fastfillToolbar);
        toolbar.setLogo(R.drawable.keeper_fill_white_small);
        if ( shouldPrepareSiteDomain ){
            prepareSiteDomain();
        }
    }
    private void applyToolbarTinting(Toolbar toolbar) {
        int toolbarIconTint = ContextCompat.getColor(getContext(), R.color.toolbar_icon);
        MenuItem closeButton = toolbar.getMenu().findItem(R.id.action_close);
        final Drawable closeButtonIcon = closeButton.getIcon();
        ResourceUtils.tintDrawable(closeButtonIcon, toolbarIconTint);
    }

    /**
     * Tints each listed menu item that exists, skipping ids the menu lacks, and also tints the
     * navigation icon when one is set.
     */
    void applyToolbarTinting(Toolbar toolbar, int[] actionIcons) {
        Menu toolbarMenu = toolbar.getMenu();
        int toolbarIconTint = ContextCompat.getColor(getContext(), R.color.toolbar_icon);
        for( int itemIndex : actionIcons ){
            if(toolbarMenu.findItem(itemIndex)==null) continue;
            MenuItem button = toolbarMenu.findItem(itemIndex);
            Drawable buttonIcon = button.getIcon();
            ResourceUtils.tintDrawable(buttonIcon, toolbarIconTint);
        }
        // Arrow Dropdown
        if ( toolbar.getNavigationIcon() != null ) {
            Drawable buttonIcon = toolbar.getNavigationIcon();
            ResourceUtils.tintDrawable(buttonIcon, toolbarIconTint);
        }
    }
    /**
     * Opens the detail screen for the current record. FLAG_ACTIVITY_NEW_TASK is needed because the
     * start comes from a service context, and CLEAR_TASK replaces any existing content of that
     * task.
     */
    protected void openRecordInKeeper() {
        Record r = FastFillRecordManagement.getCurrentRecord();
        if ( r == null ){
            return;
        }
        DetailLogicParams searchResultLogicParams = new DetailLogicParams.ViewRecordParams(r.getUid());
        Intent i = DetailActivityReference.getExternalIntent(getInputMethodServiceContext(), searchResultLogicParams);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getInputMethodServiceContext().startActivity(i);
    }

    /**
     * When offline, an alert is shown; when a base plan payment prompt is due, the pay-now dialog
     * appears. Otherwise tablets open the vault screen and phones the shared-with screen, with the
     * record uid passed under SELECTED_PASSWORD_RECORD.
     */
    protected void executeShareButtonClick(){
        Record record = FastFillRecordManagement.getCurrentRecord();
        if ( record == null ){
            return;
        }
        NetworkStatus networkStatus = new NetworkStatus(getContext());
        if ( !networkStatus.isOnline() ){
            DialogUtils.showSimpleAlert(getContext(),
                    null,
                    getContext().getString(R.string.Wi_FiOrDCRequired));
        } else if ( Global.emergencyCheck.shouldPromptForBasePlanPayment() ){
            KeeperFillDialogs.showDialogPayNow(getContext(), AppInitiatedPurchase.Id.share);
        } else {
            final Class activityClass = DeviceUtils.isTablet(getContext()) ?
                    VaultActivityReference.ACTIVITY_CLASS : SharedWithActivityReference.ACTIVITY_CLASS;

            Intent sharedWithIntent = new Intent(getInputMethodServiceContext(), activityClass);
            sharedWithIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            sharedWithIntent.putExtra("SELECTED_PASSWORD_RECORD", record.getUid());
            getInputMethodServiceContext().startActivity(sharedWithIntent);
        }
    }
    protected void setSentAutoFillAudit( boolean auditSent ){
        mSentAutoFillAudit = auditSent;
    }

    /**
     * The flag is set even when the uid is blank, so no event is retried for this view. With no
     * current record, the flag stays false and the next fill tries again.
     */
    private void sendAutoFillAuditEvent() {
        if (FastFillRecordManagement.getCurrentRecord() == null) {
            return;
        }
        String recordUid = FastFillRecordManagement.getCurrentRecord().getUid();
        if (StringUtil.notBlank(recordUid)) {
            AuditEventUtil.sendAutoFillEvent(recordUid);
        }
        setSentAutoFillAudit(true);
    }
    /**
     * Null is rejected with a NullPointerException, so a stored scanner is never replaced by null.
     */
    public void onNodeScanner( NodeScannerImpl nodeScanner){
        this.latestNodeScanner = Objects.requireNonNull( nodeScanner );
    }

    @Override
    public void onKeyboardHidePressed() {
        hideCustomKeyboard();
    }

    /**
     * The base class answers false; subclasses may override this.
     */
    protected boolean isNonLatinLanguage() {
        return false;
    }

    /**
     * Runs updateData off the main thread, then on the main thread calls loadView or shows the
     * no-records view, followed by a site label refresh.
     */
    private class ReloadDataTask extends AsyncTask<Void, Void, Boolean> {
        private FastFillInputMethodService mContext;

        ReloadDataTask(FastFillInputMethodService context) {
            mContext = context;
        }

        /**
         * Throttle: an attempt within 2000 ms of the previous one is cancelled, and the timestamp
         * is updated even then. With attempts at 10000, 11500 and 13000 ms, both later attempts
         * come 1500 ms after the one before and are cancelled. A cancelled AsyncTask gets
         * onCancelled instead of onPostExecute.
         */
        @Override
        protected void onPreExecute() {
             long now = SystemClock.elapsedRealtime();
             boolean tooSoon = now - mLastAttemptedReload < 2000;
             mLastAttemptedReload = now;
             if(tooSoon) {
                 cancel(true);
             }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return updateData();
        }

        /**
         * Reached only by tasks that were not cancelled.
         */
        @Override
        protected void onPostExecute(Boolean updateSuccessful) {
            if (updateSuccessful) {
                loadView();
            } else {
                mContext.showNoRecordsView();
            }

            updateSiteLabel();
        }
    }
}
