/*
 * Creates a backup of the user's data key protected by a security answer and uploads it with the
 * question. The answer is normalized once and then used both to derive an auth verifier and to
 * encrypt the data key with a new salt. The email from settings and the raw question are sent
 * along with these. A successful upload records in settings that a backup exists.
 */
package com.peldenia.android_apps.keeper.options.securityquestion.domain

import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifierUtil
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter
import com.peldenia.android_apps.keeper.servicecallapi.setdatakeybackup.SetDataKeyBackupApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utils.StringUtil
import org.json.JSONObject

class SetDataKeyBackupUseCase(
    private val setDataKeyBackupApi: SetDataKeyBackupApi,
    private val settingsInterface: SettingsInterface,
    private val keyManager: KeyManager,
    private val iterationsUtil: IterationsUtil
) {
    /**
     * DataKeyIsNull means no data key was available, so nothing was sent.
     */
    sealed class SetDataKeyBackupResult {
        data class Success(val response: JSONObject) : SetDataKeyBackupResult()
        data class SetDataKeyBackupError(val response: JSONObject) : SetDataKeyBackupResult()
        object DataKeyIsNull: SetDataKeyBackupResult()
    }


    @Suppress("CheckResult")
    fun updateSecurityAnswerAndQuestion(question: String, answer: String): SetDataKeyBackupResult {
        // Blank input throws instead of producing a result, so callers must validate first.
        if(question.isBlank()) {
           throw IllegalArgumentException("question may not be blank")
        }

        if(answer.isBlank()) {
            throw IllegalArgumentException("answer may not be blank")
        }

        // When KeyManager returns null, the whole block is skipped and DataKeyIsNull is returned
        // without any network call.
        return keyManager.getDataKey()?.let { dataKey ->
            val email = settingsInterface.getString("email_address")
            val normalizedAnswer = StringUtil.normalizeSecurityAnswer(answer)

            // The verifier result reports its own iteration count, base64 salt and base64 key.
            // Those values are what the API receives.
            val generateAuthVerifierResult = AuthVerifierUtil.generateAuthVerifier(normalizedAnswer, iterationsUtil.iterationsForNewEncryptionParams())
            val iterations = generateAuthVerifierResult.iterations
            val authVerifierSalt = generateAuthVerifierResult.saltAsBase64
            val authVerifierKey = generateAuthVerifierResult.pbkdf2ResultEncodedAsBase64

            val encodedDataKey = createEncryptedDataKey(
                normalizedAnswer,
                dataKey
            )

            val setDataKeyBackupApiResult = setDataKeyBackupApi.setDatKeyBackup(
                email,
                encodedDataKey,
                question,
                iterations,
                authVerifierSalt,
                authVerifierKey
            )

            val didSucceed = setDataKeyBackupApiResult is SetDataKeyBackupApi.SetDataKeyBackupResult.Success

            // The flag is written only on success, so a failed upload leaves any earlier settings
            // value untouched.
            if(didSucceed) {
                settingsInterface.save("data_key_backup_exists", true)
            }

            when (setDataKeyBackupApiResult) {
                is SetDataKeyBackupApi.SetDataKeyBackupResult.Success -> SetDataKeyBackupResult.Success(setDataKeyBackupApiResult.response)
                is SetDataKeyBackupApi.SetDataKeyBackupResult.Error -> SetDataKeyBackupResult.SetDataKeyBackupError(setDataKeyBackupApiResult.response)
            }

        } ?:SetDataKeyBackupResult.DataKeyIsNull
    }

    /**
     * Encrypts the plain data key with a key derived from the normalized answer, a new salt and
     * the iteration count for new parameters. It then packs the iterations, salt and ciphertext
     * into EncryptionParams and returns them base64 encoded.
     */
    private fun createEncryptedDataKey(
        normalizedSecurityAnswer: String,
        decryptedDataKey: ByteArray
    ): String{
        val dataKeyEncryptionSalt = EncryptionUtil.generateSalt()
        val iterations = iterationsUtil.iterationsForNewEncryptionParams()
        val cipherText = PasswordBasedEncrypter(normalizedSecurityAnswer, dataKeyEncryptionSalt, iterations)
            .encryptDataKey(decryptedDataKey)
        val encryptionParams = EncryptionParams(
            iterations,
            dataKeyEncryptionSalt,
            cipherText
        )
        return encryptionParams.getEncodedAsBase64()
    }
}
