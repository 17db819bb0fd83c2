/*
 * Walks a private mutable copy of Region.primaryTLDs from the front. next removes and returns the
 * head, so each TLD is handed out once, and remove drops a TLD that should not be tried.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import com.peldenia.android_apps.keeper.common.api.Region
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import java.util.Collections

class TopLevelDomainIteratorPlus : CrossRegionServerLoginV3.TopLevelDomainSwitcher.TopLevelDomainIterator {

    private val otherTopLevelDomainsToTry = Region.primaryTLDs().toMutableList()

    override fun remove(topLevelDomain: TLD) {
        // Removes the first match only; a TLD not in the list leaves it unchanged.
        otherTopLevelDomainsToTry.remove(topLevelDomain)
    }

    override fun hasNext(): Boolean {
        return otherTopLevelDomainsToTry.isNotEmpty()
    }

    override fun next(): TLD {
        // Throws IndexOutOfBoundsException when empty, so callers check hasNext first.
        return otherTopLevelDomainsToTry.removeAt(0)
    }

    override fun remaining(): List<TLD> {
        // A read-only view, so it reflects later next and remove calls.
        return Collections.unmodifiableList(otherTopLevelDomainsToTry)
    }
}
