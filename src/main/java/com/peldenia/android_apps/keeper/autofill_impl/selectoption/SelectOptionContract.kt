/*
 * Declares the option screen's roles: a view that is given its presenter, a presenter that handles
 * the user's choices, and a navigator that leaves the screen.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

class SelectOptionContract {

    interface SelectOptionNavigator {

        fun launchSearch()

        fun launchLogin()

        fun launchCreateRecord()

        fun cancel()
    }

    interface SelectOptionPresenter {

        fun start()

        fun dismiss()

        fun launchSearch()

        fun launchCreateRecord()

        fun detatch()
    }

    interface View {

        fun setPresenter(presenter: SelectOptionPresenter)
    }

}
