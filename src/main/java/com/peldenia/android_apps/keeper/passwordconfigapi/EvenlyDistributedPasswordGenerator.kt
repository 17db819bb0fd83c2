package com.peldenia.android_apps.keeper.passwordconfigapi

import java.security.SecureRandom
import kotlin.math.min

internal class EvenlyDistributedPasswordGenerator : PasswordStrategy {
    private val random = SecureRandom()

    /**
     * Generates an evenly distributed password as follows:
     * 1. generate a characters string of chars from each block up to the min required characters.
     * 2. insert random characters from any allowed type into the string up to the total length.
     * 3. shuffle the characters in the string
     *
     * Example:
     * 1. a string like this: abcABD1!
     * 2. to which another block of 23 random chars is added e.g. : abcABD1!23f Dd79!:348irhg84
     * 3. and the characters are evenly distributed : ahR. .I A% b3D!d *  .7i8483 9
     */
    override fun generate(config: PasswordConfig): String {
        validateConfig(config)
        val totalMinimumRequirement = config.useDigitsMin +
                config.useUpperCaseMin +
                config.useSpecialMin +
                config.useLowerCaseMin
        // Length is capped at 200 and raised to 4, but is never below the sum of the minimums.
        // Length 300 with minimums 2+2+2+2 gives 200, length 2 gives 4, and length 6 with minimums
        // 3+3+1+1 gives 8.
        val length = maxOf(
            min(config.length, MAX_LENGTH),
            MIN_LENGTH,
            totalMinimumRequirement
        )

        val password = StringBuilder()
        // A minimum only counts when its block is enabled. A minimum on a disabled block adds no
        // characters.
        if (config.useDigits)
            password.append(generateFromPool(config.digitChars, config.useDigitsMin))
        if (config.useUpperCase)
            password.append(generateFromPool(config.uppercaseChars, config.useUpperCaseMin))
        if (config.useSpecial)
            password.append(generateFromPool(config.specialChars, config.useSpecialMin))
        if (config.useLowerCase)
            password.append(generateFromPool(config.lowercaseChars, config.useLowerCaseMin))


        val charactersRemainingCount = length - password.length
        if (charactersRemainingCount > 0) {
            // fill up the remaining characters with any allowed char
            val allAllowedChars = config.allowedChars
            if (allAllowedChars.isBlank()) {
                // when none of the character blocks in the config are enabled, fill it
                // up evenly with a substring of every character block.
                val specialChars = DEFAULT_ENFORCED_CHARS + config.special
                password.append(generateFromPool(specialChars, charactersRemainingCount))
            } else {
                password.append(generateFromPool(allAllowedChars, charactersRemainingCount))
            }
        }
        // Shuffling with SecureRandom keeps the enforced blocks from sitting at fixed positions.
        return password.toList().shuffled(random).joinToString("")
    }

    private val PasswordConfig.digitChars: String
        get() = if (useDigits) "0123456789" else ""

    // all characters of the enabled blocks: digits, upper case, special, lower case
    private val PasswordConfig.allowedChars: String
        get() = digitChars + uppercaseChars + specialChars + lowercaseChars

    private fun generateFromPool(charset: String, length: Int): String =
        if (charset.length == 1) {
            // when only one char is available or just one is enforced, we don't need randomization
            charset.repeat(length)
        } else {
            // Each character is an independent SecureRandom pick. take bounds the endless
            // sequence, so a length of 0 yields an empty string.
            sequence {
                while (true) {
                    yield(charset[random.nextInt(charset.length)])
                }
            }
                .take(length)
                .joinToString("")
        }

    private val PasswordConfig.lowercaseChars: String
        get() = if (useLowerCase) "abcdefghijklmnopqrstuvwxyz" else ""

    private val PasswordConfig.specialChars: String
        get() = if (useSpecial) special else ""

    private val PasswordConfig.uppercaseChars: String
        get() = if (useUpperCase) "ABCDEFGHIJKLMNOPQRSTUVWXYZ" else ""

    /**
     * An enabled special block with no characters would leave generateFromPool drawing from an
     * empty pool.
     */
    private fun validateConfig(config: PasswordConfig) {
        if (config.useSpecial) {
            require(config.special.isNotEmpty()) { "special chars may not be empty if useSpecial is true" }
        }
    }

    companion object {
        const val MIN_LENGTH = 4
        private const val MAX_LENGTH = 200
        private const val DEFAULT_ENFORCED_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
