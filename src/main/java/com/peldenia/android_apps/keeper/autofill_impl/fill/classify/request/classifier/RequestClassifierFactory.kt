/*
 * Creates the four request classifiers with their default dependencies, as new instances on every
 * call, in a fixed order.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

class RequestClassifierFactory {

    fun getRequestClassifiers(): List<RequestClassifier> = listOf(
        AddressRequestClassifier(),
        CredentialRequestClassifier(),
        PaymentCardRequestClassifier(),
        PhoneRequestClassifier()
    )
}
