/*
 * Scores a PasswordConfig: each enabled character class adds mask plus its minimum, and then the
 * length is added. The defaults give 4 × (10 + 1) + 20 = 64.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

class PasswordEnforcementStrengthMeter {

    companion object {
        const val mask = 10
    }

    fun computeStrength(config: PasswordConfig): Int {
        var strength = 0
        if (config.useLowerCase) {
            strength += mask
            strength += config.useLowerCaseMin
        }
        if (config.useUpperCase) {
            strength += mask
            strength += config.useUpperCaseMin
        }
        if (config.useDigits) {
            strength += mask
            strength += config.useDigitsMin
        }
        if (config.useSpecial) {
            strength += mask
            strength += config.useSpecialMin
        }
        strength += config.length

        return strength
    }
}
