/*
 * Waits for the first draw of a registered activity's window and then sets b so that later calls
 * to a() return at once. a() adds one draw listener per new activity. When that activity draws,
 * the listener's runnable calls the hardware config step, sets b, removes its own listener and
 * empties the activity set.
 */
package com.bumptech.glide.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final class FirstFrameWaiter implements FrameWaiter {
    /**
     * Written by the draw runnable and read by a(); volatile makes that write visible to callers
     * on any thread.
     */
    volatile boolean b;
    /**
     * Weak-keyed set, so a destroyed activity can be collected. add() returns false for an
     * activity already present, which stops a second listener being added.
     */
    final Set<Activity> a = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    @Override
    public void a(Activity activity) {
        if (this.b || !this.a.add(activity)) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                // Keeps a reference to the listener for the runnable, because inside the Runnable
                // "this" would mean the Runnable rather than the listener.
                ViewTreeObserver.OnDrawListener listener = this;
                Util.u(new Runnable() {
                    @Override
                    public void run() {
                        HardwareConfigState.b().h();
                        FirstFrameWaiter.this.b = true;
                        FirstFrameWaiter.b(decorView, listener);
                        FirstFrameWaiter.this.a.clear();
                    }
                });
            }
        });
    }

    static void b(View view, ViewTreeObserver.OnDrawListener onDrawListener) {
        view.getViewTreeObserver().removeOnDrawListener(onDrawListener);
    }
}
