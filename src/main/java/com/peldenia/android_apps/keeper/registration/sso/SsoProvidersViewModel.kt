/*
 * Drives a screen where the user enters an enterprise domain to look up its SSO provider, and lets
 * the user choose which server region to register against. getProviderData is the main path: it
 * may first emit a government-cloud notice; otherwise it shows progress, runs the lookup on the IO
 * context, follows at most one region redirect, and turns the result into a navigation event, a
 * toast or a dialog. View state, navigation events and one-off view events are exposed as three
 * separate LiveData streams. The region label is always derived from the host provider's current
 * TLD, and is refreshed after a region pick and on resume.
 */
package com.peldenia.android_apps.keeper.registration.sso

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.api.Region
import com.peldenia.android_apps.keeper.common.api.RegionGroup
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.api.getssoserviceprovider.GetSsoServiceProviderResult
import com.peldenia.android_apps.keeper.common.api.getssoserviceprovider.GetSsoServiceProviderUseCase
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorBottomSheet
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp

import java.util.Locale

import kotlinx.coroutines.Job

class SsoProvidersViewModel(
    registrationDisplayHelper: RegistrationDisplayHelper,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private val getSsoServiceProviderUseCase: GetSsoServiceProviderUseCase,
    private val locale: Locale,
    private val resourceProvider: ResourceProvider,
    private val changeRegionHelper: ChangeRegionHelper,
    private val hostProvider: HostProviderFacade
) : ViewModel() {

    /**
     * Holds the last lookup coroutine; a null or finished job lets a new lookup start.
     */
    private var getSsoServiceProviderJob: Job? = null
    /**
     * Set only when the user acknowledges the notice, and kept for the life of this ViewModel, so
     * the notice appears at most once per instance.
     */
    private var governmentCloudNoticeShown = false

    /**
     * Must be declared before _viewStateLiveData, because property initializers run in declaration
     * order and the LiveData is seeded with this value.
     */
    private val initialViewState =
        SsoProvidersViewState(
            showProgressBar = false,
            keeperFooterText = registrationDisplayHelper.keeperIncText(),
            regionText = initialRegionText(),
        )

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    private val _viewStateLiveData = MutableLiveData(initialViewState)
    val viewState: LiveData<SsoProvidersViewState> = _viewStateLiveData

    private val _navEvents = MutableLiveData<ViewEvent<SsoProvidersNavigationEvent>>()
    val navigationEvents: LiveData<ViewEvent<SsoProvidersNavigationEvent>> = _navEvents

    private val _viewEvents = MutableLiveData<ViewEvent<SsoProvidersViewEvent>>()
    val viewEvents: LiveData<ViewEvent<SsoProvidersViewEvent>> = _viewEvents

    fun getProviderData(name: String) {
        // Taps made while a lookup is running are dropped, not queued.
        if (getSsoServiceProviderJob?.isActive == true) {
            // Ignore the request while a lookup is still running.
            return
        }

        // If the current region group is GOVERNMENT and the notice hasn't been acknowledged, the
        // lookup is deferred; govCloudNoticeAcknowledged resumes it with the same name.
        if (shouldShowGovernmentCloudNotice()) {
            showGovCloudNotice(name)
            return
        }

        showProgressBar()

        // Runs on the main context so the LiveData writes below can set value directly; only the
        // network call switches to IO.
        getSsoServiceProviderJob = coroutineHelper.launchOnMain {
            val result = getSsoServiceProvider(name)
            hideProgressBar()

            when (result) {
                is GetSsoServiceProviderResult.Success -> {
                    navigateTo(SsoProvidersNavigationEvent.SsoProviderResponseReceived(result.ssoProviderDescription))
                }
                is GetSsoServiceProviderResult.Failure -> {
                    // A non-empty server message is shown as a toast; an empty one falls back to a
                    // generic unable-to-connect dialog.
                    if (result.response.messageProp().isNotEmpty()) {
                        displayToast(result.response.messageProp())
                    } else {
                        displayDialog(resourceProvider.getString(R.string.android_unable_to_connect))
                    }
                }
                else -> {
                    // Reached for any other result, including a RegionRedirect returned by the
                    // retry, since getSsoServiceProvider follows only one redirect.
                    displayToast(getString(R.string.sso_enterprise_domain_not_found))
                }
            }
        }
    }

    private fun showGovCloudNotice(domain: String) {
        _viewEvents.value = ViewEvent(SsoProvidersViewEvent.ShowGovCloudNotice(domain))
    }

    private fun hideProgressBar() {
        // LiveData.value is nullable in its type, but it is seeded with initialViewState, so the
        // let normally runs, and copy keeps the other fields unchanged.
        _viewStateLiveData.value?.let {
            updateViewState(it.copy(showProgressBar = false))
        }
    }

    private fun showProgressBar() {
        _viewStateLiveData.value?.let {
            updateViewState(it.copy(showProgressBar = true))
        }
    }

    private fun updateViewState(newViewState: SsoProvidersViewState) {
        _viewStateLiveData.value = newViewState
    }

    /**
     * Example: a lookup that answers with a redirect switches to the redirect's host and asks
     * again, and whatever the second call returns is passed back as is.
     */
    private suspend fun getSsoServiceProvider(domainName: String): GetSsoServiceProviderResult {
        val getSsoServiceProviderResult =
            callGetSsoServiceProviderRest(domainName)

        // On a region redirect, switch regions and ask once more.
        return if (getSsoServiceProviderResult is GetSsoServiceProviderResult.RegionRedirect) {
            swapRegions(getSsoServiceProviderResult.regionHost)
            callGetSsoServiceProviderRest(domainName)
        } else {
            getSsoServiceProviderResult
        }
    }

    private fun swapRegions(regionHost: String) {
        changeRegionHelper.changeRegion(regionHost)
    }

    private fun initialRegionText(): String {
        return registrationRegionText()
    }

    /**
     * Maps the host provider's current TLD to a label; DOT_COM and any TLD not listed fall through
     * to the US label.
     */
    private fun registrationRegionText(): String {
        return when (hostProvider.hostProvider.tld) {
            TLD.EUROPE -> resourceProvider.getString(R.string.eu)
            TLD.AUSTRALIA -> resourceProvider.getString(R.string.au)
            TLD.GOV_CLOUD -> resourceProvider.getString(R.string.us_gov)
            TLD.CANADA -> resourceProvider.getString(R.string.ca)
            TLD.JAPAN -> resourceProvider.getString(R.string.jp)
            else -> resourceProvider.getString(R.string.us)
        }
    }

    fun regionSelectorClicked() {
        // Uses the same TLD mapping as registrationRegionText, so the sheet is handed the region
        // the label currently shows.
        val region = when (hostProvider.hostProvider.tld) {
            TLD.EUROPE -> RegionSelectorBottomSheet.Companion.Region.EU
            TLD.AUSTRALIA -> RegionSelectorBottomSheet.Companion.Region.AU
            TLD.GOV_CLOUD -> RegionSelectorBottomSheet.Companion.Region.GOV
            TLD.CANADA -> RegionSelectorBottomSheet.Companion.Region.CA
            TLD.JAPAN -> RegionSelectorBottomSheet.Companion.Region.JP
            else -> RegionSelectorBottomSheet.Companion.Region.US
        }

        _viewEvents.value = ViewEvent(SsoProvidersViewEvent.DisplayRegionSelector(region))
    }

    fun usRegionSelected() {
        // DOT_COM is the TLD that registrationRegionText and regionSelectorClicked treat as US
        // through their else branches.
        regionChanged(TLD.DOT_COM)
    }

    fun euRegionSelected() {
        regionChanged(TLD.EUROPE)
    }

    fun ausRegionSelected() {
        regionChanged(TLD.AUSTRALIA)
    }

    fun govRegionSelected() {
        regionChanged(TLD.GOV_CLOUD)
    }

    fun caRegionSelected() {
        regionChanged(TLD.CANADA)
    }

    fun jpRegionSelected() {
        regionChanged(TLD.JAPAN)
    }

    /**
     * The label is read only after changeRegion, so it is derived from whatever TLD the host
     * provider reports once the switch is made.
     */
    private fun regionChanged(tld: TLD) {
        changeRegionHelper.changeRegion(tld)

        _viewStateLiveData.value?.let {
            updateViewState(it.copy(regionText = registrationRegionText()))
        }
    }

    /**
     * Reads the region group fresh on each call, so a region change made after construction is
     * taken into account.
     */
    private fun shouldShowGovernmentCloudNotice() =
        !governmentCloudNoticeShown && RegionGroup.GOVERNMENT == Region.currentRegionGroup(
            hostProvider.hostProvider
        )

    private suspend fun callGetSsoServiceProviderRest(domainName: String): GetSsoServiceProviderResult {
        // The locale is sent in its toString form; for example, English in the US is sent as
        // en_US.
        return coroutineHelper.ioContext {
            getSsoServiceProviderUseCase.getSsoServiceProvider(domainName, locale.toString())
        }
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    private fun navigateTo(navEvent: SsoProvidersNavigationEvent) {
        _navEvents.value = ViewEvent(navEvent)
    }

    private fun displayToast(message: String) {
        _viewEvents.value = ViewEvent(SsoProvidersViewEvent.ToastMessage(message))
    }

    private fun displayDialog(message: String) {
        _viewEvents.value = ViewEvent(SsoProvidersViewEvent.ShowDialog(message))
    }

    /**
     * Setting the flag before retrying stops shouldShowGovernmentCloudNotice from emitting the
     * notice again for the same request.
     */
    fun govCloudNoticeAcknowledged(providerName: String) {
        governmentCloudNoticeShown = true
        getProviderData(providerName)
    }

    companion object {
        private const val TAG = "SsoProvidersViewModel"
    }

    fun onResume() {
        updateDisplayRegionIfNecessary()
    }

    /**
     * The region can change outside this screen; the label is rewritten only when it differs,
     * which avoids a redundant LiveData emission on every resume.
     */
    private fun updateDisplayRegionIfNecessary() {
        _viewStateLiveData.value?.let { viewState ->
            val oldRegionText = viewState.regionText
            val currentRegionText = registrationRegionText()
            if (oldRegionText != currentRegionText) {
                updateViewState(viewState.copy(regionText = currentRegionText))
            }
        }
    }
}
