package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate

/**
 * RecordInfo object where this is the option to create a new record. Contains
 * information that should be saved if creating a new record
 */
data class CreatePublicKeyCredentialNewRecordInfo(
  override val title: String,
  override val username: String,
  override val recordInfoType: CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType,
  val notes: String = "",
  val rpId: String,
  override val iconFetcherData: IconFetcherData,
  val recordTemplate: EnforcedRecordTemplate,
) : CreatePublicKeyCredentialRecordInfo {
  /**
   * Depends only on recordInfoType. The UI helper always passes PasskeyRecord, so new-record
   * options it builds report true.
   */
  override val isPasskeyRecord: Boolean
    get() = recordInfoType == CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord
}
