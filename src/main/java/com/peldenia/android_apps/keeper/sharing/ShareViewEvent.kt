/*
 * Defines a closed set of view events for a sharing screen: progress changes, payment and
 * permission prompts, success, failure and validation messages, toasts, lists of emails and
 * counter updates. Most cases carry their data as constructor fields; the cases without data are
 * singleton objects.
 */
package com.peldenia.android_apps.keeper.sharing

import android.widget.Toast
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.sharing.Counter
import org.json.JSONObject

/**
 * Being sealed, every subtype lives in this file, so a `when` over ShareViewEvent can be
 * exhaustive without an else branch, and adding a case makes such `when` expressions fail to
 * compile until they handle it.
 */
sealed class ShareViewEvent {
    data class ShowProgress(val show: Boolean) : ShareViewEvent()
    data class PromptForPayment(val shareId: AppInitiatedPurchase.Id) : ShareViewEvent()
    data class ShowSharePermissions(
        val ownerPermissions: JSONObject,
        val userPermissions: JSONObject,
        val sharedWithRecordPermissions: List<JSONObject>,
        val sharedFolderPermissions: List<JSONObject>
    ) : ShareViewEvent()
    data class ShareSuccess(val message: String) : ShareViewEvent()
    data class TransferRecordSuccess(val message: String): ShareViewEvent()
    data class ShareFailed(val message: String) : ShareViewEvent()
    /**
     * Cases declared as objects have one shared instance each and carry no payload.
     */
    object ShareCancel : ShareViewEvent()
    data class ShareRecordError(val message: String) : ShareViewEvent()
    object PromptNobodyToShare : ShareViewEvent()
    data class ShareEmailNotValid(val message: String) : ShareViewEvent()
    data class CannotShareToSelf(val message: String) : ShareViewEvent()
    data class AlreadySharedTo(val message: String) : ShareViewEvent()
    data class CannotShareToOwner(val message: String) : ShareViewEvent()
    data class SenderRejectedSharing(val message: String) : ShareViewEvent()
    /**
     * This is the only case that carries the target email beside its message.
     */
    data class NoActiveShareRelationship(val message: String, val shareToEmail: String) :
        ShareViewEvent()
    /**
     * The length defaults to Toast.LENGTH_LONG, so callers pass Toast.LENGTH_SHORT only when they
     * want a short toast.
     */
    data class ToastEvent(val message: String, val length: Int = Toast.LENGTH_LONG) : ShareViewEvent()
    data class InviteNonKeeperUsers(val emails: List<String>) : ShareViewEvent()
    data class TransferRecord(val emails: List<String>) : ShareViewEvent()
    data class FirstTimeShare(val emails: List<String>) : ShareViewEvent()
    object SendShareSuccess : ShareViewEvent()
    data class UpdateCounter(val counter: Counter) : ShareViewEvent()
}
