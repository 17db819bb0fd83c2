/*
 * One menu entry: a generator type, the string resource for its label, and whether it is the
 * default.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.annotation.StringRes

data class GeneratorTypeMenuItem(
   val generatorType: GeneratorType,
   @StringRes val displayResId: Int,
   val default: Boolean
)
