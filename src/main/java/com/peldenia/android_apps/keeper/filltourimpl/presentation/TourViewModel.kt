/*
 * Drives the fill tour screen: updateStep asks TourStepHelper for the step, keeps the previous
 * one, and publishes a new TourScreenState through Compose state that getScreenState reads. The
 * welcome flag set by onWelcomeCompleted feeds every later step choice. The finished flag decides
 * how completeAnalyticsSession ends the analytics session. The session only exists after
 * startAnalyticsSession, so next and cancel calls made before it do nothing.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSessionFactory
import com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialogState
import com.peldenia.android_apps.keeper.filltourimpl.R
import com.peldenia.android_apps.keeper.filltourimpl.presentation.screen.TourScreenState
import com.peldenia.android_apps.keeper.servicecallapi.bi.SingularEvent
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class TourViewModel @Inject constructor(
    private val resourceProvider: ResourceProvider,
    private val analyticsEventSessionFactory: AnalyticsEventSessionFactory,
    private val tourStepHelper: TourStepHelper,
    private val singularApiUtil: SingularApiUtil
) : ViewModel() {
    private var analyticsEventSession: AnalyticsEventSession? = null
    private val screenState = mutableStateOf(TourScreenState())
    private var welcomeCompleted = false
    private var finished = false

    fun getScreenState() = screenState.value

    fun isFinished() = finished

    fun dismissDialog() {
        setScreenState(getScreenState().copy(infoDialogState = null))
    }

    fun cancelAnalyticsSession() {
        analyticsEventSession?.cancel()
    }

    fun nextAnalyticsStep() {
        analyticsEventSession?.next()
    }

    /**
     * Called at the end of the tour: a finished tour records one more analytics step, and an
     * unfinished one cancels the session.
     */
    fun completeAnalyticsSession() {
        if (finished) {
            nextAnalyticsStep()
        } else {
            cancelAnalyticsSession()
        }
    }

    fun updateStep(tourStatusActivityData: TourStatusActivityData) {
        val step = tourStepHelper(
            welcomeCompleted = welcomeCompleted,
            tourStatusActivityData = tourStatusActivityData
        )
        // Recomputed on each update, so a later step other than Finished clears it again.
        finished = step == TourStep.Finished
        if (finished) {
            // Sent on every update that lands on Finished, so repeated updates in that state send
            // the event again.
            singularApiUtil.sendEvent(SingularEvent.SETUP_KEEPER_FILL)
        }
        // priorStep takes the step shown before this update, so after Welcome then
        // EnableAutofillService the state holds priorStep Welcome and step EnableAutofillService.
        setScreenState(
            getScreenState().copy(
                priorStep = getScreenState().step,
                step = step
            )
        )
    }

    private fun setScreenState(screenState: TourScreenState) {
        this.screenState.value = screenState
    }

    fun startAnalyticsSession() {
        analyticsEventSession =
            analyticsEventSessionFactory.createAnalyticsEvenSession(Analytics.AnalyticsEventType.form_fill_enabled)
        analyticsEventSession?.init()
    }

    /**
     * Shows an information dialog with a localized title, text and OK button; dismissDialog clears
     * it by setting infoDialogState to null.
     */
    fun showSettingsError() {
        setScreenState(
            getScreenState().copy(
                infoDialogState = InformationTypeDialogState(
                    title = resourceProvider.getString(R.string.autofill_unable_to_show_settings_title),
                    text = resourceProvider.getString(R.string.autofill_unable_to_show_settings),
                    dismissButtonText = resourceProvider.getString(R.string.OK)
                )
            )
        )
    }

    /**
     * Sets the flag before recomputing, so the helper can move past Welcome in the same call.
     */
    fun onWelcomeCompleted(tourStatusActivityData: TourStatusActivityData) {
        welcomeCompleted = true
        updateStep(tourStatusActivityData = tourStatusActivityData)
    }

}
