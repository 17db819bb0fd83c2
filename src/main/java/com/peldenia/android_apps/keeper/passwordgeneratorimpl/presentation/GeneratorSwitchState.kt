/*
 * Pairs one generator switch with whether it can be toggled and whether it is on.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

data class GeneratorSwitchState(
   val generatorSwitchType: GeneratorSwitchType,
   val enabled: Boolean,
   val on: Boolean
)
