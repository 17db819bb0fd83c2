package com.peldenia.android_apps.keeper.routerservicecallapi.workflow

import org.json.JSONObject

/**
 * Allows easy access to Router backend server call to
 * approve or deny a workflow request.
 */
interface ApproveOrDenyWorkflowAccessApi {

    /**
     * Response of approve or deny workflow access result
     */
    sealed class ApproveOrDenyWorkflowAccessResult {
        /**
         * Carries no data; success is only signalled.
         */
        data object Success : ApproveOrDenyWorkflowAccessResult()
        /**
         * Holds the failure json exactly as returned for the router call.
         */
        data class Error(val response: JSONObject) : ApproveOrDenyWorkflowAccessResult()
    }

    /**
     * Approves pending workflow request.
     * @param uid Unique identifier of the pending workflow.
     * @return A [ApproveOrDenyWorkflowAccessResult] representing the result of the router server call.
     */
    fun approveWorkflowAccess(uid: String): ApproveOrDenyWorkflowAccessResult

    /**
     * Denies pending workflow request.
     * @param uid Unique identifier of the pending workflow.
     * @param reason The user's reason for the denial.
     * @return A [ApproveOrDenyWorkflowAccessResult] representing the result of the router server call.
     */
    fun denyWorkflowAccess(uid: String, reason: ByteArray?): ApproveOrDenyWorkflowAccessResult
}
