package com.peldenia.android_apps.keeper.autofill

import android.app.PendingIntent
import android.content.Intent
import android.os.CancellationSignal
import android.service.autofill.FillCallback
import android.service.autofill.FillRequest
import android.service.autofill.SaveCallback
import android.service.autofill.SaveRequest
import android.service.autofill.SavedDatasetsInfoCallback
import com.peldenia.android_apps.keeper.autofill_impl.eventaudit.AutofillServiceEventAuditor
import com.peldenia.android_apps.keeper.autofill_impl.fill.FillRequestPresenterAdapter
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.ResponseCreator
import com.peldenia.android_apps.keeper.autofill_impl.save.KeeperAutofillSaveRequest
import com.peldenia.android_apps.keeper.autofill_impl.save.SaveRequestActivity
import com.peldenia.android_apps.keeper.common.auditevent.getDefaultEventAuditor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Main Autofill service which integrates with the Android Autofill APIs to
 * provide password saving and filling for Android applications and web browsers.
 */
@AndroidEntryPoint
class KeeperAutoFillService : Hilt_KeeperAutoFillService() {

    /**
     * SupervisorJob keeps one failed request coroutine from cancelling the scope, so later
     * requests can still launch on the main thread.
     */
    private val job = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Exceptions from launched fill and dataset-info work stop here instead of reaching the
     * default handler, so they do not crash the service.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        // no-op
    }

    @Inject
    lateinit var savedDatasetsInfoRequestDelegate: SavedDatasetsInfoRequestDelegate

    companion object {
        private val TAG = KeeperAutoFillService::class.java.simpleName
    }

    /**
     * This is the main request processing method called by the android Autofill framework. All of the
     * main filling logic is essentially contained in this method.
     */
    override fun onFillRequest(request: FillRequest, cancellationSignal: CancellationSignal, fillCallback: FillCallback) {
        request.flags

        // The fill event history is read now, before the launch, so it matches the moment of this
        // request.
        val factory = FillRequestPresenterAdapter(applicationContext)
        val filteredSiteDetails = factory.createFillRequestParams(request, getFillEventHistory())
        serviceScope.launch(exceptionHandler) {
            try {
                factory.processFillRequest(filteredSiteDetails, request, fillCallback)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                fillCallback.onFailure(null)
            }
        }
    }

    /**
     * Called when data is entered that should be saved by the Autofill service.
     */
    override fun onSaveRequest(request: SaveRequest, saveCallback: SaveCallback) {
        val keeperAutofillSaveRequest =
            KeeperAutofillSaveRequest.CREATOR.from(request, fillEventHistory)
        val intent = SaveRequestActivity.createIntent(this, keeperAutofillSaveRequest)
        // NEW_TASK is required to start an activity from a service context. CLEAR_TASK replaces
        // any save screen already in that task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val context = applicationContext
        // This counter is shared with ResponseCreator, so each PendingIntent gets its own request
        // code. FLAG_CANCEL_CURRENT then replaces only an intent with the same code, not others
        // still in use.
        ResponseCreator.sDatasetPendingIntentId++
        val saveFlowPendingIntet = PendingIntent.getActivity(
            context, ResponseCreator.sDatasetPendingIntentId,
            intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The framework launches the save activity through this sender. No data is stored at this
        // point.
        saveCallback.onSuccess(saveFlowPendingIntet.intentSender)
    }

    override fun onDisconnected() {
        super.onDisconnected()
        // audit the fill events of this session
        AutofillServiceEventAuditor(getDefaultEventAuditor()).auditFillEvents(fillEventHistory)
    }

    /**
     * Reports to the system how many saved datasets are available through this service.
     */
    override fun onSavedDatasetsInfoRequest(callback: SavedDatasetsInfoCallback) {
        serviceScope.launch(exceptionHandler) {
            try {
                savedDatasetsInfoRequestDelegate.handleSavedDatasetsInfoRequest(callback)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                callback.onError(SavedDatasetsInfoCallback.ERROR_OTHER)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job drops any unfinished request coroutines, so their callbacks may never
        // be invoked.
        job.cancel()
    }

}
