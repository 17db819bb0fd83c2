/*
 * Produces random passwords by packing the requested settings into a PasswordConfig and passing it
 * to a PasswordStrategy, which does all the generating. The default strategy is
 * EvenlyDistributedPasswordGenerator. Every overload ends in that one strategy call.
 */
package com.peldenia.android_apps.keeper.common.password

/**
 * This class is responsible for generating password
 */
class PasswordGenerator(private val passwordStrategy: PasswordStrategy = EvenlyDistributedPasswordGenerator()) {

    /**
     * Generates a 20 character password requiring at least one of each character type
     */
    fun getStrongRandomPassword(): String {
        // The domain is left empty, so this config is tied to no site.
        return getRandomPassword(
            domain = "",
            length = 20,
            useCaps = true,
            useDigits = true,
            useSymbols = true,
            userLower = true,
            capsLength = 1,
            digitsLength = 1,
            symbolLength = 1,
            lowerLength = 1,
        )
    }

    /**
     * Maps parameters onto PasswordConfig by name: caps become upper case, userLower becomes lower
     * case, and each *Length value is that class's minimum count.
     */
    @Suppress("LongParameterList")
    fun getRandomPassword(
        domain: String,
        length: Int,
        useCaps: Boolean,
        useDigits: Boolean,
        useSymbols: Boolean,
        userLower: Boolean,
        capsLength: Int,
        digitsLength: Int,
        symbolLength: Int,
        lowerLength: Int,
    ) =
        getRandomPassword(
            passwordConfig =
                PasswordConfig(
                    domain = domain,
                    length = length,
                    useUpperCase = useCaps,
                    useDigits = useDigits,
                    useSymbols = useSymbols,
                    useLowerCase = userLower,
                    useUpperCaseMin = capsLength,
                    useDigitsMin = digitsLength,
                    useSymbolsMin = symbolLength,
                    useLowerCaseMin = lowerLength,
                ),
        )

    fun getRandomPassword(passwordConfig: PasswordConfig): String =
        passwordStrategy.generatePassword(passwordConfig)

    companion object {
        private const val TAG = "PasswordGenerator"
    }
}
