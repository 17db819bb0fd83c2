/*
 * Merges TOTP codes for several secrets into one Flowable. Each input gets its own interval
 * stream, and each tick of that stream builds a code from the Base32-decoded secret. All the
 * streams share one serialized emitter. A shared running flag lets only one observe call at a time
 * get a live stream, and stop() ends every stream at its next tick.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation

import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter
import com.peldenia.android_apps.keeper.common.totp.TotpEmitterInputData
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator
import com.peldenia.android_apps.keeper.common.util.encryption.totp.TotpGenerator
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.apache.commons.codec.binary.Base32
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class MultiTotpEmitter(
    private val totpGenerator: TotpGenerator,
    private val totpRefreshCalculator: TotpRefreshCalculator
) : TotpEmitter {

    companion object {
        private const val TAG = "MultiTotpEmitter"
    }

    /**
     * Set by the first observe call and cleared only by stop(); while it is true, other observe
     * calls get an empty Flowable.
     */
    private val running = AtomicBoolean(false)

    override fun stop() {
        running.set(false)
    }

    override fun observe(totpEmitterInputData: TotpEmitterInputData): Flowable<ObservedTotp> {
        return observe(listOf(totpEmitterInputData))
    }

    override fun observe(totpEmitterInputDataList: List<TotpEmitterInputData>): Flowable<ObservedTotp> {
        if (running.compareAndSet(false, true)) {
            return Flowable.create<ObservedTotp>(
                { emitter ->
                    val serializedEmitter = emitter.serialize()
                    val disposables = CompositeDisposable()
                    // Cancelling the Flowable disposes this composite, which unsubscribes every
                    // interval stream at once.
                    serializedEmitter.setDisposable(disposables)
                    // Example: with period 30 and secondsUntilNextCode returning 12, startWith
                    // gives a code at 0s, then the interval fires at 12s, 42s, 72s; takeWhile
                    // completes the stream on the first tick after stop().
                    totpEmitterInputDataList.forEach { totpEmitterInputData ->
                        val totpObservable = Observable.interval(
                            totpRefreshCalculator.secondsUntilNextCode(totpEmitterInputData.period),
                            totpEmitterInputData.period.toLong(),
                            TimeUnit.SECONDS
                        )
                            .startWith(0L)
                            .takeWhile { running.get() }
                            .map { generateTotp(totpEmitterInputData) }
                        // The error callback does nothing, so a failed stream stops emitting while
                        // the other streams and the Flowable stay open.
                        disposables.add(totpObservable.subscribe(
                            { observedTotp: ObservedTotp ->
                                if (!serializedEmitter.isCancelled) {
                                    serializedEmitter.onNext(observedTotp)
                                }
                            },
                            {}
                        ))
                    }
                },
                BackpressureStrategy.BUFFER
            )
        }

        // Reached while another subscription is running; the caller gets a Flowable that completes
        // at once.
        return Flowable.empty<ObservedTotp>()
    }

    private fun generateTotp(input: TotpEmitterInputData): ObservedTotp {
        val code = totpGenerator.generateTotpString(
            decode(input.secret),
            input.period,
            TotpGenerator.getAlgorithm(input.algorithm),
            input.digits
        )

        return ObservedTotp(
            code,
            input.period,
            input.totpId,
            input.recordTitle,
            input.recordUid
        )
    }

    private fun decode(secret: String): ByteArray {
        val codec: Base32 = Base32()
        return codec.decode(secret)
    }
}
