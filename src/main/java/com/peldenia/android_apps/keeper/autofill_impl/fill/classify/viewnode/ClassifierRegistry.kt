/*
 * Builds the full set of view-node classification strategies for one locale and returns them
 * ordered by priority. Each call creates fresh strategy and identifier objects; most identifier
 * sets take the Context held by the registry, while the first, last and full name sets are built
 * without it. The list is assembled in a fixed order and then sorted with sortedBy, which is
 * stable, so strategies that report equal priorities keep the order in which they are added here.
 * The result runs from the smallest priority value to the largest.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode

import android.content.Context
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.Address1ClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.Address2ClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.CardSecurityCodeClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.CityClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ExpirationClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ExpirationMonthClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ExpirationYearClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.FirstNameClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.FullNameClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.LastNameClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.LayoutClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.NameOnCardClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.OtpClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.PasswordClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.PaymentCardNumberClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.PhoneClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.StateClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.SuiteClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.UsernameClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ZipClassificationStrategy
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.Address1Identifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.Address2Identifiers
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
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.PaymentCardNumberIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.PhoneIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.StateIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.SuiteIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.UsernameIdentifiers
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ZipIdentifiers
import java.util.Locale

/**
 * The context is held for the registry's lifetime and passed to every identifier set that takes
 * one, on each call.
 */
class ClassifierRegistry(private val context: Context) {
    /**
     * Returns a new list on each call; nothing is cached, so repeated calls rebuild every strategy
     * and identifier set for the given locale.
     */
    fun getAllStrategies(locale: Locale): List<ClassificationStrategy> {
        // Mutable only while being filled; the sorted list returned below is a separate copy.
        val strategies = mutableListOf<ClassificationStrategy>()
        // The layout strategy takes neither identifiers nor the locale, unlike every other entry
        // here.
        strategies.add(LayoutClassificationStrategy())
        // Username and password come first in insertion order; that order only decides ties after
        // sorting.
        strategies.add(UsernameClassificationStrategy(UsernameIdentifiers(context), locale))
        strategies.add(PasswordClassificationStrategy(PasswordIdentifiers(context), locale))
        // Card strategies follow: number, security code, combined expiration, separate month and
        // year, then name on card.
        strategies.add(
            PaymentCardNumberClassificationStrategy(
                PaymentCardNumberIdentifiers(context),
                locale
            )
        )
        strategies.add(
            CardSecurityCodeClassificationStrategy(
                CardSecurityCodeIdentifiers(context),
                locale
            )
        )
        strategies.add(
            ExpirationClassificationStrategy(ExpirationIdentifiers(context), locale)
        )
        // Month and year get their own strategies next to the combined expiration one.
        strategies.add(
            ExpirationMonthClassificationStrategy(
                ExpirationMonthIdentifiers(context),
                locale
            )
        )
        strategies.add(
            ExpirationYearClassificationStrategy(
                ExpirationYearIdentifiers(context),
                locale
            )
        )
        strategies.add(
            NameOnCardClassificationStrategy(
                NameOnCardIdentifiers(context),
                locale
            )
        )
        // These three identifier sets are constructed without the context, unlike their
        // neighbours.
        strategies.add(FirstNameClassificationStrategy(FirstNameIdentifiers(), locale))
        strategies.add(LastNameClassificationStrategy(LastNameIdentifiers(), locale))
        strategies.add(FullNameClassificationStrategy(FullNameIdentifiers(), locale))
        // Address strategies follow: two street lines, suite, city, state and zip.
        strategies.add(Address1ClassificationStrategy(Address1Identifiers(context), locale))
        strategies.add(Address2ClassificationStrategy(Address2Identifiers(context), locale))
        strategies.add(SuiteClassificationStrategy(SuiteIdentifiers(context), locale))
        strategies.add(CityClassificationStrategy(CityIdentifiers(context), locale))
        strategies.add(
            StateClassificationStrategy(
                StateIdentifiers(context),
                locale
            )
        )
        strategies.add(ZipClassificationStrategy(ZipIdentifiers(context), locale))
        // Phone and one-time-code strategies close the insertion order, so they come last among
        // any strategies with equal priority.
        strategies.add(
            PhoneClassificationStrategy(
                PhoneIdentifiers(context),
                locale
            )
        )
        strategies.add(OtpClassificationStrategy(OtpIdentifiers(context), locale))
        // A new strategy is added above; its place after sorting is set by getPriority, with
        // insertion order only breaking ties. Example: if two strategies both report priority 5,
        // the one added earlier stays ahead in the result.
        return strategies.sortedBy { it.getPriority() }
    }
}
