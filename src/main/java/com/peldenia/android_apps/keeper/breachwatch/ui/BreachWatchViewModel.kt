/*
 * Backs the BreachWatch screen with intro-shown and first-opened flags kept in Settings, the
 * layout choice, and a LiveData disabled state. The account is read at construction and read again
 * only by checkForBreachWatchDisabled, and introShown then checks that stored account. The opened
 * flag is read once at construction, so setOpenedBreachWatch writes to settings at most once per
 * instance.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.layout.BindingLayout

class BreachWatchViewModel(
    private val settings: Settings,
    private val accountLoader: BreachWatch.AccountLoader
) : ViewModel() {

    private var breachWatchAccount = accountLoader.getCachedBreachWatchAccount()
    private var openedBreachWatch = settings.getBoolean("breach_watch_opened")
    private val isDisabled = MutableLiveData<Boolean>()

    fun introShown(): Boolean {
        var introShown = settings.getBoolean("breach_watch_intro_shown")

        // For example, a saved flag of false with a scanned account saves true and returns true.
        // False with an unscanned account returns false.
        if (!introShown && breachWatchAccount.scanned ) {
            // If the account was already scanned but the intro wasn't seen, mark it as shown.
            setIntroShown()
            introShown = true
        }

        return introShown
    }

    fun setIntroShown(): Boolean =
        settings.save("breach_watch_intro_shown", true)

    fun getBindingLayout(isTablet: Boolean): BindingLayout {
        return if (!isTablet) {
            BindingLayout.FragmentLayout
        } else {
            BindingLayout.DualPaneFabLayout
        }
    }
    /**
     * After the first call the in-memory flag is true, so later calls on this instance skip both
     * writes.
     */
    fun setOpenedBreachWatch() {
        if (!openedBreachWatch) {
            openedBreachWatch = true
            // Clears the drawer's notification dot for BreachWatch when the screen is first
            // opened.
            settings.save("drawer_show_notification_dot_breach_watch", false)
            settings.save("breach_watch_opened", true)
        }
    }

    fun checkForBreachWatchDisabled() {
        breachWatchAccount = accountLoader.getCachedBreachWatchAccount()
        // isDisabled holds no value until this runs, so observers get nothing before the first
        // check.
        isDisabled.value = breachWatchAccount is BreachWatchAccount.Disabled
    }

    fun isBreachWatchDisabled(): LiveData<Boolean> = isDisabled
}
