/*
 * Builds random passwords from a `PasswordConfig`. For each enabled character class it first draws
 * that class's minimum count, then fills up to the target length from the union of enabled pools,
 * and finally shuffles with `SecureRandom`. `generatePassword` stores the config in a field that
 * every pool getter reads, so the config must be set before generation, and calls on one instance
 * share it.
 */
package com.peldenia.android_apps.keeper.common.password

import java.security.SecureRandom
import kotlin.sequences.sequence

class EvenlyDistributedPasswordGenerator(private val pools: CharacterPools = CharacterPools()) : PasswordStrategy {

    companion object {
        private const val maxPasswordLen = 200
        private const val minPasswordLen = 4
    }

    private lateinit var config: PasswordConfig

    internal val secureRandom = SecureRandom()

    private val digitsPool
        get() = if (config.useDigits) pools.digits else ""

    private val upperCasePool
        get() = if (config.useUpperCase) pools.upperCase else ""

    private val symbolsPool
        get() = if (config.useSymbols) pools.symbols else ""

    private val lowerCasePool
        get() = if (config.useLowerCase) pools.lowerCase else ""

    private val fillerPool
        get() = digitsPool + upperCasePool + symbolsPool + lowerCasePool

    override fun generatePassword(config: PasswordConfig): String {
        this.config = config

        return generateRandomizedPassword()
    }

    private fun generateRandomizedPassword(): String {
        // This sum counts every minimum, whether or not its class is enabled.
        val minRequiredLen = config.useDigitsMin + config.useUpperCaseMin +
                config.useSymbolsMin + config.useLowerCaseMin

        // The length is clamped to 4..200 and then raised to the sum of the minimums, so the
        // minimums override the cap. For example, length 300 gives 200, and length 3 with minimums
        // 2+2+1+1 gives 6.
        val passwordLen = config.length.coerceAtMost(maxPasswordLen)
                .coerceAtLeast(minPasswordLen).coerceAtLeast(minRequiredLen)

        val sb = StringBuilder()
        // A class's minimum is drawn only when that class is enabled.
        if (config.useDigits) sb.append(generateFromPool(digitsPool, config.useDigitsMin))
        if (config.useUpperCase) sb.append(generateFromPool(upperCasePool, config.useUpperCaseMin))
        if (config.useSymbols) sb.append(generateFromPool(symbolsPool, config.useSymbolsMin))
        if (config.useLowerCase) sb.append(generateFromPool(lowerCasePool, config.useLowerCaseMin))
        // Tops up to the full length from all enabled pools, or from every pool when none is
        // enabled. Length 12 with minimums 2+2+1+1 adds 6.
        sb.append(generateFromPool(fillerPool.ifEmpty { pools.digits + pools.upperCase + pools.symbols + pools.lowerCase }, passwordLen - sb.length))

        // The minimum blocks were appended in class order, and shuffling spreads them across the
        // whole password.
        return sb.toMutableList().shuffled(secureRandom).joinToString("")
    }

    /**
     * Each character is drawn independently with `nextInt` over the charset, so every position in
     * the charset is equally likely. A length of zero gives an empty string.
     */
    private fun generateFromPool(charset: String, length: Int): String {
        // Endless stream of random characters from the charset, cut to the wanted length
        return sequence {
            while (true) {
                yield(charset[secureRandom.nextInt(charset.length)])
            }
        }.take(length).joinToString("")
    }

}
