/*
 * Shared singleton RxJava Consumer of Throwable, fit to pass as an onError callback.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import io.reactivex.functions.Consumer

internal object TwoFactorSettingsViewStateErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {}
}
