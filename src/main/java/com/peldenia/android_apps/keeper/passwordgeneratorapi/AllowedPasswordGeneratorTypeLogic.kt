/*
 * Decides which password generator type may be offered for a request under the password config
 * that applies. determineAllowedTypeForUrls fetches the config for the URLs through the retriever,
 * then delegates to determineAllowedType. That method passes PIN and security-question requests
 * through unchanged. It narrows password-field requests to the options that are both requested and
 * permitted, and returns null when none remain.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorapi

import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfig
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever

class AllowedPasswordGeneratorTypeLogic(
    private val retriever: PasswordConfigRetriever,
) {
    fun determineAllowedType(
        requestedPasswordGeneratorType: PasswordGeneratorType,
        passwordConfig: PasswordConfig
    ): PasswordGeneratorType? {
        val requestedPasswordFieldType = requestedPasswordGeneratorType as? PasswordGeneratorType.PasswordField
        return when {
            requestedPasswordGeneratorType == PasswordGeneratorType.PinField -> PasswordGeneratorType.PinField
            requestedPasswordGeneratorType == PasswordGeneratorType.SecurityQAField -> PasswordGeneratorType.SecurityQAField
            requestedPasswordFieldType != null -> {
                // Plain passwords are usable when no special characters are required or when a
                // non-blank special set exists to draw them from; for example, useSpecialMin 2
                // with a blank special set fails.
                val passwordOk = passwordConfig.useSpecialMin <= 0 || passwordConfig.special.isNotBlank()
                // A passphrase needs at least one separator character from the set "-._!? " (space
                // included); a separator of "_" passes, but "#" alone does not.
                val passphraseOk =
                    passwordConfig.passphraseSeparator.toSet().intersect("-._!? ".toSet()).isNotEmpty()

                val passphraseAllowed = passwordConfig.allowsPassphrase() && passphraseOk

                when {
                    passwordOk || passphraseAllowed -> {
                        // Picks the widest option that is both requested and allowed; if the
                        // request asks only for what the config forbids, the whole method returns
                        // null rather than a narrowed type.
                        val option = when {
                            requestedPasswordFieldType.options.isPasswordAllowed() && passwordOk &&
                                    requestedPasswordFieldType.options.isPassphraseAllowed() && passphraseAllowed -> {
                                PasswordGeneratorType.PasswordFieldOptions.PasswordAndPassphrase
                            }

                            requestedPasswordFieldType.options.isPasswordAllowed() && passwordOk -> {
                                PasswordGeneratorType.PasswordFieldOptions.PasswordOnly
                            }

                            requestedPasswordFieldType.options.isPassphraseAllowed() && passphraseAllowed -> {
                                PasswordGeneratorType.PasswordFieldOptions.PassphraseOnly
                            }

                            else -> return null
                        }
                        PasswordGeneratorType.PasswordField(option)
                    }
                    else -> null
                }
            }
            else -> null
        }
    }

    fun determineAllowedTypeForUrls(
        requestedPasswordGeneratorType: PasswordGeneratorType,
        urls: Collection<String>,
    ): PasswordGeneratorType? {
        val passwordConfig = retriever.fetchConfig(urls)
        return determineAllowedType(requestedPasswordGeneratorType, passwordConfig)
    }
}
