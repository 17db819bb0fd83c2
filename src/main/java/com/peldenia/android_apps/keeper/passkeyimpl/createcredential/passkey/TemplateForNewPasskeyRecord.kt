/*
 * Fetches the enforced record template for a new passkey record using the local user's id, and may
 * return null.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate

internal suspend fun CreatePublicKeyCredentialViewModel.templateForNewPasskeyRecord(localUser: LocalUser): EnforcedRecordTemplate? =
    templateForNewPasskeyRecordHelper.getTemplateForPasskeyRecord(localUser.id)
