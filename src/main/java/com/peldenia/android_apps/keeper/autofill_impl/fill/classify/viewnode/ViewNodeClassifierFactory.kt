/*
 * Assembles the ordered set of field classifiers that autofill classification works with, each
 * pairing a classifier with the identifier source it matches against. Every call builds new
 * instances, so no classifier or identifier object is shared between two returned lists. Every
 * classifier except the layout one receives the same locale, which it passes into its matchers and
 * HTML parsing. Most identifier objects also receive the context, while the first-, last- and
 * full-name identifiers are built without it. The returned list keeps the exact order of the add
 * calls below.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode

import android.content.Context

import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.Address1Classifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.Address2Classifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.CardSecurityCodeClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.CityClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ExpirationClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ExpirationMonthClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ExpirationYearClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.FirstNameClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.FullNameClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.LastNameClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.LayoutClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.NameOnCardClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.OtpClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.PasswordClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.PaymentCardNumberClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.PhoneClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.StateClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.SuiteClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.UsernameClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ViewNodeClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ZipClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.Address1Identifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.Address2Identifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.CardNumberIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.CardSecurityCodeIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.CityIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ExpirationIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ExpirationMonthIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ExpirationYearIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.FirstNameIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.FullNameIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.LastNameIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.NameOnCardIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.OtpIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.PasswordIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.PhoneIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.StateIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.SuiteIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.UsernameIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ZipIdentifiers

import java.util.Locale

/**
 * Stateless singleton: it holds no fields, so calls from different places give independent
 * results.
 */
internal object ViewNodeClassifierFactory {
    /**
     * The context must be usable by the identifier constructors that take it, and nothing here
     * checks it. The locale is fixed into each classifier when it is built, so a caller whose
     * locale changes must call this again to get classifiers that match with the new one.
     */
    fun getClassifiers(context: Context, locale: Locale): List<ViewNodeClassifier> {
        // The list is filled as a mutable list inside apply and then copied by toList into a
        // read-only List, so callers cannot add to or remove from the set built here.
        return mutableListOf<ViewNodeClassifier>().apply {
            // This is the only entry built with neither identifiers nor a locale.
            add(LayoutClassifier())
            // Login classifiers come first, then payment card ones, then personal name, postal
            // address, phone and one-time code ones. Any consumer that stops at the first matching
            // classifier depends on this position order.
            add(UsernameClassifier(UsernameIdentifiers(context), locale))
            add(PasswordClassifier(PasswordIdentifiers(context), locale))
            add(PaymentCardNumberClassifier(CardNumberIdentifiers(context), locale))
            add(CardSecurityCodeClassifier(CardSecurityCodeIdentifiers(context), locale))
            // Expiration appears as a combined field and as separate month and year fields, each
            // with its own classifier, so a single node may be tested against all three.
            add(ExpirationClassifier(ExpirationIdentifiers(context), locale))
            add(ExpirationMonthClassifier(ExpirationMonthIdentifiers(context), locale))
            add(ExpirationYearClassifier(ExpirationYearIdentifiers(context), locale))
            add(NameOnCardClassifier(NameOnCardIdentifiers(context), locale))
            // These three name identifier sets are constructed without a context, unlike the rest.
            add(FirstNameClassifier(FirstNameIdentifiers(), locale))
            add(LastNameClassifier(LastNameIdentifiers(), locale))
            add(FullNameClassifier(FullNameIdentifiers(), locale))
            add(Address1Classifier(Address1Identifiers(context), locale))
            add(Address2Classifier(Address2Identifiers(context), locale))
            add(SuiteClassifier(SuiteIdentifiers(context), locale))
            add(CityClassifier(CityIdentifiers(context), locale))
            add(StateClassifier(StateIdentifiers(context), locale))
            add(ZipClassifier(ZipIdentifiers(context), locale))
            add(PhoneClassifier(PhoneIdentifiers(context), locale))
            // Adding a classification means adding one line here with its classifier and
            // identifier pair, and its place in this list sets its place in the returned order.
            add(OtpClassifier(OtpIdentifiers(context), locale))
        }.toList()
    }
}
