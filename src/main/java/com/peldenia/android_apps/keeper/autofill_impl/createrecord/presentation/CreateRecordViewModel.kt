/*
 * Drives the autofill create-record screen for two hosts: a dialog that observes LiveData and a
 * compose screen that observes StateFlows. Edits, dice animation steps, tuner changes and
 * validation failures all become ViewStateChange values emitted into one shared flow. A single
 * reducer folds them, starting from a state built from enforcement rules and suggestions, and
 * publishes each distinct result to viewStateLiveData and uiState. Generated passwords merge the
 * tuner settings with any policy enforced for the request's web domain. Saving validates the
 * latest state, then creates, stores, audits and scans the record, and hands autofill a dataset
 * through a navigation event.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorResult
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorType
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordRating
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import android.service.autofill.Dataset
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RecordCreator
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RecordTitleCreator
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RequestWebDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.navigation.CreateRecordNavigationEvent
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.AuthenticatedCredentialDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.GenerateDatasetResult
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.InternetSyncProvider
import com.peldenia.android_apps.keeper.autofill_impl.util.AccountPlanHelper
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.password.PasswordConfig
import com.peldenia.android_apps.keeper.common.password.PasswordConfigurator
import com.peldenia.android_apps.keeper.common.password.PasswordGenerator
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcement.MaskPasswordSettingsLoader
import com.google.protobuf.ByteString
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.scan

/**
 * createRecordConfig is a var so setCreateRecordConfig can replace it; domain lookups, title
 * suggestions, record creation and dataset generation read it at the moment they run.
 * resourceProvider may be null, and then the compose state never carries an error message.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class CreateRecordViewModel(
    private var createRecordConfig: CreateRecordConfig,
    private val settings: Settings,
    private val recordCreator: RecordCreator,
    private val validator: Validator,
    private val internetSyncProvider: InternetSyncProvider,
    private val autofillLoginStatus: AutofillLoginStatus,
    private val breachWatchRecordScanner: BreachWatchRecordScanner,
    internal val eventAuditor: CreateRecordPasswordEventAuditor,
    private val recordTitleCreator: RecordTitleCreator,
    private val credentialDatasetCreator: AuthenticatedCredentialDatasetCreator,
    internal val maskPasswordSettingsLoader: MaskPasswordSettingsLoader,
    private val recordDao: RecordDaoFacade,
    private val subfolderRepository: SubfolderRepository,
    private val requestWebDomainHelper: RequestWebDomainHelper,
    private val passwordConfigurator: PasswordConfigurator,
    private val passwordStrengthMeter: PasswordStrengthMeter,
    private val accountPlanHelper: AccountPlanHelper,
    contextProvider: CoroutineContextProvider,
    private val resourceProvider: ResourceProvider? = null,
) : ViewModel() {
    /**
     * launchOnMain and ioContext below all run in viewModelScope, which is cancelled when the view
     * model is cleared, ending any pending reducer, observer or save.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Set once after a successful creation and never reset, so saveClicked refuses a second save
     * that would create a duplicate record.
     */
    private val recordCreated = AtomicBoolean(false)
    /**
     * Holds the running save coroutine so taps on save while it is still active are ignored.
     */
    private var saveJob: Job? = null

    /**
     * Latest reduced state; save, copy, mask and tuner decisions read it directly, so they see the
     * last reduced state, not changes still waiting to reach the reducer.
     */
    internal val viewStateLiveData = MutableLiveData<CreateRecordViewState>()
    /**
     * One-shot value, set only when the domain has enforcement; the observer clears it through
     * initialMinPasswordLengthObserved.
     */
    private val _initialMinPasswordLength = MutableLiveData<Int>()

    /**
     * Dialog-side copy of navigation; navigateTo writes this and _navEvents together.
     */
    private val navigationLiveData = MutableLiveData<CreateRecordNavigationEvent>()
    private val _navEvents = MutableStateFlow<CreateRecordNavigationEvent?>(null)
    private val _viewEvents = MutableStateFlow<CreateRecordViewEvent?>(null)
    /**
     * Holds a default AutofillCreateRecordUiState until the reducer publishes its first mapped
     * state.
     */
    private val _uiState = MutableStateFlow(AutofillCreateRecordUiState())

    /**
     * State of the compose create-record screen, fed by the same reducer as the dialog's.
     */
    val uiState: StateFlow<AutofillCreateRecordUiState> = _uiState.asStateFlow()

    /**
     * The latest navigation or view event stays here until the host acknowledges it; null means
     * nothing is pending.
     */
    val navEvents: StateFlow<CreateRecordNavigationEvent?> = _navEvents.asStateFlow()
    val viewEvents: StateFlow<CreateRecordViewEvent?> = _viewEvents.asStateFlow()

    /**
     * A StateFlow ignores a value equal to its current one, so an object event such as
     * CreateRecordCancelEvent sent twice without acknowledgement reaches collectors once;
     * resetting to null lets the next one through.
     */
    fun acknowledgeNavEvent() {
        _navEvents.value = null
    }

    fun acknowledgeViewEvent() {
        _viewEvents.value = null
    }

    /**
     * A generated password replaces the typed one and is rated like typed text; a cancelled or
     * invalid generator result changes nothing.
     */
    fun applyGeneratedPassword(result: PasswordGeneratorResult) {
        if (result is PasswordGeneratorResult.PasswordResult) {
            emitViewStateChange(ViewStateChange.PasswordChanged(result.password, getPasswordStrength(result.password)))
        }
    }
    /**
     * With default settings this shared flow has no replay and no buffer: emit waits until the
     * reducer's collector takes each change, and a change emitted while nothing collects is not
     * kept.
     */
    private val viewStateFlow = MutableSharedFlow<ViewStateChange>()

    // used as a backup while we persist the un-masked state
    internal var prePasswordGenerationPasswordMasked = true

    /**
     * Replaced when loadMaskPasswordSettings finishes; only its enterprise mask flag is read, in
     * onPasswordFieldFocusChange.
     */
    private var maskPasswordSettings = defaultMaskPasswordSettings

    /**
     * Last tuner state seen by observePasswordTuning; getRandomPassword takes length and toggles
     * from it. Starts as all three toggles on and length 20.
     */
    internal var passwordTunerState = InitialTunerState.copy()

    /**
     * Phase of the dice animation; only DiceStateComplete lets diceClicked start another roll.
     */
    private sealed class DiceState {
        object DiceStateComplete : DiceState()
        object DiceStateStart : DiceState()
        object DiceStateRepeat : DiceState()
        object DiceStateClicked : DiceState()
    }

    /**
     * Callbacks name the phase they report, and updateDiceState maps each one to the matching
     * DiceState.
     */
    enum class DiceEvent {
        Clicked,
        Start,
        Repeat,
        Complete,
    }

    private val diceLock = Any()
    /**
     * Every read and write of the backing field is synchronized on diceLock.
     */
    private var diceState: DiceState = DiceState.DiceStateComplete
        get() {
            return synchronized(diceLock) {
                field
            }
        }
        set(value) {
            synchronized(diceLock) {
                field = value
            }
        }

    /**
     * Each of the three steps launches its own coroutine on main. The reducer computes its initial
     * state inside its coroutine before it starts collecting changes.
     */
    init {
        loadMaskPasswordSettings()
        setupViewStateReducer()
        setupInitialMinPasswordLength()
    }

    /**
     * Posts a value only when enforcement exists for the domain; otherwise the coroutine returns
     * and the LiveData stays unset. Example: enforced length 12 with character minimums summing to
     * 6 posts 12.
     */
    private fun setupInitialMinPasswordLength() {
        coroutineHelper.launchOnMain {
            val passwordConfig = coroutineHelper.ioContext {
                getEnforcedPasswordConfigForClientWebDomain()
            } ?: return@launchOnMain
            _initialMinPasswordLength.value = minRequiredLength(passwordConfig)
        }
    }

    /**
     * Each change copies the previous state with only the fields that change's type owns. scan
     * emits the initial state first, then one state per change; equal consecutive states are
     * dropped before both outputs are written.
     */
    private fun setupViewStateReducer() {
        coroutineHelper.launchOnMain {
            viewStateFlow
                .scan(initialViewState()) { previousViewState: CreateRecordViewState?, change: ViewStateChange ->
                    when (change) {
                        is ViewStateChange.TitleChanged -> {
                            previousViewState?.copy(recordTitle = change.newTitle)
                        }
                        is ViewStateChange.UsernameChanged -> {
                            previousViewState?.copy(username = change.newUsername)
                        }
                        is ViewStateChange.PasswordChanged -> {
                            // Typed or generated text enables save, clears any shown error and
                            // stops the dice animation, but leaves masking as it was.
                            previousViewState?.copy(
                                password = change.password,
                                saveButtonEnabled = true,
                                passwordRating = change.passwordRating,
                                animateDice = false,
                                error = null
                            )
                        }
                        is ViewStateChange.ValidationError -> {
                            // Every failure replaces the error the view shows.
                            previousViewState?.copy(error = change.error)
                        }
                        is ViewStateChange.ErrorDismissed -> {
                            previousViewState?.copy(error = null)
                        }
                        is ViewStateChange.DiceClicked -> {
                            // Unmasks so the rolling passwords are visible, and marks a dice click
                            // for the session; observePasswordTuning then stops regenerating on
                            // tuner changes.
                            previousViewState?.copy(maskPassword = false, animateDice = true, didDiceClickThisSession = true)
                        }
                        is ViewStateChange.PasswordFieldFocusChange -> {
                            previousViewState?.copy(
                                maskPassword = change.maskPassword
                            )
                        }
                        is ViewStateChange.PasswordEyeballIconClicked -> {
                            previousViewState?.copy(maskPassword = change.maskPassword)
                        }
                        is ViewStateChange.UpdateViewStatePassword -> {
                            // Unlike PasswordChanged, this sets save and mask state explicitly and
                            // updates the displayed length, and it keeps any current error.
                            previousViewState?.copy(
                                password = change.password,
                                saveButtonEnabled = change.saveButtonEnabled,
                                passwordRating = change.passwordRating,
                                animateDice = false,
                                maskPassword = change.maskPassword,
                                passwordDisplayLength = change.passwordDisplayLength
                            )
                        }
                    }
                }.distinctUntilChanged().collect { createRecordViewState ->
                    if (createRecordViewState != null) {
                        // The dialog reads viewStateLiveData and the compose screen reads uiState;
                        // both get the same state in the same step.
                        viewStateLiveData.value = createRecordViewState
                        _uiState.value = createRecordViewState.toUiState()
                    }
                }
        }
    }

    /**
     * Loads on the IO context and assigns on main; onResume runs it again.
     */
    private fun loadMaskPasswordSettings() {
        coroutineHelper.launchOnMain {
            maskPasswordSettings = coroutineHelper.ioContext {
                maskPasswordSettingsLoader.loadPasswordMaskedSettingSync()
            }
        }
    }

    /**
     * Toggles are disabled for classes the policy requires, and the shown length comes from policy
     * when present. Example: enforcement with useUpperCase true and minRequiredLength 12 gives
     * upper toggle disabled and length "12"; no enforcement gives the tuner length "20" with all
     * toggles enabled.
     */
    private suspend fun initialViewState(): CreateRecordViewState {
        val enforcedPasswordConfig = getEnforcedPasswordConfigForClientWebDomain()
        val numberOfRequiredChars = enforcedPasswordConfig?.run {
            minRequiredLength(this)
        }
        val passwordDisplayLength = numberOfRequiredChars?.toString()
            ?: passwordTunerState.length.toString()

        // A toggle is dimmed when enforcement requires that character class. Without
        // enforcement, none of the three is dimmed.
        val isCapsDimmed = enforcedPasswordConfig?.useUpperCase == true
        val isDigitsDimmed = enforcedPasswordConfig?.useDigits == true
        val isSymbolsDimmed = enforcedPasswordConfig?.useSymbols == true
        return CreateRecordViewState(
            recordTitle = suggestedRecordTitle,
            username = suggestedUsername,
            maskPassword = true,
            passwordDisplayLength = passwordDisplayLength,
            upperCaseToggleEnabled = !isCapsDimmed,
            digitsToggleEnabled = !isDigitsDimmed,
            symbolsToggleEnabled = !isSymbolsDimmed,
            enforcedMinPasswordLength = numberOfRequiredChars
        )
    }

    /**
     * The length must fit every per-class minimum. Example: minimums 1+2+2+1 = 6 with length 12
     * gives 12; with length 4 it gives 6.
     */
    private fun minRequiredLength(passwordConfig: PasswordConfig): Int {
        val otherRequirements = passwordConfig.useLowerCaseMin + passwordConfig.useUpperCaseMin +
            passwordConfig.useDigitsMin + passwordConfig.useSymbolsMin
        return max(otherRequirements, passwordConfig.length)
    }

    /**
     * Recomputed on each read from the current config's domains and app label.
     */
    private val suggestedRecordTitle: String
        get() = recordTitleCreator.getSuggestedRecordTitle(
            createRecordConfig.requestAuthenticationDomains,
            createRecordConfig.clientAppLabel
        )

    /**
     * dismiss and cancel both end the flow with the same cancel event.
     */
    fun dismiss() {
        navigateTo(CreateRecordNavigationEvent.CreateRecordCancelEvent)
    }

    fun cancel() {
        navigateTo(CreateRecordNavigationEvent.CreateRecordCancelEvent)
    }

    /**
     * Enforcement is looked up again on every save, so validation uses the policy for the current
     * config's domain.
     */
    private suspend fun validateUserInput(viewState: CreateRecordViewState): Validator.RecordValidationResult =
        validator.validate(
            viewState,
            getEnforcedPasswordConfigForClientWebDomain()
        )

    /**
     * Sets the flag that saveClicked checks before starting a save.
     */
    private fun stopListeningToSaveEventsIfRecordCreated() {
        recordCreated.set(true)
    }

    /**
     * Scans only this record, not as a first scan and with no removed ids, and blocks the IO
     * thread until the scanner's observable yields its result.
     */
    private suspend fun performBreachWatchScan(record: Record) {
        coroutineHelper.ioContext {
            breachWatchRecordScanner.scan(
                false,
                false,
                null as List<ByteString>?,
                record
            ).blockingSingle()
        }
    }

    /**
     * Runs on the IO context. The reuse check runs only when the record has a password; the fill
     * event is audited for every created record. Both read the record uid with a non-null
     * assertion.
     */
    private suspend fun performEventAuditing(record: Record) {
        coroutineHelper.ioContext {
            // do password auditing
            record.password?.let { password ->
                eventAuditor.checkForPasswordReuse(
                    password,
                    record.uid!!
                )
            }
            // do login auditing
            eventAuditor.auditFillRecordEvent(record.uid!!)
        }
    }

    /**
     * Started after the record is stored, audited and scanned, just before the dataset is
     * generated.
     */
    private fun runInternetSync() {
        internetSyncProvider.runInternetSync()
    }

    /**
     * The host returns this dataset to the autofill framework as the fill result.
     */
    private fun returnDatasetToAutofill(dataset: Dataset) {
        navigateTo(CreateRecordNavigationEvent.CreateRecordFillSuccessEvent(dataset))
    }

    /**
     * Builds the fill dataset for the new record against the request's authentication domains.
     */
    private fun getGenerateDataset(record: Record): GenerateDatasetResult {
        return credentialDatasetCreator.generateDataset(
            record,
            createRecordConfig.requestAuthenticationDomains
        )
    }

    /**
     * Runs on the IO context with the validated username, password and title.
     */
    private suspend fun createRecord(
        validationResult: Validator.RecordValidationResult.Success
    ): RecordCreator.RecordCreatorResult = coroutineHelper.ioContext {
        recordCreator.createRecord(
            validationResult.username,
            validationResult.password,
            validationResult.recordTitle,
            createRecordConfig.requestAuthenticationDomains
        )
    }

    /**
     * The whole validation result goes into state; the reducer stores it as the shown error and
     * toCreateRecordError turns it into text.
     */
    private fun handleValidationError(validationResult: Validator.RecordValidationResult) {
        emitViewStateChange(ViewStateChange.ValidationError(validationResult))
    }

    fun getViewState(): LiveData<CreateRecordViewState> =
        viewStateLiveData

    fun getInitialMinPasswordLength(): LiveData<Int> =
        _initialMinPasswordLength

    /**
     * Clearing marks the one-shot minimum length as consumed so a re-observing host does not apply
     * it again.
     */
    fun initialMinPasswordLengthObserved() {
        _initialMinPasswordLength.value = null
    }

    fun getNavigationEvents(): MutableLiveData<CreateRecordNavigationEvent> =
        navigationLiveData

    /**
     * Maps each reported phase one-to-one onto the stored state.
     */
    private fun updateDiceState(diceEvent: DiceEvent) {
        diceState = when (diceEvent) {
            DiceEvent.Clicked -> DiceState.DiceStateClicked
            DiceEvent.Complete -> DiceState.DiceStateComplete
            DiceEvent.Start -> DiceState.DiceStateStart
            DiceEvent.Repeat -> DiceState.DiceStateRepeat
        }
    }

    /**
     * Holding the view model monitor, a tap while any roll is in progress returns at once. The
     * mask state is saved before DiceClicked unmasks, so the final password can restore it.
     */
    @Synchronized
    fun diceClicked() {
        if (diceState !is DiceState.DiceStateComplete) {
            return
        }

        savePasswordMaskedState()
        updateDiceState(DiceEvent.Clicked)
        emitViewStateChange(ViewStateChange.DiceClicked)
    }

    /**
     * Marks Complete first, so a new click is accepted while the final password is still being
     * generated. That password enables save, is rated, and returns to the mask state saved at the
     * click.
     */
    fun diceAnimationComplete() {
        updateDiceState(DiceEvent.Complete)

        coroutineHelper.launchOnMain {
            val password = getRandomPassword()
            val passwordStrength = getPasswordStrength(password)
            updateViewStatePassword(
                password,
                SaveButtonState.Enabled,
                passwordStrength,
                prePasswordGenerationPasswordMasked
            )
        }
    }

    /**
     * Clears the field, disables save and shows the field unmasked while the animation runs.
     */
    fun onDiceAnimationStart() {
        updateDiceState(DiceEvent.Start)

        updateViewStatePassword(
            passwordText = "",
            saveButtonState = SaveButtonState.Disabled,
            passwordRating = Score.Rating.NONE,
            maskPassword = false
        )
    }

    /**
     * Each repeat shows a fresh random password with save disabled and no rating, so no
     * intermediate value can be saved.
     */
    fun onDiceAnimationRepeat() {
        updateDiceState(DiceEvent.Repeat)

        coroutineHelper.launchOnMain {
            updateViewStatePassword(
                passwordText = getRandomPassword(),
                saveButtonState = SaveButtonState.Disabled,
                passwordRating = Score.Rating.NONE,
                maskPassword = false
            )
        }
    }

    /**
     * When the enterprise mask setting is on, focus never changes masking and the current state is
     * kept, masked if no state exists yet. Otherwise the field is unmasked while focused and
     * masked when focus leaves.
     */
    fun onPasswordFieldFocusChange(focusState: FocusState) {
        val maskPassword = if (maskPasswordSettings.maskPasswordsEnterpriseSetting) {
            viewStateLiveData.value?.maskPassword ?: true // masked when there is no view state yet
        } else {
            focusState == FocusState.NotFocused
        }

        emitViewStateChange(ViewStateChange.PasswordFieldFocusChange(maskPassword))
    }

    /**
     * The argument is the state at the time of the click, so Masked yields maskPassword false and
     * NotMasked yields true, flipping the display.
     */
    fun passwordEyeballIconClicked(passwordMaskedState: PasswordMaskedState) {
        val maskPassword = passwordMaskedState != PasswordMaskedState.Masked

        emitViewStateChange(ViewStateChange.PasswordEyeballIconClicked(maskPassword))
    }

    /**
     * Repeated equal values are dropped, then only the last title after a 1000 ms pause is
     * emitted. Example: "Ba", "Ban", "Bank" typed within a second emit only "Bank".
     */
    @OptIn(FlowPreview::class)
    fun observeTitleChanges(monitorTitleChanges: Flow<String>) {
        coroutineHelper.launchOnMain {
            monitorTitleChanges
                .distinctUntilChanged()
                .debounce(1000)
                .collect {
                    emitViewStateChange(ViewStateChange.TitleChanged(it))
                }
        }
    }

    /**
     * Same dropping and 1000 ms debounce as titles, applied to the username.
     */
    @OptIn(FlowPreview::class)
    fun observeUsernameChanges(monitorUsernameChanges: Flow<String>) {
        coroutineHelper.launchOnMain {
            monitorUsernameChanges
                .distinctUntilChanged()
                .debounce(1000)
                .collect {
                    emitViewStateChange(ViewStateChange.UsernameChanged(it))
                }
        }
    }

    /**
     * The rating is computed for every keystroke before the debounce, so only the last rated
     * change after a 1000 ms pause reaches the reducer. Empty input disables save, clears the
     * rating, shows length "0", and keeps the current masking, or unmasked when there is no state
     * yet.
     */
    @OptIn(FlowPreview::class)
    fun observePasswordChanges(monitorPasswordChanges: Flow<String>) {
        coroutineHelper.launchOnMain {
            monitorPasswordChanges
                .mapNotNull { newPassword ->
                    if (newPassword.isNullOrEmpty()) {
                        ViewStateChange.UpdateViewStatePassword(
                            password = "",
                            saveButtonEnabled = false,
                            passwordRating = Score.Rating.NONE,
                            passwordDisplayLength = "0",
                            maskPassword = viewStateLiveData.value?.maskPassword ?: false
                        )
                    } else {
                        val rating: Score.Rating = getPasswordStrength(newPassword)
                        ViewStateChange.PasswordChanged(newPassword, rating)
                    }
                }
                .distinctUntilChanged()
                .debounce(1000)
                .collect {
                    emitViewStateChange(it)
                }
        }
    }

    /**
     * Skipped while a save is running or after a record was created, and also when no state has
     * been reduced yet. Validation uses the state at the moment of the tap. A creator error ends
     * the flow with cancel, and a validation failure only updates the shown error.
     */
    fun saveClicked() {
        if (saveJob?.isActive != true && !recordCreated.get()) {
            val viewState = viewStateLiveData.value ?: return
            saveJob = coroutineHelper.launchOnMain {
                when (val validationResult = validateUserInput(viewState)) {
                    is Validator.RecordValidationResult.Success -> {
                        val createRecordResult = createRecord(validationResult)
                        when (createRecordResult) {
                            RecordCreator.RecordCreatorResult.Error -> navigateTo(CreateRecordNavigationEvent.CreateRecordCancelEvent)
                            is RecordCreator.RecordCreatorResult.Success -> handleCreateRecordSuccess(createRecordResult)
                        }
                    }
                    else -> handleValidationError(validationResult)
                }
            }
        }
    }

    /**
     * Order matters: the record is stored and linked first, and later saves are blocked, before
     * auditing, scanning and sync run. The dataset is generated last; if that fails, the flow ends
     * with cancel instead of a fill.
     */
    private suspend fun handleCreateRecordSuccess(createRecordResult: RecordCreator.RecordCreatorResult.Success) {
        if (recordDao.save(createRecordResult.record)) {

            // it's a new record from the user folder, so create the vo to
            // associate the record with the user folder
            val userFolderRecordVo = UserFolderRecordVo(
                null,
                createRecordResult.record.uid!!,
                0
            )

            // Runs only when the DAO reports the record as saved; the link carries the new
            // record's uid.
            subfolderRepository.saveUserFolderRecord(userFolderRecordVo)
        }
        // Runs whether or not the DAO save returned true.
        stopListeningToSaveEventsIfRecordCreated()
        performEventAuditing(createRecordResult.record)
        performBreachWatchScan(createRecordResult.record)
        runInternetSync()
        val dataset = getGenerateDataset(createRecordResult.record)
        when (dataset) {
            is GenerateDatasetResult.Success -> returnDatasetToAutofill(dataset.dataset)
            else -> navigateTo(CreateRecordNavigationEvent.CreateRecordCancelEvent)
        }
    }

    /**
     * Compares only the three character toggles; length and seek bar state do not count.
     */
    internal fun togglesDifferFrom(current: PasswordTunerState, other: PasswordTunerState): Boolean {
        return current.caps != other.caps ||
            current.digits != other.digits ||
            current.symbols != other.symbols
    }

    /**
     * Each tuner state is classified against the stored one, stored, then debounced for 1000 ms. A
     * password is regenerated only when the seek bar was released or a toggle changed, and not
     * after a dice click this session or while the password is empty.
     */
    @OptIn(FlowPreview::class)
    fun observePasswordTuning(monitorPasswordTuning: Flow<PasswordTunerState>) {
        coroutineHelper.launchOnMain {
            monitorPasswordTuning
                .map {
                    val typeOfChange = when {
                        // A length change takes precedence, so a state that changes both length
                        // and toggles is classified as PasswordLength.
                        it.length != passwordTunerState.length -> {
                            PasswordTunerStateChange.TypeOfChange.PasswordLength
                        }
                        togglesDifferFrom(it, passwordTunerState) -> {
                            PasswordTunerStateChange.TypeOfChange.TunerToggle
                        }
                        else -> {
                            PasswordTunerStateChange.TypeOfChange.None
                        }
                    }
                    // Updated before the debounce, so getRandomPassword uses the newest tuner
                    // settings even when intermediate states are dropped.
                    passwordTunerState = it.copy()
                    PasswordTunerStateChange(it, typeOfChange)
                }
                .distinctUntilChanged()
                .debounce(1000)
                .filter {
                    // Example: moving the slider without release gives no regeneration, and
                    // releasing it at 24 regenerates at length 24. A length change alone never
                    // passes as a toggle change.
                    val triggerRegeneration = it.passwordTunerState.seekBarState == SeekBarEvent.SeekBarState.StopTrackingTouch ||
                        it.typeOfChange.isTunerToggleChange()

                    // A null state counts as not clicked and as an empty password, which blocks
                    // regeneration.
                    val blockRegeneration = viewStateLiveData.value?.didDiceClickThisSession ?: false ||
                        (viewStateLiveData.value?.password?.isEmpty() ?: true)

                    (!blockRegeneration && triggerRegeneration)
                }
                .conflate()
                .collect {
                    // Generation reads the stored tuner state; with the conflated upstream, a slow
                    // generation skips to the latest trigger instead of queueing each one.
                    val password = getRandomPassword()
                    val passwordStrength = getPasswordStrength(password)
                    updateViewStatePassword(
                        passwordText = password,
                        saveButtonState = SaveButtonState.Enabled,
                        passwordRating = passwordStrength,
                        maskPassword = prePasswordGenerationPasswordMasked
                    )
                }
        }
    }

    /**
     * Treats a missing state as unmasked. The saved value is restored after dice and tuner
     * generation.
     */
    internal fun savePasswordMaskedState() {
        prePasswordGenerationPasswordMasked = viewStateLiveData.value?.maskPassword ?: false
    }

    /**
     * The displayed length is the text length. Example: "Ab3$" with Enabled shows "4" and enables
     * save.
     */
    internal fun updateViewStatePassword(
        passwordText: String,
        saveButtonState: SaveButtonState,
        passwordRating: Score.Rating,
        maskPassword: Boolean
    ) {
        val saveButtonEnabled: Boolean = saveButtonState == SaveButtonState.Enabled
        val passwordDisplayLength = passwordText.length.toString()
        emitViewStateChange(
            ViewStateChange.UpdateViewStatePassword(
                password = passwordText,
                saveButtonEnabled = saveButtonEnabled,
                passwordRating = passwordRating,
                maskPassword = maskPassword,
                passwordDisplayLength = passwordDisplayLength
            )
        )
    }

    /**
     * Read from settings on each access; defaults to an empty string when unset.
     */
    private val suggestedUsername: String
        get() = settings.getString(
            /* name = */ "email_address",
            /* _default = */ ""
        )

    /**
     * Enforcement can only widen the tuner: length takes the larger value and each class is used
     * if either side asks. Example: enforced length 12 without symbols and a tuner at 20 with
     * symbols on gives length 20 with symbols. Without enforcement, the tuner values are used as
     * they are.
     */
    internal suspend fun getRandomPassword(): String {
        val clientWebDomain = getClientWebDomain()
        val enforcedPasswordConfig = getEnforcedPasswordConfigForClientWebDomain()
        val passwordConfig: PasswordConfig = enforcedPasswordConfig?.run {
            copy(
                length = max(length, passwordTunerState.length),
                useUpperCase = useUpperCase || passwordTunerState.caps == ToggleState.On,
                useDigits = useDigits || passwordTunerState.digits == ToggleState.On,
                useSymbols = useSymbols || passwordTunerState.symbols == ToggleState.On
            )
        } ?: PasswordConfig(
            domain = clientWebDomain ?: "",
            length = passwordTunerState.length,
            useUpperCase = passwordTunerState.caps == ToggleState.On,
            useDigits = passwordTunerState.digits == ToggleState.On,
            useSymbols = passwordTunerState.symbols == ToggleState.On
        )
        return PasswordGenerator().getRandomPassword(passwordConfig)
    }

    /**
     * Returns null when the domain is unknown or has no enforcement; otherwise it returns the
     * configurator's policy for that domain.
     */
    internal suspend fun getEnforcedPasswordConfigForClientWebDomain(): PasswordConfig? {
        val clientWebDomain = getClientWebDomain() ?: return null
        return when (passwordConfigurator.enforcementExists(clientWebDomain)) {
            true -> passwordConfigurator.configurePassword(clientWebDomain)
            else -> null
        }
    }

    /**
     * Resolved on the IO context from the current config's authentication domains.
     */
    private suspend fun getClientWebDomain(): String? =
        coroutineHelper.ioContext {
            requestWebDomainHelper.getClientWebDomain(createRecordConfig.requestAuthenticationDomains)
        }

    /**
     * Synchronous rating; callers run it on whichever thread they are on.
     */
    internal fun getPasswordStrength(password: String) =
        passwordStrengthMeter.ratePassword(password)

    /**
     * Checks run in order and only the first match navigates: new users cancel, logged-out users
     * go to login, then the two record-limit upsells. When none match, nothing is sent and the
     * screen stays open.
     */
    fun start() {
        if (autofillLoginStatus.isNewUser()) {
            navigateTo(CreateRecordNavigationEvent.CreateRecordCancelEvent)
        } else if (!autofillLoginStatus.isLoggedIn()) {
            navigateTo(CreateRecordNavigationEvent.CreateRecordLoginEvent)
        } else if (accountPlanHelper.expiredFreeUserReachedRecordLimit()) { // plg: record limit upsell unlimited
            navigateToExpiredUnlimitedRecordLimitUpsell()
        } else if (accountPlanHelper.expiredFamilyPlanReachedRecordLimit()) { // plg: record limit upsell family
            navigateToExpiredFamilyPlanRecordLimitUpsell()
        }
    }

    /**
     * Same payment mode and analytics id as the family upsell; only the dialog type differs.
     */
    private fun navigateToExpiredUnlimitedRecordLimitUpsell() {
        val event = CreateRecordNavigationEvent.DisplayPlgRecordLimitUpsell(
            paymentMode = 1,
            analyticsId = AppInitiatedPurchase.Id.new_record,
            plgDialogType = PlgDialogType.TURN_ON_KEEPER_UNLIMITED_CREATE_RECORDS
        )
        navigateTo(event)
    }

    private fun navigateToExpiredFamilyPlanRecordLimitUpsell() {
        val event = CreateRecordNavigationEvent.DisplayPlgRecordLimitUpsell(
            paymentMode = 1,
            analyticsId = AppInitiatedPurchase.Id.new_record,
            plgDialogType = PlgDialogType.TURN_ON_KEEPER_FAMILY_CREATE_RECORDS
        )
        navigateTo(event)
    }

    /**
     * Each change is emitted from its own coroutine on main, so this returns before the reducer
     * has applied the change.
     */
    internal fun emitViewStateChange(viewStateChange: ViewStateChange) {
        coroutineHelper.launchOnMain {
            viewStateFlow.emit(viewStateChange)
        }
    }

    /**
     * Sets the LiveData directly, so it must be called on the main thread; every navigation goes
     * to both hosts.
     */
    private fun navigateTo(navEvent: CreateRecordNavigationEvent) {
        navigationLiveData.value = navEvent
        _navEvents.value = navEvent
    }

    /**
     * Snapshot of the tuner controls; as a data class, equal snapshots are merged by
     * distinctUntilChanged.
     */
    data class PasswordTunerState(
        val caps: ToggleState,
        val digits: ToggleState,
        val symbols: ToggleState,
        val length: Int,
        val seekBarState: SeekBarEvent.SeekBarState
    )

    /**
     * Pairs a tuner snapshot with how it differs from the previous one; filtering reads the kind
     * and the seek bar state.
     */
    data class PasswordTunerStateChange(
        val passwordTunerState: PasswordTunerState,
        val typeOfChange: TypeOfChange
    ) {
        enum class TypeOfChange {
            TunerToggle,
            PasswordLength,
            None;

            fun isPasswordLengthChange(): Boolean {
                return this == PasswordLength
            }

            fun isTunerToggleChange(): Boolean {
                return this == TunerToggle
            }
        }
    }

    /**
     * Every subtype has its own branch in the reducer, which is exhaustive over this sealed class.
     */
    sealed class ViewStateChange {
        data class UsernameChanged(
            val newUsername: String
        ) : ViewStateChange()

        data class TitleChanged(
            val newTitle: String
        ) : ViewStateChange()

        data class PasswordChanged(
            val password: String,
            val passwordRating: Score.Rating
        ) : ViewStateChange()

        data class PasswordEyeballIconClicked(
            val maskPassword: Boolean
        ) : ViewStateChange()

        data class PasswordFieldFocusChange(
            val maskPassword: Boolean
        ) : ViewStateChange()

        data class UpdateViewStatePassword(
            val password: String,
            val saveButtonEnabled: Boolean,
            val passwordRating: Score.Rating,
            val passwordDisplayLength: String,
            val maskPassword: Boolean
        ) : ViewStateChange()

        object DiceClicked : ViewStateChange()

        data class ValidationError(
            val error: Validator.RecordValidationResult
        ) : ViewStateChange()

        object ErrorDismissed : ViewStateChange()
    }

    /**
     * Called on the IO context after a record is created: reuse for its password and a fill event
     * for its uid.
     */
    interface CreateRecordPasswordEventAuditor {
        fun checkForPasswordReuse(password: String?, recordUid: String)

        fun auditFillRecordEvent(recordUid: String)
    }

    /**
     * The view model uses only single-record scans and waits for the observable's result.
     */
    interface BreachWatchRecordScanner {
        fun scan(
            firstScan: Boolean,
            sendRemovedEuidsOnly: Boolean,
            removedEuids: List<ByteString>?,
            singleRecord: Record
        ): Observable<BreachWatchProcessor.ScanResponse>
    }

    // The compose screen of AutofillSearchAndCreateRecordApp reads uiState; its edits go through
    // the same reducer, validation and save as the dialog's.


    private fun CreateRecordViewState.toUiState() = AutofillCreateRecordUiState(
        error = error?.let { toCreateRecordError(it) },
        recordTitle = recordTitle,
        recordLogin = username,
        recordPassword = password,
        passwordRating = passwordRating.toPasswordRating(),
    )

    /**
     * Returns null without a resource provider or for Success. Enforcement failures keep their own
     * message; blank fields use fixed strings. Every error shares the generic error title.
     */
    private fun toCreateRecordError(result: Validator.RecordValidationResult): AutofillCreateRecordError? {
        val text = resourceProvider ?: return null
        val message = when (result) {
            is Validator.RecordValidationResult.PasswordEnforcementNotMet -> result.message
            Validator.RecordValidationResult.PasswordIsBlank -> text.getString(R.string.enter_a_password)
            Validator.RecordValidationResult.TitleIsBlank -> text.getString(R.string.enter_title)
            Validator.RecordValidationResult.UsernameIsBlank -> text.getString(R.string.enter_a_username)
            is Validator.RecordValidationResult.Success -> return null
        }
        return AutofillCreateRecordError(message = message, title = text.getString(R.string.Error))
    }

    /**
     * Maps the meter's six ratings onto the screen's scale; VERY_WEAK and WEAK both become WEAK,
     * and each step above shifts down one name, such as GOOD to FAIR.
     */
    private fun Score.Rating.toPasswordRating(): PasswordRating = when (this) {
        Score.Rating.NONE -> PasswordRating.NONE
        Score.Rating.VERY_WEAK, Score.Rating.WEAK -> PasswordRating.WEAK
        Score.Rating.GOOD -> PasswordRating.FAIR
        Score.Rating.STRONG -> PasswordRating.MEDIUM
        Score.Rating.VERY_STRONG -> PasswordRating.STRONG
    }

    /**
     * Affects lookups that run later; a state already reduced keeps the title it was built with.
     */
    fun setCreateRecordConfig(config: CreateRecordConfig) {
        createRecordConfig = config
    }

    /**
     * Checks login and the record limit; the reducer's first state already holds the suggested
     * title.
     */
    fun init() {
        start()
    }

    /**
     * The mask settings may have changed while the screen was away.
     */
    fun onResume() {
        loadMaskPasswordSettings()
    }

    // The screen shows only what comes back in state, so edits reach the reducer at once.
    fun updateName(title: String) {
        // Unlike observeTitleChanges, there is no debounce here; each edit reaches the reducer.
        emitViewStateChange(ViewStateChange.TitleChanged(title))
    }

    fun updateField(username: String) {
        emitViewStateChange(ViewStateChange.UsernameChanged(username))
    }

    /**
     * Same empty and non-empty handling as observePasswordChanges, without the debounce.
     */
    fun updateValue(password: String) {
        if (password.isEmpty()) {
            emitViewStateChange(
                ViewStateChange.UpdateViewStatePassword(
                    password = "",
                    saveButtonEnabled = false,
                    passwordRating = Score.Rating.NONE,
                    passwordDisplayLength = "0",
                    maskPassword = viewStateLiveData.value?.maskPassword ?: false
                )
            )
        } else {
            emitViewStateChange(ViewStateChange.PasswordChanged(password, getPasswordStrength(password)))
        }
    }

    /**
     * Goes through saveClicked, so the running-save and created-record guards apply.
     */
    fun done() {
        saveClicked()
    }

    /**
     * Opens the password generator for the request's web domain; its result comes back through
     * applyGeneratedPassword.
     */
    fun generatePassword() {
        // Domain lookup runs on IO; when the domain is unknown, the generator gets an empty domain
        // list.
        coroutineHelper.launchOnMain {
            val params = PasswordGeneratorParams(
                domains = listOfNotNull(getClientWebDomain()),
                isRecordOwner = true,
                passwordGeneratorType = PasswordGeneratorType.PasswordField(
                    PasswordGeneratorType.PasswordFieldOptions.PasswordAndPassphrase
                ),
            )
            navigateTo(CreateRecordNavigationEvent.LaunchPasswordGenerator(params))
        }
    }

    /**
     * Sends nothing for a missing or empty password; the event stays pending until
     * acknowledgeViewEvent.
     */
    fun copyPassword() {
        val password = viewStateLiveData.value?.password
        if (!password.isNullOrEmpty()) {
            _viewEvents.value = CreateRecordViewEvent.CopyToClipboard(password)
        }
    }

    /**
     * Clears only the error; other fields are unchanged.
     */
    fun dismissError() {
        emitViewStateChange(ViewStateChange.ErrorDismissed)
    }

    companion object {
        internal const val TAG = "CreateRecordViewModel"
        const val MinimumPasswordLength = 8
        /**
         * Used until loadMaskPasswordSettings replaces it.
         */
        private val defaultMaskPasswordSettings = MaskPasswordSettingsLoader.MaskPasswordSettings(true, false)
        private const val defaultPasswordLength = 20
        /**
         * All toggles on, length 20, and the seek bar treated as released.
         */
        internal val InitialTunerState = PasswordTunerState(ToggleState.On, ToggleState.On, ToggleState.On, defaultPasswordLength, SeekBarEvent.SeekBarState.StopTrackingTouch)
    }

    /**
     * Masking as displayed when the eyeball is tapped.
     */
    enum class PasswordMaskedState {
        Masked,
        NotMasked
    }

    /**
     * Converted to the boolean saveButtonEnabled in updateViewStatePassword.
     */
    enum class SaveButtonState {
        Enabled,
        Disabled
    }

    /**
     * On means the character class is requested when a password is generated.
     */
    enum class ToggleState {
        On,
        Off
    }

    /**
     * Matters only when the enterprise mask setting is off.
     */
    enum class FocusState {
        Focused,
        NotFocused
    }
}
