/*
 * Backs a settings screen: resume gathers local preferences, device checks and enforcement values
 * into one full state, then, when online, fetches the two-factor list and account summary in
 * parallel and pushes smaller partial changes. Partial changes travel through viewStateSubject and
 * are reduced into a Compose state holder, while simple toggles write to Settings and copy the
 * state directly through setUiState. One-off actions such as dialogs, toasts and the KeeperFill
 * setup launch are posted as ViewEvent values on viewEvents. resume must run before the
 * SSO-dependent checks, because it initializes the lateinit SSO user type. The nested helpers
 * build and persist the logout timer and clipboard expiration option lists.
 */
package com.peldenia.android_apps.keeper.options

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.KeeperApp
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.biometric.BiometricHelper
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper
import com.peldenia.android_apps.keeper.common.options.SetUserSettingModel
import com.peldenia.android_apps.keeper.common.options.SetUserSettingModelResult
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.options.SettingsViewEvent.DialogMessage
import com.peldenia.android_apps.keeper.options.SettingsViewEvent.DisplayBiometricsConfirmation
import com.peldenia.android_apps.keeper.options.SettingsViewEvent.LaunchKeeperFillSetup
import com.peldenia.android_apps.keeper.options.SettingsViewEvent.ToastMessage
import com.peldenia.android_apps.keeper.options.SettingsViewModel.SettingsPartialStateChange.SetBiometricsState
import com.peldenia.android_apps.keeper.options.SettingsViewModel.SettingsPartialStateChange.SetFullState
import com.peldenia.android_apps.keeper.options.SettingsViewModel.SettingsPartialStateChange.SetLogoutTimerIndexState
import com.peldenia.android_apps.keeper.options.SettingsViewModel.SettingsPartialStateChange.SetProgressState
import com.peldenia.android_apps.keeper.options.SettingsViewModel.SettingsPartialStateChange.SetTwoFactorState
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import java.util.concurrent.TimeUnit

/**
 * The constructor takes its collaborators as parameters; only contextProvider has a default, so
 * tests can swap the dispatchers that CoroutineHelper uses for main and IO work.
 */
@Suppress("SpreadOperator")
class SettingsViewModel(
		application: Application,
		contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
		private val networkStatus: NetworkStatus,
		private val resourceProvider: ResourceProvider,
		private val appAuthenticationParams: AppAuthenticationParams,
		internal val biometricHelper: BiometricHelper,
		private val logoutTimerHelper: LogoutTimerHelper,
		private val enforcementHelper: EnforcementHelper,
		private val clipboardExpirationHelper: ClipboardExpirationHelper,
		private val settings: Settings,
		private val accountSummaryApi: AccountSummaryApi,
		private val setUserSettingModel: SetUserSettingModel,
		private val twoFactorListApi: TwoFactorListApi
) : AndroidViewModel(application) {

	/**
	 * Holds the most recent server session timeout update, so that the next selection can join it
	 * and the requests reach the server in the order the user chose them.
	 */
	private var serverSessionTimeoutJob: Job? = null
	/**
	 * Set only by initializeSsoUserTypeIfNeeded inside resume; isChangeEmailAddressAllowed and
	 * isResetMasterPasswordAllowed read it, and calling them first throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var ssoUserType: SsoUserType
	/**
	 * Coroutines launched through this helper run in viewModelScope, so they are cancelled when
	 * the ViewModel is cleared.
	 */
	private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
	/**
	 * Partial state changes pushed here are merged by SettingsViewModelSetupViewStateReducerDisposable into the
	 * current UI state. Because a PublishSubject does not replay, the subscription made in init
	 * must exist before any onNext call.
	 */
	private val viewStateSubject = PublishSubject.create<SettingsPartialStateChange>()
	/**
	 * Owns the reducer subscription and is cleared in onCleared.
	 */
	private val disposables = CompositeDisposable()
	/**
	 * Each event is wrapped in ViewEvent and assigned with value, so the setters here must run on
	 * the main thread.
	 */
	private val _viewEvent = MutableLiveData<ViewEvent<SettingsViewEvent>>()
	val viewEvents: LiveData<ViewEvent<SettingsViewEvent>> = _viewEvent
	private val initialViewState: SettingsViewState = SettingsViewState()
	/**
	 * Compose observes this holder; it starts from the default SettingsViewState until resume
	 * pushes the first full state.
	 */
	private val uiStateHolder = mutableStateOf(initialViewState)
	/**
	 * Used when clipboard expiration is unavailable: index 0 with no option strings, so the view
	 * has nothing to list.
	 */
	private val clipboardOptionValuesForExpirationNotSupported = ClipboardOptionValues(0, listOf())

	init {
		setupViewStateReducer()
	}

	/**
	 * Reads the latest reduced or directly set state, so the copy calls in the click handlers
	 * build on current values.
	 */
	val uiState: SettingsViewState
		get() = uiStateHolder.value

	/**
	 * Writes bypass the reducer; they suit single-field changes made from the main thread by the
	 * click handlers.
	 */
	private fun setUiState(state: SettingsViewState) {
		uiStateHolder.value = state
	}

	/**
	 * Each change is reduced against the current UI state, so updates made through setUiState are kept.
	 * One reduced state is emitted per change, on whichever thread called onNext, since no scheduler is applied.
	 */
	private fun setupViewStateReducer() {
		val reduceViewState = SettingsViewModelSetupViewStateReducerDisposable
		val disposable = viewStateSubject
				.map { reduceViewState(uiStateHolder.value, it) }
				.subscribe { uiStateHolder.value = it }
		disposables.add(disposable)
	}

	/**
	 * Runs in two phases: a full state is built from local sources and emitted at once, then, only
	 * when online, network results are merged as partial changes and the progress indicator is
	 * cleared.
	 */
	fun resume(autofillServiceStatus: AutofillServiceStatus) {
		coroutineHelper.launchOnMain {
			initializeSsoUserTypeIfNeeded()
			// These defaults survive when offline or when a request fails: two-factor shows off,
			// and -1 marks that no server timeout was received.
			var isTwoFactorEnabled = false
			var timeoutMinutes = -1
			val logoutOptionValues = logoutOptionValues()
			// isClipboardExpirationSupported is evaluated again below for the visibility flag.
			val clipboardOptionValues =
					if (isClipboardExpirationSupported()) clipboardExpirationOptionValues()
					else clipboardOptionValuesForExpirationNotSupported

			// The online flag is passed as showProgress in the full state, so progress shows only
			// while the network phase is pending.
			val isOnline = isDeviceOnline()
			val biometricAuthConfigured = isBiometricAuthenticationEnabled()
			val isBiometricSetup = isBiometricSetup()
			val isKeeperFillEnabled = isKeeperFillEnabled(autofillServiceStatus)
			val isSelfDestructEnabled = isSelfDestructEnabled()
			val isPreventScreenshotsEnabled = isPreventScreenshotsEnabled()
			val isQuickLoginEnabled = isQuickLoginEnabled()
			val isHidePasswordsEnabled = isHidePasswordsEnabled()
			val themeModeOptions = getThemeModeOptions()
			val themeModeIndex = getThemeModeSelectedIndex()

			// twoFactorEnabled is still false here; the real value arrives later through
			// setTwoFactorViewState.
			setFullViewState(
				isTwoFactorEnabled,
				isBiometricSetup,
				biometricAuthConfigured,
				isKeeperFillEnabled,
				isSelfDestructEnabled,
				isPreventScreenshotsEnabled,
				isQuickLoginEnabled,
				isHidePasswordsEnabled,
				themeModeOptions,
				themeModeIndex,
				logoutOptionValues.logoutTimerOptionStrings,
				logoutOptionValues.currentTimeoutIndex,
				clipboardOptionValues.clipboardExpirationStrings,
				clipboardOptionValues.currentClipboardExpirationIndex,
				isClipboardExpirationSupported(),
				versionInfo(),
				isResetMasterPasswordAllowed(),
				isChangeEmailAddressAllowed(),
				isOnline,
				isAccountRecoveryAllowed()
			)
			// Both requests start before either is awaited, so their waits overlap instead of
			// adding up.
			if (isOnline) {
				val deferredTwoFactor = async { getTwoFactorList() }
				val deferredAccountResult = async { getAccountSummary() }

				val twoFactorResult = deferredTwoFactor.await()
				val accountSummaryResult = deferredAccountResult.await()
				// The account summary is used only when the two-factor request also succeeded,
				// because saveEnforcements needs the channel list as well.
				if (twoFactorResult is TwoFactorListApi.TwoFactorListApiResult.Success) {

					isTwoFactorEnabled = twoFactorResult.twoFactorChannelData.isNotEmpty()
					saveTwoFactorState(twoFactorResult.twoFactorChannelData)

					if (accountSummaryResult is AccountSummaryApi.AccountSummaryResult.Success) {
						// For example, a server value of 5 minutes becomes 300 seconds in
						// setLogoutTimerValue below.
						timeoutMinutes = accountSummaryResult.accountSummaryElements.getSettings().logoutTimerMinutes.toInt()
						saveEnforcements(accountSummaryResult.accountSummaryElements, twoFactorResult.twoFactorChannelData)
					}
				}
			}

			// Emitted in every case, so an offline or failed fetch leaves two-factor shown as
			// disabled.
			setTwoFactorViewState(isTwoFactorEnabled)
			// Skipped while timeoutMinutes keeps its -1 default, so the stored timeout is
			// overwritten only by a value the server returned.
			if (timeoutMinutes >= 0) {
				val timeoutSeconds = timeoutMinutes * 60
				setLogoutTimerValue(timeoutSeconds)
			}

			// Matches the showProgress value given to the full state: progress was turned on only
			// when online.
			if (isOnline) {
				setProgressViewState(false)
			}
		}
	}

	/**
	 * Persists the server timeout locally and moves the selection to its position in the option
	 * list; indexOf gives -1 when the value is not among the options.
	 */
	private fun setLogoutTimerValue(logoutTimerSeconds: Int) {
		val timeoutIndex = logoutTimerHelper.getLogoutAdapterOptionsSeconds().indexOf(logoutTimerSeconds)
		logoutTimerHelper.saveLogoutTimerSeconds(logoutTimerSeconds)
		viewStateSubject.onNext(SetLogoutTimerIndexState(timeoutIndex))
	}

	/**
	 * An empty channel list means no two-factor method exists, so the remembered device token
	 * expiry is reset to the Invalid value.
	 */
	private fun saveTwoFactorState(twoFactorChannelData: List<Authentication.TwoFactorChannelInfo>) {
		if (twoFactorChannelData.isEmpty()) {
			appAuthenticationParams.deviceTokenExpireDays = TwoFactorExpiration.Invalid.deviceTokenExpireDays
		}
	}

	private fun isBiometricSetup(): Boolean {
		return biometricHelper.isBiometricSetup(getApplication<Application>())
	}

	private fun isBiometricAuthenticationEnabled(): Boolean {
		return biometricHelper.isBiometricAuthenticationEnabled()
	}

	/**
	 * Exposed so tests can check or stub the connectivity result that gates both resume's network
	 * phase and enabling biometrics.
	 */
	@VisibleForTesting
	fun isDeviceOnline() = networkStatus.isOnline()

	/**
	 * Disposing the subscription here stops reduced states from being written after the ViewModel
	 * is gone.
	 */
	override fun onCleared() {
		super.onCleared()
		disposables.clear()
	}

	/**
	 * Turning biometrics on is checked against enforcement first and connectivity second; if both
	 * pass, only a confirmation event is posted, and the actual enabling happens in
	 * biometricsConfirmed. Turning it off takes effect at once.
	 */
	fun biometricsClicked(checked: Boolean) {
		when {
			checked -> {
				when {
					// A refused request also unchecks the switch, so the view never shows
					// biometrics on when it was not enabled.
					isBiometricAuthenticationDisallowedByEnforcement() -> {
						displayBiometricAuthenticationDisallowedByEnforcement()
						uncheckBiometricAuthenticationPreference()
					}
					// The dialog has an empty title and a single OK button.
					!isDeviceOnline() -> {
						_viewEvent.value = ViewEvent(
								DialogMessage("",
								resourceProvider.getString(R.string.Wi_FiOrDCRequired),
								resourceProvider.getString(R.string.OK)))
						uncheckBiometricAuthenticationPreference()
					}
					else -> confirmEnableBiometricAuthentication()
				}
			}
			else -> disableBiometricAuthentication()
		}
	}

	/**
	 * The switch turns off before the IO work starts, and the progress indicator covers the helper
	 * call; progress is cleared only after the IO context returns.
	 */
	private fun disableBiometricAuthentication() {
		coroutineHelper.launchOnMain {
			setBiometricsViewState(biometricsEnabled = false)
			setProgressViewState(true)
			coroutineHelper.ioContext { biometricHelper.disableBiometricAuthentication() }
			setProgressViewState(false)
		}
	}

	/**
	 * The view answers this event by calling biometricsConfirmed or biometricsUnchecked.
	 */
	private fun confirmEnableBiometricAuthentication() {
		_viewEvent.value = ViewEvent(DisplayBiometricsConfirmation)
	}

	private fun uncheckBiometricAuthenticationPreference() {
		setBiometricsViewState(biometricsEnabled = false)
	}

	private fun setTwoFactorViewState(isChecked: Boolean) {
		viewStateSubject.onNext(SetTwoFactorState(isChecked))
	}

	/**
	 * The default biometricSetup is read again from the helper at each call, so the setup flag
	 * stays current while only the enabled flag changes.
	 */
	private fun setBiometricsViewState(biometricSetup: Boolean = isBiometricSetup(), biometricsEnabled: Boolean) {
		viewStateSubject.onNext(SetBiometricsState(biometricSetup, biometricsEnabled))
	}

	private fun setProgressViewState(checked: Boolean) {
		viewStateSubject.onNext(SetProgressState(checked))
	}

	/**
	 * Wraps every screen field into one SetFullState so the first state after resume replaces all
	 * defaults at once.
	 */
	@Suppress("LongParameterList")
	private fun setFullViewState(
		twoFactorEnabled: Boolean,
		biometricSetup: Boolean = isBiometricSetup(),
		biometricsEnabled: Boolean,
		keeperFillEnabled: Boolean,
		selfDestructEnabled: Boolean,
		preventScreenshotsEnabled: Boolean,
		quickModeLoginEnabled: Boolean,
		hidePasswordsEnabled: Boolean,
		themeModeOptions: List<String>,
		themeModeSelectedIndex: Int,
		logoutTimerOptions: List<String>,
		logoutTimerSelectedIndex: Int,
		clipboardExpirationOptions: List<String>,
		clipboardExpirationSelectedIndex: Int,
		clipboardExpirationVisible: Boolean,
		versionInfo: String,
		resetMasterPasswordVisible: Boolean,
		changeEmailAddressVisible: Boolean,
		showProgress: Boolean,
		accountRecoveryVisible: Boolean
	) {
		// Arguments are positional and SetFullState declares accountRecoveryVisible before
		// showProgress, the reverse of this method's parameters, so both lists must change
		// together.
		viewStateSubject.onNext(
			SetFullState(
				twoFactorEnabled,
				biometricSetup,
				biometricsEnabled,
				keeperFillEnabled,
				selfDestructEnabled,
				preventScreenshotsEnabled,
				quickModeLoginEnabled,
				hidePasswordsEnabled,
				themeModeOptions,
				themeModeSelectedIndex,
				logoutTimerOptions,
				logoutTimerSelectedIndex,
				clipboardExpirationOptions,
				clipboardExpirationSelectedIndex,
				clipboardExpirationVisible,
				versionInfo,
				resetMasterPasswordVisible,
				changeEmailAddressVisible,
				accountRecoveryVisible,
				showProgress
			)
		)
	}

	private fun displayBiometricAuthenticationDisallowedByEnforcement() {
		_viewEvent.value = ViewEvent(ToastMessage(resourceProvider.getString(R.string.biometrics_restricted)))
	}

	/**
	 * Inverts the helper's allowed check so that a true result means enforcement blocks
	 * biometrics.
	 */
	private fun isBiometricAuthenticationDisallowedByEnforcement(): Boolean {
		return !biometricHelper.isBiometricAuthenticationAllowed()
	}

	/**
	 * Mirrors disableBiometricAuthentication: the switch shows on at once, progress covers the IO
	 * call, and progress is cleared after it returns.
	 */
	@Suppress("UNUSED")
	fun biometricsConfirmed() {
		coroutineHelper.launchOnMain {
			setBiometricsViewState(biometricsEnabled = true)
			setProgressViewState(true)
			coroutineHelper.ioContext { biometricHelper.enableBiometricAuthentication() }
			setProgressViewState(false)
		}
	}

	/**
	 * Unlike disableBiometricAuthentication, this starts the helper's asynchronous disable and
	 * shows no progress indicator.
	 */
	@Suppress("UNUSED")
	fun biometricsUnchecked() {
		biometricHelper.disableBiometricAuthenticationAsync()
		setBiometricsViewState(biometricsEnabled = false)
	}

	/**
	 * Both fetches run on the IO context and are called from resume inside async blocks.
	 */
	@VisibleForTesting
	internal suspend fun getAccountSummary() = coroutineHelper.ioContext { accountSummaryApi.requestAccountSummary() }

	@VisibleForTesting
	internal suspend fun getTwoFactorList() = coroutineHelper.ioContext { twoFactorListApi.getTwoFactorList() }

	private fun saveEnforcements(
			elements: AccountSummary.AccountSummaryElements,
			twoFactorChannelData: List<Authentication.TwoFactorChannelInfo>
	) {
		enforcementHelper.saveEnforcements(elements, twoFactorChannelData)
	}

	/**
	 * Returns false at once when neither legacy KeeperFill is validated nor system autofill is
	 * supported. With autofill support, KeeperFill must be enabled and either the keyboard path is
	 * ready or autofill is enabled; for example, enabled with autofillEnabled true passes even
	 * without the keyboard. Without autofill support, both KeeperFill enabled and the keyboard
	 * path are required.
	 */
	private fun isKeeperFillEnabled(autofillServiceStatus: AutofillServiceStatus): Boolean {
		val isLegacyKeeperFillValidated = InstallationHelper.isLegacyKeeperFillValidated(getApplication<Application>())
		if (!isLegacyKeeperFillValidated && !autofillServiceStatus.autofillSupported) return false

		val isKeeperFillKeyboardInstalled = InstallationHelper.isKeeperFillKeyboardInstalled(getApplication<Application>())
		val isKeeperFillEnabled = InstallationHelper.isKeeperFillEnabled()
		val isAccessibilityPermissionSetUpSkipped = InstallationHelper.accessibilitySkipped()
		// True when the keyboard is installed or accessibility setup was skipped.
		val isKeeperfillKeyboardEnabledOrSkipped = isKeeperFillKeyboardInstalled || isAccessibilityPermissionSetUpSkipped
		return if (autofillServiceStatus.autofillSupported) {
			isKeeperFillEnabled && (isKeeperfillKeyboardEnabledOrSkipped || autofillServiceStatus.autofillEnabled)
		}
		else isKeeperfillKeyboardEnabledOrSkipped && isKeeperFillEnabled
	}

	/**
	 * The current index is the position of the stored timeout in the option list, or -1 when it is
	 * not there; the strings follow the same order as the seconds.
	 */
	private fun logoutOptionValues(): LogoutOptionValues {
		val timeoutOptionSeconds = logoutTimerHelper.getLogoutAdapterOptionsSeconds()
		val currentSelectedIndex = timeoutOptionSeconds.indexOf(logoutTimerHelper.getCurrentLogoutTimerSeconds())
		val timeoutOptionStrings = logoutTimerHelper.createLogoutTimerOptionStrings(timeoutOptionSeconds)
		return LogoutOptionValues(currentSelectedIndex, timeoutOptionStrings)
	}

	/**
	 * Same pattern as the logout values: for a stored 45 seconds among [0, 30, 45, 60, 90, 120]
	 * the index is 2.
	 */
	private fun clipboardExpirationOptionValues(): ClipboardOptionValues {
		val clipboardExpirationOptionsSeconds =
				clipboardExpirationHelper.getClipboardExpirationOptionsSeconds()
		val currentSelectedIndex =
				clipboardExpirationOptionsSeconds.indexOf(
						clipboardExpirationHelper.getCurrentClipboardExpirationSeconds())
		val clipboardOptionStrings =
				clipboardExpirationHelper.getClipboardExpirationDisplayValues(clipboardExpirationOptionsSeconds)
		return ClipboardOptionValues(currentSelectedIndex, clipboardOptionStrings)
	}

	/**
	 * Positions outside the current option list are ignored. A valid choice is saved locally, sent
	 * to the server in minutes, and then selected in the UI.
	 */
	fun logoutTimerItemSelected(position: Int) {
		val logoutAdapterOptionsSeconds = logoutTimerHelper.getLogoutAdapterOptionsSeconds()
		if (position in 0 until logoutAdapterOptionsSeconds.size) {
			val logoutSeconds = logoutAdapterOptionsSeconds[position]
			logoutTimerHelper.saveLogoutTimerSeconds(logoutSeconds)
			// secondsToMinutes truncates, so 300 seconds is sent as 5.
			setServerSessionTimeoutSetting(logoutTimerHelper.secondsToMinutes(logoutSeconds))
			setUiState(uiState.copy(logoutTimerSelectedIndex = position))
		}
	}

	/**
	 * When expiration is unsupported, any selection resets the stored value to 0 and clears the
	 * selection to -1.
	 */
	fun clipboardExpirationItemSelected(position: Int) {
		if (!isClipboardExpirationSupported()) {
			clipboardExpirationHelper.saveClipboardExpirationSeconds(0)
			setUiState(uiState.copy(clipboardExpirationSelectedIndex = -1))
			return
		}

		val clipboardExpirationOptionsSeconds =
				clipboardExpirationHelper.getClipboardExpirationOptionsSeconds()
		// Out-of-range positions leave both the stored value and the UI unchanged.
		if (position in 0 until clipboardExpirationOptionsSeconds.size) {
			val clipboardExpirationSeconds = clipboardExpirationOptionsSeconds[position]
			clipboardExpirationHelper.saveClipboardExpirationSeconds(clipboardExpirationSeconds)
			setUiState(uiState.copy(clipboardExpirationSelectedIndex = position))
		}
	}

	/**
	 * Checking only posts the setup launch event, while unchecking disables KeeperFill directly;
	 * in both cases the switch immediately reflects the requested value.
	 */
	fun keeperFillClicked(checked: Boolean, autofillServiceStatus: AutofillServiceStatus) {
		if (checked) {
			_viewEvent.value = ViewEvent(LaunchKeeperFillSetup)
		}
		else {
			InstallationHelper.setKeeperFillEnabled(getApplication<Application>(), checked)
			// System autofill is turned off and its flag stored only on devices that support it.
			if (autofillServiceStatus.autofillSupported) {
				AutofillUtils.disableAutofill(getApplication<Application>())
				AutofillUtils.saveAutofillEnabledToDb(getApplication<Application>(), false)
			}
		}
		setUiState(uiState.copy(keeperFillEnabled = checked))
	}

	fun selfDestructClicked(checked: Boolean) {
		// The UI follows only when save returns true, so a failed write leaves the switch showing
		// the stored value.
		if (settings.save("enable_self_destruct", checked)) {
			setUiState(uiState.copy(selfDestructEnabled = checked))
		}
	}

	private fun isSelfDestructEnabled(): Boolean {
		return settings.getBoolean("enable_self_destruct")
	}

	fun preventScreenshotsClicked(checked: Boolean) {
		if (settings.save("prevent_screenshots", checked)) {
			setUiState(uiState.copy(preventScreenshotsEnabled = checked))
		}
	}

	private fun isPreventScreenshotsEnabled(): Boolean {
		return settings.getBoolean("prevent_screenshots")
	}

	fun quickModeLoginClicked(checked: Boolean) {
		if (settings.save("quick_login", checked)) {
			setUiState(uiState.copy(quickModeLoginEnabled = checked))
		}
	}

	private fun isQuickLoginEnabled(): Boolean {
		return settings.getBoolean("quick_login")
	}

	/**
	 * Also called by resume for the visibility flag and by clipboardExpirationItemSelected to
	 * decide whether to reset.
	 */
	fun isClipboardExpirationSupported(): Boolean {
		// Clipboard expiration is not offered when Samsung's clipboard save service is installed.
		return !CoreUtils.isPackageInstalled("com.samsung.clipboardsaveservice",
				getApplication<KeeperApp>().packageManager)
	}

	private fun isHidePasswordsEnabled(): Boolean {
		return settings.getBoolean("hide_passwords")
	}

	/**
	 * The order matters: the saved theme index selects from these three entries.
	 */
	private fun getThemeModeOptions(): List<String> {
		return listOf(
			resourceProvider.getString(R.string.match_system),
			resourceProvider.getString(R.string.dna_method_on),
			resourceProvider.getString(R.string.dna_method_off)
		)
	}

	/**
	 * With nothing saved the index is 0, the first entry built in getThemeModeOptions.
	 */
	private fun getThemeModeSelectedIndex(): Int {
		return settings.getInt("theme_mode_selected_index", /* matchSystem */ 0)
	}

	/**
	 * Requires resume to have run first; SSO users and accounts whose enforcement restricts email
	 * change get false.
	 */
	fun isChangeEmailAddressAllowed(): Boolean {
		return !ssoUserType.ssoUser && !enforcementHelper.getBoolean(Enforcement.restrictEmailChange)
	}

	fun hidePasswordsClicked(checked: Boolean) {
		if (settings.save("hide_passwords", checked)) {
			setUiState(uiState.copy(hidePasswordsEnabled = checked))
		}
	}

	fun userThemeModeClicked(themeModeSelectedIndex: Int) {
		if (settings.save("theme_mode_selected_index", themeModeSelectedIndex)) {
			setUiState(uiState.copy(themeModeSelectedIndex = themeModeSelectedIndex))
		}
	}

	/**
	 * Shown only to users without an SSO provider.
	 */
	fun isResetMasterPasswordAllowed(): Boolean {
		return !ssoUserType.ssoUser
	}

	/**
	 * Depends only on the account recovery enforcement flag, which resume's saveEnforcements may
	 * have just refreshed.
	 */
	@Suppress("ComplexCondition")
	fun isAccountRecoveryAllowed(): Boolean {
		return !enforcementHelper.getBoolean(Enforcement.restrictAccountRecovery)
	}

	private fun setServerSessionTimeoutSetting(sessionExpireTime: Int) {
		// While an update is still in flight, a later selection waits for it to finish and is
		// then sent to the server.
		val previousJob = serverSessionTimeoutJob
		// The new job replaces the field before the previous one finishes, so each job waits only
		// on the one launched just before it, keeping updates in order.
		serverSessionTimeoutJob = coroutineHelper.launchOnMain {
			previousJob?.join()
			setServerSessionTimeout(sessionExpireTime)
		}
	}

	/**
	 * The result is returned to the launching job but not inspected, so a failed update is not
	 * shown in the UI.
	 */
	private suspend fun setServerSessionTimeout(sessionExpireTime: Int): SetUserSettingModelResult = coroutineHelper.ioContext {
		setUserSettingModel.setServerSessionExpire(sessionExpireTime)
	}

	/**
	 * The provider lookup runs on the IO context once per ViewModel; later resume calls reuse the
	 * stored value.
	 */
	private suspend fun initializeSsoUserTypeIfNeeded() {
		if (!::ssoUserType.isInitialized) {
			ssoUserType = coroutineHelper.ioContext { getSsoUserType() }
		}
	}

	/**
	 * A user counts as SSO when any provider is found; the cloud flag is false when there is no
	 * provider.
	 */
	private fun getSsoUserType(): SsoUserType {
		val provider = SsoHelper.getProviderForCurrentUser(getApplication<Application>())
		val isCloudSso = provider?.cloudSso ?: false
		return SsoUserType(provider != null, isCloudSso)
	}

	private fun versionInfo(): String {
		return "16.8.45.129601"
	}

	fun getExtraVersionInfo(): String {
		return "16.8.45.129601 release gplayProduction"
	}

	/**
	 * Supplied by the view because it depends on the system autofill service, which this ViewModel
	 * does not query.
	 */
	data class AutofillServiceStatus(val autofillSupported: Boolean, val autofillEnabled: Boolean)

	/**
	 * Keeps the fixed clipboard expiration options and reads and writes the chosen value in
	 * Settings under one key.
	 */
	class ClipboardExpirationHelper(private val settings: Settings, private val resourceProvider: ResourceProvider) {

		companion object {

			/**
			 * The 0 entry appears in the list as the off label.
			 */
			private val clipboardExpirationOptionsInSecs = listOf(0, 30, 45, 60, 90, 120)
		}

		fun getClipboardExpirationOptionsSeconds() = clipboardExpirationOptionsInSecs

		fun getCurrentClipboardExpirationSeconds(): Int {
			return settings.getInt("clipboard_expiration_secs")
		}

		/**
		 * Maps each option to a label: 0 becomes the off string, and 30 becomes "30 " followed by
		 * the seconds string.
		 */
		fun getClipboardExpirationDisplayValues(expirationSeconds: List<Int>): List<String> {
			return expirationSeconds.map { seconds ->
				when (seconds) {
					0 -> getString(R.string.Sync_toggle_off)
					else -> "$seconds " + getString(R.string.time_seconds_ago)
				}
			}
		}

		/**
		 * The stored value is in seconds, as read by getCurrentClipboardExpirationSeconds.
		 */
		fun saveClipboardExpirationSeconds(expirationSeconds: Int) {
			settings.save("clipboard_expiration_secs", expirationSeconds)
		}

		private fun getString(resId: Int) = resourceProvider.getString(resId)
	}

	/**
	 * Pairs the selected index with the labels so resume can unpack both at once.
	 */
	private data class ClipboardOptionValues(
			val currentClipboardExpirationIndex: Int,
			val clipboardExpirationStrings: List<String>
	)

	private data class LogoutOptionValues(
			val currentTimeoutIndex: Int,
			val logoutTimerOptionStrings: List<String>
	)

	/**
	 * Builds the logout timeout options from fixed defaults, the enforced maximum and the stored
	 * value, and saves the chosen timeout in seconds.
	 */
	class LogoutTimerHelper(
			private val enforcementHelper: EnforcementHelper,
			private val settings: Settings,
			private val resourceProvider: ResourceProvider
	) {

		companion object {

			/**
			 * In seconds: 1, 5, 10 and 30 minutes.
			 */
			val defaultTimeoutOptionsInSecs = listOf(60, 5 * 60, 10 * 60, 30 * 60)
		}

		/**
		 * Adds the enforced maximum and the stored value when they are positive, sorts, removes
		 * duplicates and, under a maximum, drops longer entries. For example, a 20-minute maximum
		 * (1200) with a stored 900 gives [60, 300, 600, 900, 1200], dropping 1800. With no
		 * maximum, a stored 900 is added, giving five options.
		 */
		fun getLogoutAdapterOptionsSeconds(): List<Int> {
			val logoutTimerMax = enforcementHelper.getLong(Enforcement.logoutTimerMax).toInt()
			val logoutTimerMaxSeconds = logoutTimerMax.minutesToSeconds()
			val timeoutsBySeconds = defaultTimeoutOptionsInSecs.toMutableList()
			// A stored 0 is treated as no saved value and adds no option.
			val savedTimeoutSecs = settings.getInt("timeout_secs", 0)

			// A maximum of 0 or less means no limit: nothing is added and nothing is filtered.
			if (logoutTimerMaxSeconds > 0) {
				timeoutsBySeconds.add(logoutTimerMaxSeconds)
			}

			// The stored value is skipped when it equals the maximum, though distinct below would
			// also remove the duplicate.
			if (savedTimeoutSecs != logoutTimerMaxSeconds && savedTimeoutSecs > 0) {
				timeoutsBySeconds.add(savedTimeoutSecs)
			}

			// Sorting before distinct keeps the options in ascending order, matching the labels
			// built from them.
			timeoutsBySeconds.sort()

			return if (logoutTimerMaxSeconds > 0) {
				timeoutsBySeconds.distinct().filter { it <= logoutTimerMaxSeconds }
			}
			else {
				timeoutsBySeconds.distinct()
			}
		}

		/**
		 * Seconds are truncated to whole minutes, so 60 and 90 both read "1" with the singular
		 * string, and 300 reads "5" with the plural one.
		 */
		fun createLogoutTimerOptionStrings(logoutTimerOptions: List<Int>): List<String> {
			return logoutTimerOptions
					.map { secondsToMinutes(it) }
					.map { "$it " + (if (it == 1) resourceProvider.getString(R.string.time_one_minute) else resourceProvider.getString(R.string.time_minutes_ago)) }
		}

		fun getCurrentLogoutTimerSeconds(): Int {
			return settings.getInt("timeout_secs")
		}

		/**
		 * Truncates through TimeUnit, so 119 seconds gives 1 minute.
		 */
		fun secondsToMinutes(seconds: Int) = TimeUnit.SECONDS.toMinutes(seconds.toLong()).toInt()

		/**
		 * Both the user's choice and the server timeout from resume are stored under the same key.
		 */
		fun saveLogoutTimerSeconds(logoutSeconds: Int) {
			settings.save("timeout_secs", logoutSeconds)
		}

		/**
		 * Converts the enforced maximum, which is in minutes, to seconds, so 20 becomes 1200.
		 */
		private fun Int.minutesToSeconds() = TimeUnit.MINUTES.toSeconds(this.toLong()).toInt()
	}

	/**
	 * The cloudSsoUser flag is filled from the provider but is not read by the checks in this
	 * class.
	 */
	private data class SsoUserType(
		val ssoUser: Boolean,
		val cloudSsoUser: Boolean
	)

	/**
	 * Each change carries only the fields it updates. SettingsViewModelSetupViewStateReducerDisposable merges it into the previous
	 * state.
	 */
	sealed class SettingsPartialStateChange {
		/**
		 * Sent by resume after the two-factor fetch, or its failure, completes.
		 */
		data class SetTwoFactorState(val twoFactorEnabled: Boolean) : SettingsPartialStateChange()
		data class SetBiometricsState(
			val biometricSetup: Boolean,
			val biometricsEnabled: Boolean
		) : SettingsPartialStateChange()
		data class SetLogoutTimerIndexState(val logoutTimerSelectedIndex: Int) : SettingsPartialStateChange()

		/**
		 * Replaces every screen field; the defaults apply only when a caller leaves those
		 * arguments out, which setFullViewState never does.
		 */
		data class SetFullState(
			val twoFactorEnabled: Boolean,
			val biometricSetup: Boolean,
			val biometricsEnabled: Boolean,
			val keeperFillEnabled: Boolean,
			val selfDestructEnabled: Boolean,
			val preventScreenshotsEnabled: Boolean,
			val quickModeLoginEnabled: Boolean,
			val hidePasswordsEnabled: Boolean,
			val themeModeOptions: List<String>,
			val themeModeSelectedIndex: Int,
			val logoutTimerOptions: List<String>,
			val logoutTimerSelectedIndex: Int,
			val clipboardExpirationOptions: List<String>,
			val clipboardExpirationSelectedIndex: Int,
			val clipboardExpirationVisible: Boolean = false,
			val versionInfo: String,
			val resetMasterPasswordVisible: Boolean = true,
			val changeEmailAddressVisible: Boolean = true,
			val accountRecoveryVisible: Boolean,
			val showProgress: Boolean = false,
		) : SettingsPartialStateChange()

		/**
		 * Toggled around IO work in resume and in the biometric enable and disable paths.
		 */
		data class SetProgressState(val showProgress: Boolean) : SettingsPartialStateChange()
	}

	companion object {
		private const val TAG = "SettingsViewModel"
	}
}
