/*
 * Loads the user's FullProfile through profileHelper and keeps the latest copy in fullProfile.
 * Each edit method builds a new profile from that cached copy, reassigns fullProfile and writes it
 * back with profileHelper.update, so edits build on each other. subscribe should run first so
 * edits start from the loaded profile rather than the initial one. Its result reaches the view on
 * the main thread, and unsubscribe cancels a load still in flight.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl

import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.recordtype.domain.RecordDefaults
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class IdentityAndPaymentsPresenter(
        private val view: IdentityAndPaymentsContract.View,
        private val profileHelper: ProfileHelper,
        private val recordDefaults: RecordDefaults
) : IdentityAndPaymentsContract.Presenter {

    private val compositeSubscription = CompositeDisposable()
    /**
     * Starts as FullProfile.newFullProfile(), so edits made before the load finishes build on that
     * value.
     */
    override lateinit var fullProfile: FullProfile

    init {
        fullProfile = FullProfile.newFullProfile()
        view.setPresenter(this)
    }

    override fun unsubscribe() {
        compositeSubscription.clear()
    }

    override fun subscribe() {
        // subscribeOn(io) runs retrieve off the main thread, and observeOn(main) keeps every view
        // call on the UI thread.
        compositeSubscription.add(
            profileHelper.retrieve()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { view.showProgress() }
                .subscribe(
                    { profileAndName ->
                    fullProfile = profileAndName
                    view.loadView(profileAndName)
                    view.hideProgress()
                }, { error ->
                    view.hideProgress()
                    // On failure fullProfile keeps its previous value.
                    view.showGenericError(error.message)
                }
                ))
    }

    override fun saveProfile(profileAndName: FullProfile) {
        // fullProfile is not reassigned here.
        profileHelper.update(profileAndName)
    }

    override fun addPaymentCard(originalCard: PaymentCard?, newPaymentCard: PaymentCard) {
        // A null originalCard means add; otherwise originalCard is replaced by newPaymentCard.
        val updateProfile = fullProfile.profile().run {
            if (originalCard == null)
                addPaymentCard(newPaymentCard)
            else {
                // If the profile has no card list, this return leaves addPaymentCard itself:
                // nothing is saved and the view is not told.
                paymentCards() ?: return
                // The view is notified before the update is built and saved.
                view.onPaymentCardUpdated(newPaymentCard)
                updatePaymentCard(originalCard, newPaymentCard)
            }
        }
        // The name and picture are carried over unchanged; only the profile part is replaced.
        fullProfile = FullProfile(updateProfile, fullProfile.fullName(), fullProfile.picture())
        profileHelper.update(fullProfile)
    }

    override fun removePaymentCard(paymentCard: PaymentCard) {
        val thisProfile = fullProfile.profile()
        // With no card list the method exits without saving or notifying the view.
        thisProfile.paymentCards() ?: return
        val updateProfile = thisProfile.removePaymentCard(paymentCard)
        fullProfile = FullProfile(updateProfile, fullProfile.fullName(), fullProfile.picture())
        profileHelper.update(fullProfile)

        view.onPaymentCardDeleted(paymentCard)
    }

    override fun updateDefaultPaymentCard(paymentCard: PaymentCard) {
        val updateProfile = fullProfile.profile().updateDefaultPaymentCard(paymentCard)
        fullProfile = FullProfile.newFullProfile(updateProfile, fullProfile.fullName(), fullProfile.picture())
        profileHelper.update(fullProfile)

        // The record-level default payment is also reset after the profile's default card changes.
        clearRecordDefaultPayment()
    }

    private fun clearRecordDefaultPayment() {
        // Fire-and-forget: both results are ignored, and the disposable is not added to
        // compositeSubscription, so unsubscribe does not cancel it.
        Observable.fromCallable {
            recordDefaults.clearRecordDefaultPayment()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
    }

    override fun removeAddress(address: Address) {
        val thisProfile = fullProfile.profile()
        val paymentCards = thisProfile.paymentCards()
        thisProfile.addresses() ?: return
        // Each matching card goes through addPaymentCard, which saves and reassigns fullProfile
        // once per card. With two matching cards, that gives two saves before the address save
        // below.
        paymentCards?.let { removeAddressFromPaymentCards(address, it) }

        // This reads fullProfile again rather than thisProfile, so the card edits made above are
        // kept.
        val updateProfile = fullProfile.profile().removeAddress(address)
        fullProfile = FullProfile(updateProfile, fullProfile.fullName(), fullProfile.picture())
        profileHelper.update(fullProfile)

        view.onAddressRemoved()
    }

    // Clears the billing address from every card that references the removed address
    private fun removeAddressFromPaymentCards(address: Address, cardList: List<PaymentCard>) {
        when {
            // An empty list returns before filtering.
            cardList.isNullOrEmpty() -> return
            else -> {
                val cardsToRemoveAddress = cardList.filter { it.billingAddressUid() == address.uid() }
                cardsToRemoveAddress.forEach {
                    val cardWithAddressRemoved = it.toBuilder().billingAddressUid("").build()
                    // Passing the old card as originalCard takes the update branch rather than the
                    // add branch.
                    addPaymentCard(it, cardWithAddressRemoved)
                }
            }
        }
    }

    override fun addAddress(originalAddress: Address?, newAddress: Address) {
        val updatedProfile = fullProfile.profile().run {
            if (originalAddress != null) {
                // The update branch swaps originalAddress for newAddress; a null originalAddress
                // appends newAddress instead.
                updateAddress(originalAddress, newAddress)
            } else {
                addAddress(newAddress)
            }
        }
        fullProfile = FullProfile(updatedProfile, fullProfile.fullName(), fullProfile.picture())
        profileHelper.update(fullProfile)
    }

    override fun updateDefaultAddress(address: Address) {
        val updateProfile = fullProfile.profile().updateDefaultAddress(address)
        fullProfile = FullProfile.newFullProfile(updateProfile, fullProfile.fullName(), fullProfile.picture())
        profileHelper.update(fullProfile)
    }
}
