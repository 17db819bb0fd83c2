package com.peldenia.android_apps.keeper.keeperfill.payment

import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the user's profile for the KeeperFill payment views and saves the cards edited there.
 * It registers itself with the view on creation.
 */
class KeeperFillPresenter(
    private val view: PaymentContract.KeeperFillView,
    private val profileHelper: ProfileHelper
) : PaymentContract.KeeperFillPresenter {

    /** The latest profile; every edit swaps in a new FullProfile and saves it. */
    private var fullProfile: FullProfile = FullProfile.newFullProfile()
    private val compositeSubscription = CompositeDisposable()

    init {
        view.setPresenter(this)
    }

    override fun subscribe() {
        compositeSubscription.add(
            profileHelper.retrieve()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profile ->
                    fullProfile = profile
                    view.onProfileLoaded(profile)
                }, {
                    view.showNetworkErrorMessage()
                })
        )
    }

    override fun unsubscribe() {
        compositeSubscription.clear()
    }

    override fun addPaymentCard(originalCard: PaymentCard?, newPaymentCard: PaymentCard) {
        val profile = fullProfile.profile()
        val newProfile = if (originalCard == null) {
            profile.addPaymentCard(newPaymentCard)
        } else {
            profile.updatePaymentCard(originalCard, newPaymentCard)
        }
        fullProfile = FullProfile(newProfile, fullProfile.fullName(), fullProfile.picture())
        profileHelper.update(fullProfile)
    }
}
