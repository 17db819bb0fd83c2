/*
 * Shows the two-factor channels passed in the fragment arguments and reports the user's choice to
 * the parent through the fragment result API. A channel tap goes from the adapter's click listener
 * to the view model, which posts a view event. The observer turns that event into a
 * ChannelSelected result under SELECT_CHANNEL_RESULT_KEY, while Cancel posts Canceled directly.
 * Parents read either result with getSelectChannelResult. The arguments must hold TwoFactorAuth
 * params; onCreate checks this before onCreateView casts them.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.authentication.selectchannel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.twofactorimpl.databinding.TwoFactorSelectChannelBinding
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.peldenia.android_apps.keeper.utilsui.theme.background.BackgroundImage
import com.veltalix.proto.Authentication
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TwoFactorSelectChannelFragment : Hilt_TwoFactorSelectChannelFragment() {
    companion object {
        const val SELECT_CHANNEL_RESULT_KEY = "SELECT_CHANNEL_RESULT_KEY"
        private const val CHANNEL_RESULT_KEY = "CHANNEL_INFO_KEY"
        @JvmStatic
        fun newInstance(args: Bundle) = TwoFactorSelectChannelFragment().apply {
            arguments = args
        }

        @JvmStatic
        fun getSelectChannelResult(bundle: Bundle): SelectChannelResult? {
            if (!bundle.containsKey(CHANNEL_RESULT_KEY))
                return null
            return CoreUtils.getParcelable(bundle, CHANNEL_RESULT_KEY, SelectChannelResult::class.java)
        }
        @JvmField
        val TAG: String = TwoFactorSelectChannelFragment::class.java.simpleName
    }

    private val viewModel by viewModels<TwoFactorSelectChannelViewModel>()
    private var _binding: TwoFactorSelectChannelBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var twoFactorActivityParams: TwoFactorActivityParams
    private lateinit var adapter: TwoFactorSelectChannelAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing params fail here at creation, so a fragment built without newInstance arguments
        // crashes at once rather than later.
        twoFactorActivityParams = TwoFactorActivityReference.getTwoFactorActivityParams(requireArguments())
            ?: throw IllegalStateException("${TwoFactorActivityParams::class.java.simpleName} not found")
        viewModel.apply {
            this.twoFactorActivityParams = this@TwoFactorSelectChannelFragment.twoFactorActivityParams
        }
        // Any other subtype is rejected here so that the cast in onCreateView cannot fail.
        if (twoFactorActivityParams !is TwoFactorActivityParams.TwoFactorAuth) {
            throw IllegalStateException("invalid ${TwoFactorActivityParams::class.java.simpleName} type '${twoFactorActivityParams::class.java.simpleName}'")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TwoFactorSelectChannelBinding.inflate(inflater, container, false).apply {
            viewModel = this@TwoFactorSelectChannelFragment.viewModel
            // Giving the binding the view lifecycle owner lets LiveData used in the layout update
            // only while this view exists.
            lifecycleOwner = this@TwoFactorSelectChannelFragment.viewLifecycleOwner
        }

        ThemeUtil.applyBackgroundImage(requireActivity(), BackgroundImage.VAULT_OUTLINE)

        val twoFactorChannelInfo = (twoFactorActivityParams as TwoFactorActivityParams.TwoFactorAuth).twoFactorChannelInfo


        adapter = TwoFactorSelectChannelAdapter(twoFactorChannelInfo).apply {
            clickListener = channelClickListener
        }
        binding.twoFactorChannelRecyclerView.adapter = adapter

        // Cancel bypasses the view model and posts the Canceled result at once.
        binding.cancel.setOnClickListener {
            val result = Bundle().apply {
                putParcelable(CHANNEL_RESULT_KEY, SelectChannelResult.Canceled)
            }
            setFragmentResult(SELECT_CHANNEL_RESULT_KEY, result)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner drops the observer with the view, so a recreated view
        // does not register a second one.
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    private fun setChannelResult(channelInfo: Authentication.TwoFactorChannelInfo) {
        val result = Bundle().apply {
            putParcelable(CHANNEL_RESULT_KEY, SelectChannelResult.ChannelSelected(channelInfo))
        }
        setFragmentResult(SELECT_CHANNEL_RESULT_KEY, result)
    }

    private val viewEventObserver =
        ViewEventObserver<TwoFactorSelectChannelViewEvent> { event ->
            when (event) {
                is TwoFactorSelectChannelViewEvent.ChannelSelected -> {
                    setChannelResult(event.channelInfo)
                }
            }
        }

    /**
     * Clicks go through the view model rather than setting the result here, so every selection
     * arrives via viewEvents.
     */
    private val channelClickListener = object : TwoFactorSelectChannelAdapter.TwoFactorChannelClickListener {
        override fun onClick(channelInfo: Authentication.TwoFactorChannelInfo) {
            viewModel.channelClicked(channelInfo)
        }
    }
}
