package com.peldenia.android_apps.keeper.otpimpl

import com.peldenia.android_apps.keeper.otpapi.ObservedTotp
import com.peldenia.android_apps.keeper.otpapi.TotpEmitter
import com.peldenia.android_apps.keeper.otpapi.TotpEmitterInputData
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator
import com.peldenia.android_apps.keeper.otpapi.TotpRefreshCalculator

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Emits TOTP codes for many entries into one Flowable, each entry on its own timer.
 */
class MultiTotpEmitter(
    private val generator: TotpGenerator,
    private val refreshCalculator: TotpRefreshCalculator
) : TotpEmitter {

    /**
     * Allows one active emit at a time. stop() clears it, and each timer then ends at its next
     * tick.
     */
    private val running = AtomicBoolean(false)

    override fun emit(totpEmitterInputDataList: List<TotpEmitterInputData>): Flowable<ObservedTotp> {
        // A second emit while running gets an empty Flowable. Only the first caller receives
        // codes until stop().
        if (!running.compareAndSet(false, true)) {
            return Flowable.empty()
        }

        // BUFFER keeps every code when the subscriber is slow, with no bound. An empty list gives
        // a Flowable that never emits or completes.
        return Flowable.create({ emitter ->
            totpEmitterInputDataList.emitTotps(emitter)
        }, BackpressureStrategy.BUFFER)
    }

    override fun stop() {
        running.set(false)
    }

    private fun List<TotpEmitterInputData>.emitTotps(emitter: FlowableEmitter<ObservedTotp>) {
        // Each interval ticks on its own scheduler thread, so onNext calls must be serialized.
        val serializedEmitter = emitter.serialize()
        val disposables = CompositeDisposable()
        serializedEmitter.setDisposable(disposables)
        forEach { totpEmitterInputData ->
            // Emit once right away, then again at every refresh of the code
            disposables.add(Observable.interval(
                refreshCalculator.secondsUntilRefresh(totpEmitterInputData.period).toLong(),
                totpEmitterInputData.period.toLong(),
                TimeUnit.SECONDS
            )
                .startWith(0L)
                .takeWhile { running.get() }
                .map { buildObservedTotp(totpEmitterInputData) }
                .subscribe(
                    { totp -> if (!serializedEmitter.isCancelled) serializedEmitter.onNext(totp) },
                    {}
                ))
        }
    }

    /**
     * period is always the full period, even for the first code emitted partway through a
     * period.
     */
    private fun buildObservedTotp(totpEmitterInputData: TotpEmitterInputData) = ObservedTotp(
        totp = generator.generateFromBase32(
            totpEmitterInputData.secret,
            totpEmitterInputData.period,
            TotpGenerator.fromString(totpEmitterInputData.algorithm),
            totpEmitterInputData.digits
        ),
        period = totpEmitterInputData.period,
        totpId = totpEmitterInputData.totpId,
        recordTitle = totpEmitterInputData.recordTitle,
        recordUid = totpEmitterInputData.recordUid
    )

    companion object {
        private val TAG: String = MultiTotpEmitter::class.java.simpleName
    }
}
