/*
 * Registers itself with the view when built and forwards user actions to the navigator. start
 * checks the login status first. A new user cancels the screen, a user who is not logged in goes
 * to login, and a logged-in user stays to choose an option.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus

class SelectOptionPresenterImpl(
        private val navigator: SelectOptionContract.SelectOptionNavigator,
        view: SelectOptionContract.View,
        private val autofillLoginStatus: AutofillLoginStatus
)
    : SelectOptionContract.SelectOptionPresenter {

    init {
        view.setPresenter(this)
    }

    override fun start() {
        // Order matters: a new user is cancelled even when not logged in. If neither branch
        // matches, nothing happens.
        when {
            autofillLoginStatus.isNewUser() -> {
                navigator.cancel()
            }
            !autofillLoginStatus.isLoggedIn() -> {
                navigator.launchLogin()
            }
        }
    }

    override fun dismiss() {
        navigator.cancel()
    }

    override fun launchSearch() {
        navigator.launchSearch()
    }

    override fun launchCreateRecord() {
        navigator.launchCreateRecord()
    }

    override fun detatch() {
    }

    companion object {
        private val TAG = SelectOptionPresenterImpl::class.java.simpleName
    }
}
