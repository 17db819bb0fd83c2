/*
 * Shows the finished-tour screen through view binding and forwards the next button's click to the
 * hosting context. That context must implement TourFinishedAndroid11Listener. onAttach sets the
 * listener before onCreateView wires the click, and the binding exists only between onCreateView
 * and onDestroyView.
 */
package com.peldenia.android_apps.keeper.fastfill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.databinding.Autofill11TourFinishedBinding

class TourFinishedAndroid11Fragment : BaseFragment() {


    private var _binding: Autofill11TourFinishedBinding? = null
    /**
     * Throws if read outside the view's lifetime, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var listener: TourFinishedAndroid11Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        _binding = Autofill11TourFinishedBinding.inflate(inflater, container, false)

        binding.autofillTourNext.setOnClickListener {
            listener.okClicked()
        }

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TourFinishedAndroid11Listener) {
            listener = context
        } else {
            // Fails at attach time, so the lateinit listener is never read while unset.
            throw java.lang.IllegalArgumentException("context must implement ${TourFinishedAndroid11Listener::class.java.simpleName}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view references after its view is destroyed.
        _binding = null
    }

    interface TourFinishedAndroid11Listener {
        fun okClicked()
    }

    companion object {
        @JvmField
        val TAG: String = TourFinishedAndroid11Fragment::class.java.simpleName

        @JvmStatic
        fun newInstance() : TourFinishedAndroid11Fragment {
            return TourFinishedAndroid11Fragment()
        }
    }
}
