package com.peldenia.android_apps.keeper.common.sharing

import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.account.AccountPlan

/**
 * Contacts loader that passes selected or typed e-mail addresses to the [ContactsLoaderListener] as chips.
 */
class ComposeContactsLoader(activity: FragmentActivity, accountPlan: AccountPlan, private val listener: ContactsLoaderListener?): ContactsLoaderBase(activity, accountPlan) {

    interface ContactsLoaderListener {
        fun onChipAdded(chip: String)
    }

    companion object {
        const val MAX_CHIPS = 8
    }

    /**
     * Picked suggestions are added as chips without the validity check applied to typed text.
     */
    override fun onEmailSelected(email: String) {
        listener?.onChipAdded(email)
    }

    override fun initSuggestionSources() {
        attachClickListener()
    }

    /**
     * A typed address becomes a chip only when valid; nothing is added while searchFilter is
     * null.
     */
    override fun onSpaceTyped(emailValid: Boolean) {
        searchFilter?.let { filter ->
            if (emailValid) {
                listener?.onChipAdded(filter)
            }
        }
    }

}
