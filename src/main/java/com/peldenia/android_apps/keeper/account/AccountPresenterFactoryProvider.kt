/*
 * Exposes one AbstractPresenterFactory, a PresenterFactory made in the companion object, which
 * @JvmStatic makes a static getter for Java.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.common.account.AbstractPresenterFactory
import com.peldenia.android_apps.keeper.common.account.PresenterFactory
import kotlin.jvm.JvmStatic

class AccountPresenterFactoryProvider {
    companion object {
        @JvmStatic
        val presenterFactory: AbstractPresenterFactory = PresenterFactory()
    }
}
