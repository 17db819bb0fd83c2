/*
 * Implements the repository by pairing each data source with its parser. Each method makes its
 * server call, waits for the raw ApiResponse, and converts it into a domain result. No state is
 * kept between calls, so every call goes to the server again.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.data

import com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain.GetBackupDataKeyDataResult
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain.VerifySecurityQuestionAndAnswerRepository
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain.VerifySecurityQuestionAndAnswerResult

class VerifySecurityQuestionAndAnswerRepositoryImpl(
    private val getBackupDataKeyDataSource: GetBackupDataKeyDataSource,
    private val getBackupDataKeyParser: GetBackupDataKeyParser,
    private val verifySecurityQuestionAndAnswerDataSource: VerifySecurityQuestionAndAnswerDataSource,
    private val verifySecurityQuestionAndAnswerParser: VerifySecurityQuestionAndAnswerParser
) : VerifySecurityQuestionAndAnswerRepository {

    /**
     * The caller must already have computed the hash; this layer passes it through unchanged.
     */
    override fun verifySecurityQAndA(securityQuestion: String, securityAnswerHash: String): VerifySecurityQuestionAndAnswerResult {
        return verifySecurityQuestionAndAnswerDataSource.verifySecurityQAndA(securityQuestion, securityAnswerHash)
            .let { verifySecurityQuestionAndAnswerParser.parse(it) }
    }

    override fun getBackupDataKey(): GetBackupDataKeyDataResult {
        return getBackupDataKeyDataSource.getBackupDataKey()
            .let { getBackupDataKeyParser.parse(it) }
    }
}
