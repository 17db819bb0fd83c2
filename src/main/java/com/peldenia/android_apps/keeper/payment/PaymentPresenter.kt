/*
 * Keeps an in-memory FullProfile and applies each card or address edit by building a new Profile
 * and wrapping it in a new FullProfile that keeps the old name and picture. It then saves the
 * result through ProfileHelper. subscribe loads the stored profile and must complete before edits,
 * otherwise they apply to the empty default profile. Removing an address first clears it as the
 * billing address of every card that references it, and each such card is saved separately through
 * addPaymentCard.
 */
package com.peldenia.android_apps.keeper.payment

import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Profile
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Calls view.setPresenter in init, so the view is linked as soon as the presenter is built.
 */
class PaymentPresenter(
    var view: PaymentContract.PaymentInfoView,
    private val profileHelper: ProfileHelper
) : PaymentContract.PaymentInfoPresenter {

    /**
     * Replaced wholesale after every edit and after a successful load. Until then it is the empty
     * profile from newFullProfile.
     */
    @JvmField
    var fullProfile: FullProfile = FullProfile.newFullProfile()
    private val compositeSubscription = CompositeDisposable()

    init {
        view.setPresenter(this)
    }

    /**
     * clear disposes the current subscriptions but leaves the composite usable, so subscribe can
     * be called again later.
     */
    override fun unsubscribe() {
        compositeSubscription.clear()
    }

    override fun saveProfile(profileAndName: FullProfile) {
        profileHelper.update(profileAndName)
    }

    /**
     * When editing, it returns without any change if the profile has no card list. The view is
     * told about the update before the new profile is built and saved.
     */
    override fun addPaymentCard(originalCard: PaymentCard?, newPaymentCard: PaymentCard) {
        val profile: Profile = fullProfile.profile()

        val newProfile = if (originalCard == null) {
            // new card
            profile.addPaymentCard(newPaymentCard)
        } else {
            // update edited card
            profile
                    .paymentCards() ?: return
            view.onPaymentCardUpdated(newPaymentCard)
            profile.updatePaymentCard(originalCard, newPaymentCard)
        }
        // The name and picture are carried over unchanged, and the new profile is saved on every
        // path that reaches this line.
        fullProfile = FullProfile(newProfile, fullProfile.fullName(), fullProfile.picture())
        profileHelper.update(fullProfile)
    }

    /**
     * Does nothing if the profile has no card list. Otherwise it saves first and then notifies the
     * view.
     */
    override fun removePaymentCard(paymentCard: PaymentCard) {
        val profile: Profile = fullProfile.profile()

        profile.paymentCards() ?: return
        val newProfile: Profile = profile.removePaymentCard(paymentCard)
        fullProfile = FullProfile(newProfile, fullProfile.fullName(), fullProfile.picture())

        profileHelper.update(fullProfile)
        view.onPaymentCardDeleted(paymentCard)
    }

    override fun updateDefaultPaymentCard(paymentCard: PaymentCard) {
        val newProfile = fullProfile.profile()
            .updateDefaultPaymentCard(paymentCard)
        fullProfile = FullProfile(
            newProfile,
            fullProfile.fullName(),
            fullProfile.picture()
        )
        profileHelper.update(fullProfile)
    }

    /**
     * Does nothing if the profile has no address list. Card references are cleared before the
     * address itself is removed.
     */
    override fun removeAddress(address: Address) {
        val profile: Profile = fullProfile.profile()
        val paymentCards = profile.paymentCards()

        profile.addresses() ?: return

        if (paymentCards != null) {
            removeAddressFromPaymentCard(address)
        }

        // Re-reads fullProfile instead of the local profile, because removeAddressFromPaymentCard
        // replaced it. Using the local profile would lose those card edits.
        val newProfile: Profile = fullProfile.profile().removeAddress(address)
        fullProfile = FullProfile(
            newProfile,
            fullProfile.fullName(),
            fullProfile.picture()
        )

        profileHelper.update(fullProfile)
        view.onAddressRemoved()
    }

    private fun removeAddressFromPaymentCard(address: Address) {
        // Iterates a snapshot, because each addPaymentCard call below replaces fullProfile while
        // the loop runs.
        val paymentCards = ArrayList(fullProfile.profile().paymentCards())
        for (card in paymentCards) {
            val paymentCardUID = card.billingAddressUid()
            // Cards with no billing uid are skipped, and so are cards that point to another
            // address.
            if (paymentCardUID != null && paymentCardUID == address.uid()) {
                // The card is rebuilt with an empty billing address uid.
                val newPaymentCard = card.toBuilder().billingAddressUid("").build()
                // Goes through the edit branch, so every matching card triggers
                // onPaymentCardUpdated and its own save.
                addPaymentCard(card, newPaymentCard)
            }
        }
    }

    override fun addAddress(
        originalAddress: Address?,
        newAddress: Address
    ) {
        val profile: Profile = fullProfile.profile()
        // A non-null original is replaced, otherwise newAddress is added.
        val newProfile = if (originalAddress != null) {
            profile.updateAddress(originalAddress, newAddress)
        } else {
            profile.addAddress(newAddress)
        }
        fullProfile = FullProfile(newProfile, fullProfile.fullName(), fullProfile.picture())
        profileHelper.update(fullProfile)
    }

    override fun updateDefaultAddress(address: Address) {
        val newProfile = fullProfile.profile()
            .updateDefaultAddress(address)
        fullProfile =
            FullProfile(newProfile, fullProfile.fullName(), fullProfile.picture())
        profileHelper.update(fullProfile)
    }

    /**
     * Retrieval runs on the io scheduler and results arrive on the main thread. doOnSubscribe sits
     * below subscribeOn, so showProgress runs on the thread that calls subscribe.
     */
    override fun subscribe() {
        compositeSubscription.add(
            profileHelper.retrieve()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(object : Consumer<Disposable> {
                    @Throws(Exception::class)
                    override fun accept(disposable: Disposable) {
                        view.showProgress()
                    }
                }).subscribe(
                    object : Consumer<FullProfile> {
                        @Throws(Exception::class)
                        override fun accept(profileAndName: FullProfile) {
                            // Stored before the view is loaded, so later edits start from the
                            // retrieved profile.
                            fullProfile = profileAndName
                            view.loadPaymentInfoView(profileAndName)
                            view.hideProgress()
                        }
                    },
                    object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(error: Throwable) {
                            // Progress is hidden on both success and error. fullProfile keeps its
                            // previous value when an error occurs.
                            view.hideProgress()
                            view.showGenericError(error.message)
                        }
                    })
        )
    }
}
