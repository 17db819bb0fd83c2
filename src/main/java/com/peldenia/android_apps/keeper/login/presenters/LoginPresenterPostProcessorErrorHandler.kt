/*
 * Declares the two ways post-login failures reach a handler: a non-success result or a thrown
 * exception.
 */
package com.peldenia.android_apps.keeper.login.presenters

interface LoginPresenterPostProcessorErrorHandler {
    fun handlePostLoginProcessorResultError(postProcessorResult: LoginPresenterPostProcessor.LoginPresenterPostProcessorResult)

    fun handlePostLoginProcessorException(throwable: Throwable)
}
