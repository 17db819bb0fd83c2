/*
 * Base class for the screens an input method service shows, filling record text into other apps
 * and managing a custom on-screen keyboard. The static chooseView picks which subclass to inflate,
 * compact or regular, from the lock state and the current screen's type. On inflation each screen
 * binds its toolbar and may build a presenter that feeds payment data back through this view.
 * Filling runs either through the service's InputConnection, as text typed chunk by chunk on a
 * delayed schedule, or through accessibility nodes for whole forms. State shared across screens
 * lives in FillSession, MainService and the service's static hideSuppressed flag.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.peldenia.android_apps.keeper.DetailActivity;
import com.peldenia.android_apps.keeper.DetailLogic;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.payment.ProfileQueueDispatcher;
import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.sharing.SharedWithActivity;

import java.util.LinkedHashMap;

import unnamed.AccessGate;
import unnamed.Analytics;
import unnamed.ApiException;
import unnamed.AuditLogger;
import unnamed.ColorCompat;
import unnamed.ConnectionChecker;
import unnamed.DialogUtils;
import unnamed.DrawableTintUtils;
import unnamed.ErrorHandler;
import unnamed.FastFillContract;
import unnamed.FastFillPresenter;
import unnamed.FastFillRepository;
import unnamed.FeatureFlags;
import unnamed.FileHeaderParser;
import unnamed.FillSession;
import unnamed.FormFiller;
import unnamed.InvalidHeaderException;
import unnamed.KeyDerivation;
import unnamed.KeyboardListener;
import unnamed.PaymentCardCache;
import unnamed.PaymentData;
import unnamed.PaymentPrompt;
import unnamed.PreferenceStore;
import unnamed.ProgressTransformer;
import unnamed.ReliablePipeSupport;
import unnamed.RepositoryAdapter;
import unnamed.SessionStore;
import unnamed.SharingMode;
import unnamed.ShareOptions;
import unnamed.StringUtils;
import unnamed.SubscriptionHolder;

/**
 * Abstract screen that owns the keyboard, toolbar, header and fill helpers; subclasses supply
 * onRecordReady and may override the compact and inline hooks.
 */
public abstract class FastFillBaseView extends RelativeLayout implements KeyboardListener.Host, FastFillContract.View {
    private static final String TAG = FastFillBaseView.class.getSimpleName();
    private FastFillInputMethodService inputService;
    private KeyboardView keyboardView;
    private Keyboard keyboardQwerty;
    private Keyboard keyboardSymbols;
    private Keyboard keyboardSymbolsShift;
    private View currentView;
    private ImageView logoImage;
    private TextView titleText;
    /**
     * Optional; when set, fillForm uses its focused node to avoid refocusing the field that
     * already has focus.
     */
    private FormFiller formFiller;
    /**
     * Set only by bindViews; refreshHeader does nothing until the logo and title views have been
     * looked up.
     */
    private boolean headerBound;
    protected Toolbar toolbar;
    /**
     * Keeps the auto-fill audit to one entry per screen; recordAudit sets it once a current record
     * exists.
     */
    private boolean auditSent;
    /**
     * Set by setupKeyboards; showCustomKeyboard and hideCustomKeyboard do nothing until the
     * keyboard view has been found.
     */
    private boolean keyboardReady;
    private boolean skipNextResize;
    private boolean attached;
    private boolean removeBackground;
    protected FastFillContract.Presenter presenter;
    /**
     * Elapsed-realtime stamp of the last probe start, shared with the inner ProbeTask to throttle
     * repeated probes.
     */
    private long lastProbeTime = 0;

    public FastFillBaseView(Context context) {
        super(context);
        // The cast requires inflation with the input method service as context; any other Context
        // throws ClassCastException here.
        setInputMethodServiceContext((FastFillInputMethodService)context);
    }

    public FastFillBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputMethodServiceContext((FastFillInputMethodService)context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Toolbar is bound without header labels, so refreshHeader stays inert unless a subclass
        // later binds them.
        initToolbar(false);
        initPresenter();

        // Runs 250 ms after inflation, which gives the target field's input connection time to
        // settle before a space may be typed.
        new Handler().postDelayed(this::maybeTypeSpace, 250);
    }

    /**
     * Builds the repository and presenter only when the feature flag is on; otherwise presenter
     * stays null and detach skips unsubscribing.
     */
    protected void initPresenter() {
        if (!FeatureFlags.instance.isEnabled()) {
            return;
        }

        SessionStore sessionStore = new SessionStore(PreferenceStore.getInstance(), FileHeaderParser.DEFAULT);
        FastFillRepository repository = null;
        try {
            repository = new FastFillRepository(
                    getContext(), new ProgressTransformer(getContext(), ProgressTransformer.ProgressStyle.NONE),
                    sessionStore, FileHeaderParser.parse(KeyDerivation.Iteration.toBytes()),
                    new ProfileQueueDispatcher()
            );
        } catch (ApiException | InvalidHeaderException e) {
            ErrorHandler.report(getInputMethodServiceContext());
            AccessGate.isAllowed();
        }

        // The presenter object is not stored here; the presenter field is set only through
        // setPresenter.
        new FastFillPresenter(this, new RepositoryAdapter(repository));
    }

    @Override
    public void setPresenter(FastFillContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.subscribe();
    }

    @Override
    public void onCardDataLoaded(PaymentData data) {
        // Caches the loaded payment data globally, then clears the selected card when the cache
        // reports none, so no card from earlier data is left selected.
        PaymentCardCache.INSTANCE.setData(data);

        if (!PaymentCardCache.INSTANCE.hasCard()) {
            PaymentCardCache.INSTANCE.setCard(null);
        }
    }

    @Override
    public void showError() {
        String message = getInputMethodServiceContext().getString(R.string.fastfill_error_generic);
        Toast.makeText(getInputMethodServiceContext(), message, Toast.LENGTH_LONG).show();
    }

    public abstract void onRecordReady();
    public boolean usesCompactLayout() {
        return false;
    }
    public FastFillInputMethodService getInputMethodServiceContext() {
        return inputService;
    }
    protected void setInputMethodServiceContext(FastFillInputMethodService context) {
        this.inputService = context;
    }
    private boolean hasCachedFill() {
        return FillSession.hasCachedRecord();
    }

    /**
     * Asynchronous form of tryFill: checks canFill on the calling thread, then looks for a cached
     * record off the main thread.
     */
    public void startProbe() {
        if (!canFill()) {
            return;
        }
        new ProbeTask(inputService).execute();
    }

    /**
     * Inner, non-static task so it can read and write lastProbeTime and call onRecordReady and
     * refreshHeader on the enclosing view.
     */
    class ProbeTask extends AsyncTask<Void, Object, Boolean> {
        private FastFillInputMethodService service;

        ProbeTask(FastFillInputMethodService service) {
            this.service = service;
        }

        @Override
        protected void onPreExecute() {
            // Throttle: a probe starting within 2000 ms of the previous one is cancelled, e.g.
            // probes at 1000 and 2500 ms cancel the second; the stamp is refreshed either way, so
            // rapid calls keep extending the window.
            if (SystemClock.elapsedRealtime() - lastProbeTime < 2000) {
                lastProbeTime = SystemClock.elapsedRealtime();
                cancel(true);
            }
            lastProbeTime = SystemClock.elapsedRealtime();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return probe(params);
        }

        protected Boolean probe(Void... params) {
            return hasCachedFill();
        }

        @Override
        protected void onPostExecute(Boolean hasCachedRecord) {
            handleResult(hasCachedRecord);
        }

        /**
         * Runs on the main thread: a cached record shows the record screen through the subclass,
         * otherwise the service falls back to its default view; the header is refreshed in both
         * cases.
         */
        protected void handleResult(Boolean hasCachedRecord) {
            if (hasCachedRecord) { onRecordReady();
            } else { service.showDefaultView(); }
            refreshHeader();
        }
    }

    /**
     * Synchronous counterpart of ProbeTask; returns false only when canFill refuses, true after a
     * view has been chosen.
     */
    public boolean tryFill() {
        if (!canFill()) {
            return false;
        }
        if (FillSession.hasCachedRecord()) {
            onRecordReady();
        } else {
            inputService.showDefaultView();
        }

        // The current fill is refreshed unless the service is already showing the search view.
        if (!(FastFillInputMethodService.getCurrentView() instanceof FastFillSearchView)) {
            FastFillInputMethodService.refreshCurrentFill();
        }

        refreshHeader();
        return true;
    }

    /**
     * Both a bound service and an allowed access gate are required before any fill view is chosen.
     */
    private boolean canFill() {
        if (getInputMethodServiceContext() == null) {
            return false;
        }
        if (!AccessGate.isAllowed()) {
            return false;
        }
        return true;
    }

    public View getCurrentView() {
        return currentView;
    }

    public void setCurrentView(View currentView) {
        this.currentView = currentView;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    public void setKeyboardView(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    public Keyboard getKeyboardQwerty() {
        return keyboardQwerty;
    }

    public void setKeyboardQwerty(Keyboard keyboardQwerty) {
        this.keyboardQwerty = keyboardQwerty;
    }

    public Keyboard getKeyboardSymbols() {
        return keyboardSymbols;
    }

    public void setKeyboardSymbols(Keyboard keyboardSymbols) {
        this.keyboardSymbols = keyboardSymbols;
    }

    public Keyboard getKeyboardSymbolsShift() {
        return keyboardSymbolsShift;
    }

    public void setKeyboardSymbolsShift(Keyboard keyboardSymbolsShift) {
        this.keyboardSymbolsShift = keyboardSymbolsShift;
    }

    /**
     * Must run before showCustomKeyboard or hideCustomKeyboard can act; it builds the three
     * keyboard layouts, starts on the letter layout and hands all three to one KeyboardListener
     * that switches between them. Key previews are disabled, and passing false leaves the
     * keyboard's current visibility unchanged.
     */
    public final void setupKeyboards(boolean visible) {
        keyboardReady = true;
        setKeyboardQwerty(new Keyboard(getInputMethodServiceContext(), R.xml.fastfill_keyboard));
        setKeyboardSymbols(new Keyboard(getInputMethodServiceContext(), R.xml.fastfill_keyboard_symbols));
        setKeyboardSymbolsShift(new Keyboard(getInputMethodServiceContext(), R.xml.fastfill_keyboard_shift_symbols));
        setKeyboardView((KeyboardView) findViewById(R.id.keyboard_view));
        getKeyboardView().setPreviewEnabled(false);
        if (visible) {
            getKeyboardView().setVisibility(VISIBLE);
        }
        getKeyboardView().setKeyboard(getKeyboardQwerty());
        getKeyboardView().setOnKeyboardActionListener(
                new KeyboardListener(
                        this, getKeyboardView(), getKeyboardQwerty(),
                        getKeyboardSymbols(), getKeyboardSymbolsShift(),
                        this
                )
        );
    }

    /**
     * Replaces the whole field content with text in one batch edit. The analytics event is logged
     * before the empty check, so empty input is still counted but changes nothing.
     */
    public final void typeText(String text) {
        Analytics.logEvent(getInputMethodServiceContext(), "Fill Custom", Analytics.EventCategory.KEEPER_FILL);
        if (TextUtils.isEmpty(text)) { return; }
        InputConnection inputConnection = inputService.getCurrentInputConnection();
        if (inputConnection == null) { return; }

        inputConnection.beginBatchEdit();
        // Moving the cursor to 0 and deleting up to 9999 characters after it clears the existing
        // value, so commitText replaces rather than appends.
        inputConnection.setSelection(0, 0);
        inputConnection.deleteSurroundingText(0, 9999);
        inputConnection.commitText(text, 1);
        inputConnection.endBatchEdit();

        // The first successful type on this screen writes the audit entry; later calls skip it
        // once auditSent is set.
        if (!auditSent) {
            recordAudit();
        }
    }

    /**
     * Fills the focused field with a record value. A current record whose edit policy forbids
     * filling blocks it with a toast, unless the caller or MainService lifts the restriction; a
     * null current record is allowed through.
     */
    public final void fillRecord(String text, boolean bypassFocusRestriction) {
        Record currentRecord = FillSession.getCurrentRecord();
        if (currentRecord != null
                && !(currentRecord.getEditPolicy().allowsFill())
                && !bypassFocusRestriction
                && !MainService.isFillUnrestricted()) {
            Toast.makeText(getContext(), R.string.keeper_fill_invalid_focus, Toast.LENGTH_SHORT).show();
            return;
        }

        FillSession.setCurrentRecord(inputService, FillSession.getCurrentRecord());
        String fieldName = MainService.getFocusedFieldName();
        // Custom-named fields take a special path; any other field gets the whole text as one
        // chunk after 300 ms, e.g. "abc" is typed at once and the follow-up chunk at index 3 stops
        // because 3+3 exceeds 3.
        if (containsName(fieldName)) {
            fillIfCustom(fieldName, text);
        } else {
            int typingInterval = 300;
            scheduleTyping(0, text.length(), text, false, typingInterval);
        }
    }

    /**
     * Exact, case-sensitive match of the focused field name against the names MainService reports
     * as custom.
     */
    private boolean containsName(String fieldName) {
        String[] names = MainService.getCustomFieldNames();
        for (String name : names) {
            if (name.contentEquals(fieldName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the phone label has special handling; other custom names match containsName but type
     * nothing.
     */
    private void fillIfCustom(String nameToCheck, String recordField) {
        if (getInputMethodServiceContext().getString(R.string.kprLabelPhone).contentEquals(nameToCheck)) {
            fillPhoneNumber(recordField);
        }
    }

    /**
     * Accepts only a value that is exactly 15 characters once hyphens are removed, then types it
     * in three 5-character chunks 150 ms apart.
     */
    private void fillPhoneNumber(String recordField) {
        if (TextUtils.isEmpty(recordField)) {
            return;
        }
        if (recordField.replace("-", "").length() != 15) {
            return;
        }
        int typingInterval = 150;
        int bulkTypeTextLength = 5;
        scheduleTyping(0, bulkTypeTextLength, recordField.replace("-", ""), false, typingInterval);
    }

    /**
     * Each call schedules one chunk on this view's handler after typingInterval ms; the second
     * argument is the chunk length, not a delay.
     */
    public void scheduleTyping(final int startIndex, final int interval, final String text, final boolean triggerNextAction, final int typingInterval) {
        postDelayed(() -> typeChunk(startIndex, interval, text, triggerNextAction, typingInterval), typingInterval);
    }

    /**
     * Types text[bulkSize, bulkSize+interval) and reschedules itself with the next offset,
     * stopping at the first chunk that would run past the end, so a trailing partial chunk is
     * never typed. Because typeText clears the field, each chunk lands in whichever field has
     * focus.
     */
    private void typeChunk(int bulkSize, final int interval, final String text, final boolean triggerNextAction, final int typingInterval) {
        if (bulkSize + interval > text.length()) {
            return;
        }
        final String textToType = text.substring(bulkSize, bulkSize + interval);
        if (textToType.isEmpty()) {
            return;
        }
        typeText(textToType);

        // Moves focus on when a further full chunk remains, or always when triggerNextAction is
        // true. For 15 characters in chunks of 5, chunks at 0 and 5 advance (10 and 15 fit) and
        // the chunk at 10 does not (20 exceeds 15).
        if (bulkSize + interval + interval <= text.length() || triggerNextAction) {
            performNextAction();
        }
        bulkSize += interval;

        scheduleTyping(bulkSize, interval, text, triggerNextAction, typingInterval);
    }

    /**
     * Fills several accessibility nodes in map order; LinkedHashMap keeps insertion order, so the
     * caller's order is the fill order. Null nodes are skipped. The listener, if any, is told the
     * outcome once.
     */
    protected void fillForm(final LinkedHashMap<AccessibilityNodeInfo, String> formFields, final FormFillListener listener) {
        AccessibilityNodeInfo[] nodeInfos = formFields.keySet().toArray(new AccessibilityNodeInfo[formFields.size()]);

        int fillDelay = 100;
        int clearFieldDelayAdditional = 300;
        int delay = 0;

        Handler handler = new Handler();
        final boolean hasListener = listener != null;
        boolean success = true;

        for (int i = 0; i < nodeInfos.length; i++) {
            final AccessibilityNodeInfo node = nodeInfos[i];
            if (node == null) {
                continue;
            }
            boolean first = i == 0;
            boolean last = i == (nodeInfos.length - 1);
            // Every field after the first is focused before filling.
            boolean triggerFocusAction = !first;

            // The first field is focused as well unless it is the node that already has focus.
            if (formFiller != null) {
                triggerFocusAction |= node != formFiller.getState().getFocusedNode();
            }

            // Direct path: focus and set text synchronously; the non-short-circuit & keeps filling
            // the remaining nodes after a failure while still recording it.
            if (ReliablePipeSupport.supportsDirectFill()) {
                if (triggerFocusAction) {
                    success = success & node.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
                }
                success = success & setNodeText(node, formFields.get(node));
            } else {
                // Focus, click and type are staggered so each step lands before the next one.
                if (triggerFocusAction) {
                    // Delays accumulate across fields. With two fields, the first already focused:
                    // click at 100 ms, type at 400; second field: focus at 500, click at 600, type
                    // at 900.
                    delay += fillDelay;
                    handler.postDelayed(() -> focusNode(node), delay);
                }
                delay += fillDelay;
                handler.postDelayed(() -> clickNode(node), delay);
                delay += clearFieldDelayAdditional;
                handler.postDelayed(() -> fillNodeAt(formFields, node, last, hasListener, listener), delay);
            }
        }

        // Only the direct path reports here; the delayed path reports from fillNodeAt after the
        // last field is typed.
        if (ReliablePipeSupport.supportsDirectFill() && hasListener) {
            listener.onFormFillComplete(success);
        }
    }

    private static void focusNode(AccessibilityNodeInfo node) {
        // Set before moving focus so the service does not hide itself during the field change;
        // fillNodeAt on the last field and chooseView reset it.
        FastFillInputMethodService.hideSuppressed = true;
        node.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
    }

    private static void clickNode(AccessibilityNodeInfo node) {
        node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    /**
     * Types the mapped value through the input connection into the just-clicked node. Only the
     * last field ends the suppression of hiding and reports success, always as true on this path.
     */
    private void fillNodeAt(final LinkedHashMap<AccessibilityNodeInfo, String> formFields, AccessibilityNodeInfo node, boolean last, boolean hasListener, FormFillListener listener) {
        typeText(formFields.get(node));

        if (last) {
            FastFillInputMethodService.hideSuppressed = false;

            if (hasListener) {
                listener.onFormFillComplete(true);
            }
        }
    }

    /**
     * Sets the node's text through the accessibility set-text action and returns whether the node
     * accepted it.
     */
    public boolean setNodeText(AccessibilityNodeInfo node, String input) {
        Bundle arguments = new Bundle();
        arguments.putString(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, input);
        return node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
    }

    /**
     * Sends the editor's next action to move focus to the following field; it does nothing without
     * an input connection.
     */
    public final void performNextAction() {
        InputConnection inputConnection = inputService.getCurrentInputConnection();
        if (inputConnection == null) { return; }
        inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
    }

    /**
     * Shows the custom keyboard for trigger and closes the system soft input on trigger's window
     * so the two do not both appear; a null trigger only shows the custom keyboard.
     */
    public void showCustomKeyboard(View trigger) {
        if (!keyboardReady) { return; }
        setCurrentView(trigger);
        getKeyboardView().setVisibility(VISIBLE);
        getKeyboardView().setEnabled(true);

        if (getCurrentView() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getInputMethodServiceContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentView().getWindowToken(), 0);
        }
    }

    /**
     * Types a single space only in manual search mode, with typing enabled and no text selected,
     * so an active selection is never overwritten.
     */
    public void maybeTypeSpace() {
        if (ReliablePipeSupport.isTypingEnabled() && FastFillInputMethodService.isManualSearchMode() && hasNoSelection()) {
            typeText(" ");
        }
    }

    /**
     * Returns false with no input connection, and true when the editor returns no extracted text
     * or the selection is collapsed to a caret.
     */
    public final boolean hasNoSelection() {
        InputConnection inputConnection = inputService.getCurrentInputConnection();
        if (inputConnection == null) { return false; }
        ExtractedTextRequest request = new ExtractedTextRequest();
        ExtractedText extractedText = inputConnection.getExtractedText(request, 0);
        return (extractedText == null || extractedText.selectionStart == extractedText.selectionEnd);
    }

    public void hideCustomKeyboard() {
        if (!keyboardReady) { return; }
        getKeyboardView().setEnabled(false);
        getKeyboardView().setVisibility(GONE);
    }

    /**
     * Binds the header views and marks them bound before the first refresh, which would otherwise
     * return early.
     */
    private void bindViews() {
        logoImage = ((ImageView) findViewById(R.id.fastfill_logo));
        titleText = ((TextView) findViewById(R.id.fastfill_title));
        headerBound = true;
        refreshHeader();
    }

    /**
     * Shows the fill logo when one exists and hides the image otherwise. The title is replaced
     * only by a non-blank record title, so a blank title leaves the previous text in place.
     */
    public void refreshHeader() {
        if (!headerBound) { return; }
        if (FillSession.getLogo(getContext()) != null) {
            logoImage.setVisibility(VISIBLE);
            logoImage.setImageBitmap(FillSession.getLogo(getContext()));
        } else {
            logoImage.setImageResource(0);
            logoImage.setVisibility(GONE);
        }
        String recordTitle = MainService.getRecordTitle();
        if (!StringUtils.isBlank(recordTitle)) {
            titleText.setText(recordTitle);
        }
    }

    /**
     * True when the displayed title differs from MainService's current record title, including
     * after a blank title was skipped by refreshHeader.
     */
    public boolean isHeaderStale() {
        return !titleText.getText().toString().equals(MainService.getRecordTitle());
    }

    public void clearSession() {
        MainService.clearCurrentRecord();
        MainService.clearSearch();
    }

    /**
     * Picks the screen to show. A locked keyguard always yields the keyboard screen; then a login
     * screen or a disabled feature flag yields login; otherwise a new instance of the current
     * screen's type is inflated. With no current screen, a search request with no matches opens
     * manual search and every other case opens the fill screen. A current screen of any unlisted
     * type is returned unchanged.
     */
    public static FastFillBaseView chooseView(FastFillBaseView currentView, FastFillInputMethodService inputMethodService, boolean searchRequested, boolean hasMatches) {
        boolean isLocked = isKeyguardLocked(inputMethodService);
        if (isLocked) {
            currentView = createKeyboardView(inputMethodService);
        } else if (currentView instanceof KeeperFillLogin || !FeatureFlags.instance.isEnabled()) {
            currentView = createLoginView(inputMethodService);
        } else if (currentView instanceof FastFillNewSite) {
            currentView = createNewSiteView(inputMethodService);
        } else if (currentView instanceof FastFillPayment) {
            currentView = createPaymentView(inputMethodService);
        } else if (currentView instanceof FastFillPaymentEdit) {
            currentView = createPaymentEditView(inputMethodService);
        } else if (currentView instanceof FastFillManualSearch) {
            currentView = createManualSearchView(inputMethodService);
        } else if (currentView instanceof FastFillFill || currentView instanceof KeeperFillLogin) {
            currentView = createFillView(inputMethodService);
        } else if (currentView instanceof FastFillEdit) {
            currentView = createEditView(inputMethodService);
        } else if (currentView == null) {
            if (searchRequested && !hasMatches) {
                currentView = createManualSearchView(inputMethodService);
            } else {
                currentView = createFillView(inputMethodService);
            }
        }

        // Any pending suppression of hiding is cleared whenever the screen is re-chosen.
        FastFillInputMethodService.hideSuppressed = false;
        return currentView;
    }

    private static KeeperFillLogin createLoginView(FastFillInputMethodService inputMethodService) {
        return (KeeperFillLogin) inflateLayout(inputMethodService, R.layout.keeper_fill_login, R.layout.keeper_fill_login_compact);
    }

    private static FastFillKeyboard createKeyboardView(FastFillInputMethodService inputMethodService) {
        return (FastFillKeyboard) inflateLayout(inputMethodService, R.layout.keeper_fill_keyboard, R.layout.keeper_fill_keyboard_compact);
    }

    private static FastFillFill createFillView(FastFillInputMethodService inputMethodService) {
        return (FastFillFill) inflateLayout(inputMethodService, R.layout.keeper_fill_fill, R.layout.keeper_fill_fill_compact);
    }

    private static FastFillEdit createEditView(FastFillInputMethodService inputMethodService) {
        return (FastFillEdit) inflateLayout(inputMethodService, R.layout.keeper_fill_edit, R.layout.keeper_fill_edit_compact);
    }

    private static FastFillNewSite createNewSiteView(FastFillInputMethodService inputMethodService) {
        return (FastFillNewSite) inflateLayout(inputMethodService, R.layout.keeper_fill_new_site, R.layout.keeper_fill_new_site_compact);
    }

    private static FastFillManualSearch createManualSearchView(FastFillInputMethodService inputMethodService) {
        return (FastFillManualSearch) inflateLayout(inputMethodService, R.layout.keeper_fill_manual_search, R.layout.keeper_fill_manual_search_compact);
    }

    private static FastFillPaymentEdit createPaymentEditView(FastFillInputMethodService inputMethodService) {
        return (FastFillPaymentEdit) inflateLayout(inputMethodService, R.layout.keeper_fill_payment_edit, R.layout.keeper_fill_payment_edit_compact);
    }

    private static FastFillPayment createPaymentView(FastFillInputMethodService inputMethodService) {
        return (FastFillPayment) inflateLayout(inputMethodService, R.layout.keeper_fill_payment, R.layout.keeper_fill_payment_compact);
    }

    /**
     * Inflates with a null root, so the caller attaches the view; the service's compact setting
     * selects between the two layouts.
     */
    private static View inflateLayout(FastFillInputMethodService inputMethodService, int regular, int compact) {
        return inflate(inputMethodService, inputMethodService.usesCompactLayout() ? compact : regular, null);
    }

    private static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardLocked();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A resize while the background is removed, or the one flagged to be skipped, leaves the
        // window background alone; in either case the skip flag is consumed.
        if (skipNextResize || removeBackground) {
            skipNextResize = false;
        } else {
            inputService.applyWindowBackground();

            // Posted rather than called directly so the layout request runs after the current size
            // change has finished.
            new Handler().post(this::requestLayout);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before unsubscribing so isAttached reports false while teardown runs.
        attached = false;
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    public boolean isAttached() {
        return attached;
    }

    @SuppressLint("NewApi")
    public void setShouldRemoveBackground(boolean shouldRemoveBackground) {
        removeBackground = shouldRemoveBackground;
        if (!removeBackground) { return; }

        inputService.getWindow().getWindow().getDecorView().setBackground(null);
    }

    protected void initToolbar(boolean showLabels) {
        setupToolbar(showLabels, true);
    }

    /**
     * The overflow menu is added and tinted only in the regular layout and only when showMenu is
     * set.
     */
    protected void setupToolbar(boolean showLabels, boolean showMenu) {
        bindToolbar(showLabels);
        if (!inputService.usesCompactLayout() && showMenu) {
            toolbar.inflateMenu(R.menu.menu_fastfill_toolbar);
            tintToolbarIcons(toolbar);
        }
    }

    protected void bindToolbar(boolean showLabels) {
        toolbar = ((Toolbar) findViewById(R.id.keeper_fill_toolbar));
        toolbar.setLogo(R.drawable.ic_icon_white);

        // Header labels are bound only on request, which is what enables refreshHeader.
        if (showLabels) { bindViews(); }
    }

    /**
     * The compact layout tints the toolbar's own image button with the context tint colour; the
     * regular layout tints the menu item icon with the light icon colour.
     */
    private void tintToolbarIcons(Toolbar toolbar) {
        Menu menu = toolbar.getMenu();
        if (getInputMethodServiceContext().usesCompactLayout()) {
            ImageButton menuOverflow = (ImageButton) toolbar.findViewById(R.id.search_properties);

            DrawableTintUtils.tintWithContext(
                    getInputMethodServiceContext(),
                    menuOverflow.getDrawable(),
                    DrawableTintUtils.getTintColor(getInputMethodServiceContext())
            );
        } else {
            DrawableTintUtils.tint(
                    menu.findItem(R.id.search_properties).getIcon(),
                    ColorCompat.getColor(getInputMethodServiceContext(), R.color.keeper_icon_tint_light)
            );
        }
    }

    /**
     * Tints the given icon ids. In the compact layout they are looked up as toolbar buttons; in
     * the regular layout as menu items, and the navigation icon is tinted too. Ids not found are
     * skipped.
     */
    void tintIcons(Toolbar toolbar, int[] iconIds) {
        Menu menu = toolbar.getMenu();
        int tintColor = DrawableTintUtils.getTintColor(getInputMethodServiceContext());
        boolean compactLayout = getInputMethodServiceContext().usesCompactLayout();
        int length = iconIds.length;

        if (compactLayout) {
            for (int i = 0; i < length; i++) {
                ImageButton button = (ImageButton) toolbar.findViewById(iconIds[i]);
                if (button != null) {
                    DrawableTintUtils.tint(
                            button.getDrawable(),
                            tintColor
                    );
                }
            }
        } else {
            int iconColor = ColorCompat.getColor(getInputMethodServiceContext(), R.color.keeper_icon_tint_light);
            for (int i = 0; i < length; i++) {
                int id = iconIds[i];
                if (menu.findItem(id) != null) {
                    DrawableTintUtils.tint(
                            menu.findItem(id).getIcon(),
                            iconColor
                    );
                }
            }
            if (toolbar.getNavigationIcon() != null) {
                DrawableTintUtils.tint(
                        toolbar.getNavigationIcon(),
                        iconColor
                );
            }
        }
    }

    /**
     * Opens the current record's detail screen; FLAG_ACTIVITY_NEW_TASK is needed to start an
     * activity from the service context, and CLEAR_TASK replaces any existing task.
     */
    protected void openRecordDetail() {
        Record record = FillSession.getCurrentRecord();
        if (record == null) { return; }

        DetailLogic.ViewRecordParams viewRecordParams = new DetailLogic.ViewRecordParams(record.getUid());
        Intent intent = DetailActivity.newIntent(getInputMethodServiceContext(), viewRecordParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getInputMethodServiceContext().startActivity(intent);
    }

    /**
     * Checks in order: connectivity, then whether a base-plan payment prompt is due, and only then
     * opens a sharing screen with the record uid as an extra. The results mode setting chooses
     * which activity receives it.
     */
    protected void shareRecord() {
        Record record = FillSession.getCurrentRecord();
        if (record == null) { return; }

        ConnectionChecker connectionChecker = new ConnectionChecker(getContext());
        if (!connectionChecker.isConnected()) {
            String message = getInputMethodServiceContext().getString(R.string.noInternetGroup);
            DialogUtils.show(getInputMethodServiceContext(), null, message);
        } else if (SubscriptionHolder.instance.shouldPromptForBasePlanPayment()) {
            PaymentPrompt.show(getInputMethodServiceContext(), ShareOptions.Option.share);
        } else {
            boolean isResultsMode = SharingMode.isResultsMode(getContext());
            Intent intent = new Intent(getInputMethodServiceContext(), isResultsMode ? ResultsActivity.class : SharedWithActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("SELECTED_PASSWORD_RECORD", record.getUid());
            getInputMethodServiceContext().startActivity(intent);
        }
    }

    @Override
    public void onKeyboardOpen() {
    }

    @Override
    public void onKeyboardClose() {
        hideCustomKeyboard();
    }

    protected boolean isInlineMode() {
        return false;
    }

    protected void setSentAutoFillAudit(boolean sent) {
        auditSent = sent;
    }

    /**
     * With no current record nothing is logged and the flag stays false, so the next type tries
     * again; a blank uid marks the audit sent without logging.
     */
    private void recordAudit() {
        if (FillSession.getCurrentRecord() == null) { return; }
        String recordUid = FillSession.getCurrentRecord().getUid();
        if (StringUtils.isNotBlank(recordUid)) {
            AuditLogger.logAutoFill(recordUid);
        }
        setSentAutoFillAudit(true);
    }

    public void setFormFiller(FormFiller formFiller) {
        this.formFiller = formFiller;
    }

    public interface FormFillListener {
        void onFormFillComplete(boolean success);
    }
}
