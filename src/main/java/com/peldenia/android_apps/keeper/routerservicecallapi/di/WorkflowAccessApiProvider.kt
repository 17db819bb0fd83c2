/*
 * Looks up the approve-or-deny workflow API through the Hilt entry point on every call instead of
 * holding an injected instance.
 */
package com.peldenia.android_apps.keeper.routerservicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.routerservicecallapi.workflow.ApproveOrDenyWorkflowAccessApi
import dagger.hilt.android.EntryPointAccessors

class WorkflowAccessApiProvider(contextParam: Context) {
    /**
     * Only the application context is kept, so the provider never holds a short-lived context such
     * as an activity.
     */
    private val context: Context = contextParam.applicationContext

    fun getApproveOrDenyWorkflowAccessApi(): ApproveOrDenyWorkflowAccessApi = EntryPointAccessors
        .fromApplication(context, WorkflowAccessApiEntryPoint::class.java)
        .approveOrDenyWorkflowAccessApi()
}
