/*
 * Sends an approve or deny decision for a workflow to the router as a protobuf
 * WorkflowApprovalOrDenial message. Each public method builds the message from the uid, posts its
 * bytes through RouterRestApi, and maps the router's response to
 * ApproveOrDenyWorkflowAccessResult. The class holds no state beyond the injected router API.
 */
package com.peldenia.android_apps.keeper.routerservicecallimpl.workflow

import com.peldenia.android_apps.keeper.routerservicecallapi.RouterRestApi
import com.peldenia.android_apps.keeper.routerservicecallapi.workflow.ApproveOrDenyWorkflowAccessApi
import com.peldenia.android_apps.keeper.routerservicecallapi.workflow.ApproveOrDenyWorkflowAccessApi.ApproveOrDenyWorkflowAccessResult
import com.peldenia.android_apps.keeper.utils.extensions.toUidBytes
import com.google.protobuf.ByteString
import com.veltalix.proto.Workflow
import javax.inject.Inject

class DefaultApproveOrDenyWorkflowAccessApi @Inject constructor(
    private val routerApi: RouterRestApi
) : ApproveOrDenyWorkflowAccessApi {
    /**
     * This blocks on the caller's thread until makeRouterRequest returns its response, because it
     * is not a suspend function.
     */
    override fun denyWorkflowAccess(uid: String, reason: ByteArray?): ApproveOrDenyWorkflowAccessResult =
        send(buildDenialRequest(uid, reason)).toResult()

    override fun approveWorkflowAccess(uid: String): ApproveOrDenyWorkflowAccessResult =
        send(buildApprovalRequest(uid)).toResult()

    /**
     * The uid bytes are copied into an immutable ByteString, the same way the denial request
     * copies them.
     */
    private fun buildApprovalRequest(uid: String): Workflow.WorkflowApprovalOrDenial =
        Workflow.WorkflowApprovalOrDenial.newBuilder()
            .setFlowUid(ByteString.copyFrom(uid.toUidBytes()))
            .setDeny(false)
            .build()

    /**
     * copyFrom copies the reason bytes, so later changes to the caller's array do not alter the
     * built request. Without a reason, denialReason stays unset.
     */
    private fun buildDenialRequest(uid: String, reason: ByteArray?): Workflow.WorkflowApprovalOrDenial =
        Workflow.WorkflowApprovalOrDenial.newBuilder()
            .setFlowUid(ByteString.copyFrom(uid.toUidBytes()))
            .setDeny(true)
            .apply { if (reason != null) setDenialReason(ByteString.copyFrom(reason)) }
            .build()

    /**
     * This when has no else branch, so it compiles only while Success and Failure are the only
     * RestResponse subtypes. A Failure's errorJson is passed through unchanged.
     */
    private fun RouterRestApi.RestResponse.toResult(): ApproveOrDenyWorkflowAccessResult =
        when (this) {
            is RouterRestApi.RestResponse.Success -> ApproveOrDenyWorkflowAccessResult.Success
            is RouterRestApi.RestResponse.Failure -> ApproveOrDenyWorkflowAccessResult.Error(this.errorJson)
        }

    /**
     * Approval and denial go to the same endpoint. Only the deny flag inside the message tells the
     * router which action to take.
     */
    private fun send(request: Workflow.WorkflowApprovalOrDenial): RouterRestApi.RestResponse =
        routerApi.makeRouterRequest(
            endPoint = "/api/user/approve_or_deny_workflow_access",
            requestBytes = request.toByteArray()
        )
}
