/*
 * Hashes a plain security answer and asks the repository whether it matches the given question.
 * The answer goes through AuthVerifierUtil with the decoded salt and iteration count. Its
 * pbkdf2Result is SHA-256 hashed and Base64-encoded before being sent. The repository's result is
 * returned unchanged.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain

import android.util.Base64

import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifierUtil
import com.peldenia.android_apps.keeper.encryption.HashUtil

class VerifySecurityQuestionAndAnswerUseCase(
    private val repository: VerifySecurityQuestionAndAnswerRepository
) {

    fun verifySecurityQAndA(
        securityQuestion: String,
        securityAnswer: String,
        salt: String,
        iterations: Int
    ): VerifySecurityQuestionAndAnswerResult {
        val pbkdf2Result = AuthVerifierUtil.generateAuthVerifier(
            securityAnswer,
            salt.toByteArray().base64Decode(),
            iterations
        ).pbkdf2Result
        val hashedAnswer = pbkdf2Result.sha256().base64Encode()

        return repository.verifySecurityQAndA(securityQuestion, hashedAnswer)
    }

    private fun ByteArray.sha256(): ByteArray {
        return HashUtil.hashSha256(this)
    }

    /**
     * The salt arrives as URL-safe, unpadded Base64 text, so it is decoded with those same flags
     * before use.
     */
    private fun ByteArray.base64Decode(): ByteArray {
        return Base64.decode(this, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    private fun ByteArray.base64Encode(): String {
        return Base64.encodeToString(this, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
