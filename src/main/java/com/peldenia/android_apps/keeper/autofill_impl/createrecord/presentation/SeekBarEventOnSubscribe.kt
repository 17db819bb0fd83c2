/*
 * Turns a SeekBar's change callbacks into an RxJava stream of SeekBarEvent values. Subscribing
 * installs a listener that forwards each progress change and each touch start or stop, paired with
 * the bar's current progress. Disposing removes that listener. Each subscription also emits the
 * current progress right away.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import android.widget.SeekBar
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable

class SeekBarEventOnSubscribe(private val seekBar: SeekBar) : ObservableOnSubscribe<SeekBarEvent> {

    companion object {
        private val TAG = SeekBarEventOnSubscribe::class.java.simpleName
    }

    override fun subscribe(emitter: ObservableEmitter<SeekBarEvent>) {

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!emitter.isDisposed) {
                    // This reads the bar's current progress instead of the callback's progress
                    // argument, and falls back to 0 if no SeekBar is passed in.
                    emitter.onNext(SeekBarEvent(SeekBarEvent.SeekBarState.ProgressChanged, seekBar?.progress ?: 0))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (!emitter.isDisposed) {
                    emitter.onNext(SeekBarEvent(SeekBarEvent.SeekBarState.StartTrackingTouch, seekBar?.progress ?: 0))
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (!emitter.isDisposed) {
                    emitter.onNext(SeekBarEvent(SeekBarEvent.SeekBarState.StopTrackingTouch, seekBar?.progress ?: 0))
                }
            }
        })

        emitter.setDisposable(object : Disposable {
            override fun isDisposed() = false

            override fun dispose() {
                // A SeekBar holds only one change listener, so clearing it stops every callback on
                // this bar.
                seekBar.setOnSeekBarChangeListener(null)
            }
        })

        // The starting value is tagged StopTrackingTouch so subscribers get the current progress
        // right away, as if a drag had just ended.
        emitter.onNext(SeekBarEvent(SeekBarEvent.SeekBarState.StopTrackingTouch, seekBar.progress))
    }

}
