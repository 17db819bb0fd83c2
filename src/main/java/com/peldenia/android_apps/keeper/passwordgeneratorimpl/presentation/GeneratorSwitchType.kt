/*
 * A closed set of toggle kinds, split into password and passphrase families so code can match on
 * either one. Each family has its own NumberSwitch object, so the two are distinct values.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

sealed class GeneratorSwitchType {

    sealed class PasswordGeneratorSwitch : GeneratorSwitchType() {

        object UppercaseSwitch : PasswordGeneratorSwitch()

        object LowercaseSwitch : PasswordGeneratorSwitch()

        object SpecialCharSwitch : PasswordGeneratorSwitch()

        object NumberSwitch : PasswordGeneratorSwitch()

        /**
         * Prints the simple class name, for example UppercaseSwitch, instead of the default
         * name-plus-hash form.
         */
        override fun toString(): String = this.javaClass.simpleName
    }

    sealed class PassphraseGeneratorSwitch : GeneratorSwitchType() {

        object CapitalizeSwitch: PassphraseGeneratorSwitch()

        object NumberSwitch : PassphraseGeneratorSwitch()

        override fun toString(): String = this.javaClass.simpleName
    }
}
