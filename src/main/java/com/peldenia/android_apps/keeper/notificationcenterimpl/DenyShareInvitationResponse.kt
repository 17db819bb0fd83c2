/*
 * Declines a share invitation through the model's share-invite API, passing the invite token and
 * the "email_address" setting, and returns that call's result.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

internal fun denyShareInvitationResponse(
    model: NotificationViewModel,
    inviteToken: String
) = model.shareInviteApi.declineShareInvite(
    model.settings.getString("email_address"),
    inviteToken
)
