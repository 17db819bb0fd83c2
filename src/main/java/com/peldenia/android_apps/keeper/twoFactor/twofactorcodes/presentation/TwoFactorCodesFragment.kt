/*
 * Shows a list of TOTP codes for records and sends taps back to a view model taken from the host
 * activity. The view model is fetched in onCreate, before the view exists, and the adapter's two
 * click listeners pass a record uid to it. After the activity is created, the fragment subscribes
 * to the view model's stream of observed codes and hands each one to the adapter. It also watches
 * one-shot view effects, which copy a code to the clipboard. Loading starts on each resume,
 * stopping halts code emissions and adapter animation, and subscriptions are cleared when the view
 * is destroyed.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class TwoFactorCodesFragment : BaseFragment() {

    companion object {
        val TAG: String = TwoFactorCodesFragment::class.java.simpleName

        fun newInstance() = TwoFactorCodesFragment()
    }

    private lateinit var viewModel: TwoFactorCodesViewModel
    private lateinit var totpCodesRecyclerView: RecyclerView
    private lateinit var adapter: TwoFactorCodesAdapter
    private val disposables = CompositeDisposable()

    /**
     * Only non-null values reach the adapter, which is built in onCreateView before
     * onActivityCreated subscribes this consumer.
     */
    private val disposableObservedTotpObserver = Consumer<ObservedTotp> { totpObserved ->
        totpObserved?.also { adapter.setObservedTotp(it) }
    }

    private val disposableErrorObserver = Consumer<Throwable> {
        // Errors are ignored.
    }

    private val viewEffectsObserver = Observer<TwoFactorCodesViewEffects> { viewEffects ->
        when (viewEffects) {
            is TwoFactorCodesViewEffects.CopyTotpToClipboard -> handleCopyTotpToClipboard(viewEffects)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit and set only here, so every later lifecycle method depends on an
        // activity being present at this point.
        activity?.also { activity -> viewModel = TwoFactorCodesActivity.obtainViewModel(activity) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.two_factor_codes_layout, container, false).apply {
            totpCodesRecyclerView = findViewById(R.id.totpCodesRecyclerView)
        }

        adapter = TwoFactorCodesAdapter().apply {
            // Stable ids let RecyclerView keep row views matched to items across updates, so the
            // adapter must give a consistent id for each item.
            setHasStableIds(true)
            copyTotpClickListener = (object : TwoFactorCodesAdapter.TotpClickedListener {
                override fun clicked(recordUid: String) {
                    viewModel.copyRecordTotpClicked(recordUid)
                }
            })
            launchRecordClickListener = (object : TwoFactorCodesAdapter.TotpClickedListener {
                override fun clicked(recordUid: String) {
                    viewModel.launchRecordDetailClicked(recordUid)
                }
            })
        }

        totpCodesRecyclerView.adapter = adapter

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        disposables.add(
            viewModel.observeObservedTotp()
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObservedTotpObserver, disposableErrorObserver)
        )
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not stack observers.
        viewModel.viewEffectsLiveData().observe(viewLifecycleOwner, viewEffectsObserver)
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the current subscriptions but leaves the container usable, so a new
        // view can add subscriptions again.
        if (!disposables.isDisposed) disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume restarts code updates after onStop halted them.
        viewModel.loadRecordTwoFactorCodes()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopTotpEmissions()
        adapter.stopAnimation(totpCodesRecyclerView)
    }

    private fun handleCopyTotpToClipboard(viewEffects: TwoFactorCodesViewEffects.CopyTotpToClipboard) {
        copyToClipboard(viewEffects.totp)
    }

    private fun copyToClipboard(content: String) {
        ClipboardManager().copyToClipboard(activity, content, false, true)
    }

}
