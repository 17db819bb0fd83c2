/*
 * Makes each value set through setValue reach observers at most once. setValue raises the shared
 * pending flag, and the wrapper added in observe clears that flag atomically before forwarding, so
 * later deliveries of the same value are dropped.
 */
package com.peldenia.android_apps.keeper.utilsui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(final LifecycleOwner owner, final Observer observer) {

        // Deliver each value only once, to the first observer that sees it
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        // Raised before super.setValue so the wrapper finds it set when the value is dispatched.
        pending.set(true);
        super.setValue(t);
    }
}
