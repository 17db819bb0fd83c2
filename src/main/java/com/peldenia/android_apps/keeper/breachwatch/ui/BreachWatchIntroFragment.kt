/*
 * Shows the BreachWatch intro screen and forwards its two button taps to the host activity, which
 * must implement FragmentInterface. onAttach takes that interface from the context. onCreateView
 * inflates the binding and wires the buttons. onActivityCreated then builds the activity-scoped
 * view model and picks the paid or standard wording. The binding exists only from onCreateView to
 * onDestroyView, so every text change must happen inside that window.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.breachwatch.databinding.FragmentBreachWatchIntroBinding
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchIntroViewModel
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

class BreachWatchIntroFragment : BaseFragment() {

    /**
     * Callbacks the host activity must provide; the fragment only reports the taps and leaves
     * navigation to the host.
     */
    interface FragmentInterface {
        fun onLetsBeginClicked()
        fun onCloseClicked()
    }

    private var _binding: FragmentBreachWatchIntroBinding? = null
    private lateinit var fragmentInterface: FragmentInterface
    private lateinit var viewModel: BreachWatchIntroViewModel
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * The provider is scoped to the activity, so the factory runs only when the activity's store
     * has no instance yet, and later calls return that same view model.
     */
    private fun getViewModel(activity: FragmentActivity) = ViewModelProvider(activity, object : ViewModelProvider.Factory {
        @Suppress("Unchecked_Cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This factory builds only BreachWatchIntroViewModel, and any other class request
            // fails at once.
            if (modelClass != BreachWatchIntroViewModel::class.java) {
                throw IllegalArgumentException("Unknown model class $modelClass")
            }

            // Wires the account loader from an API client with no progress UI and from
            // database-backed settings.
            val api = API(activity.applicationContext, API.ProgressType.NONE)
            val settings = Settings(Database.getDB(), EncrypterFactory)
            val accountLoader = BreachWatchAccountLoader(settings, AccountSummaryModel(api))

            return BreachWatchIntroViewModel(accountLoader) as T
        }

    }).get(BreachWatchIntroViewModel::class.java)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement FragmentInterface makes this cast throw a
        // ClassCastException during attach.
        fragmentInterface = context as FragmentInterface
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBreachWatchIntroBinding.inflate(inflater, container, false)

        binding.letsBegin.setOnClickListener { fragmentInterface.onLetsBeginClicked() }
        binding.close.setOnClickListener { fragmentInterface.onCloseClicked() }

        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view is not held; the binding accessor throws
        // after this.
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // When lifecycleActivity is null, nothing is assigned, and the layout's own title and
        // message stay shown.
        lifecycleActivity?.let {
            viewModel = getViewModel(it)
            if (viewModel.isPaidBreachWatchUser()) {
                showPaidIntro()
            } else {
                showStandardIntro()
            }
        }
    }

    private fun showStandardIntro() {
        // GONE also frees the title's space, so the message moves up in its place.
        binding.title.visibility = View.GONE
        binding.message.text = getString(R.string.breachwatch_intro_message)
    }

    private fun showPaidIntro() {
        binding.title.text = getString(R.string.breachwatch_great_decision)
        binding.message.text = getString(R.string.breachwatch_active_message)
    }

    companion object {
        val TAG = "BreachWatchIntroFragment"
        fun newInstance() = BreachWatchIntroFragment()
    }
}
