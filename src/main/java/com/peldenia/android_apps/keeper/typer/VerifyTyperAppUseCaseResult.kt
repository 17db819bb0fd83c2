/*
 * Wraps one of three outcomes of checking the external typer app, with a readable toString.
 */
package com.peldenia.android_apps.keeper.typer

class VerifyTyperAppUseCaseResult(val outcome: Outcome) {

    override fun toString() = "VerifyTyperUseCaseResult{outcome=$outcome}"

    enum class Outcome {
        TyperAppInvalid,
        TyperNotInstalled,
        Success
    }
}
