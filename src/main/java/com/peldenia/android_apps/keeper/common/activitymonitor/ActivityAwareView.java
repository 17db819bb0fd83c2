package com.peldenia.android_apps.keeper.common.activitymonitor;

import android.view.MotionEvent;

import io.reactivex.Observable;

/**
 * Interface that contains observeTouchEvents.
 *
 * The {@link com.peldenia.android_apps.keeper.common.activitymonitor.ActivityAwareRelativeLayout},
 * {@link com.peldenia.android_apps.keeper.common.activitymonitor.ActivityAwareLinearLayout},
 * and
 * {@link com.peldenia.android_apps.keeper.common.activitymonitor.ActivityAwareScrollView}
 * layouts implement this interface.
 */
public interface ActivityAwareView {

    /**
     * Subscribers own the returned subscription and must dispose it; the dialog fragment clears
     * its subscriptions on pause.
     */
    Observable<MotionEvent> observeTouchEvents();
}
