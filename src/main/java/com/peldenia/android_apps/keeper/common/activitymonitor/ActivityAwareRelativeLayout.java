package com.peldenia.android_apps.keeper.common.activitymonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/****
 * Detects any touch events and emits them to observers so the calling {@link com.peldenia.android_apps.keeper.common.BaseFragmentActivity} can add to the time till auto lock
 *
 * Touch events are only observed; they are never consumed and still reach the children views.
 */

public class ActivityAwareRelativeLayout extends RelativeLayout implements ActivityAwareView {

    private static final String TAG = ActivityAwareRelativeLayout.class.getSimpleName();

    /**
     * Hot subject: nothing is buffered, so a touch emitted before anyone subscribes is lost for
     * good.
     */
    protected PublishSubject<MotionEvent> touchEventSubject = PublishSubject.create();

    public ActivityAwareRelativeLayout(Context context) {
        super(context);
    }

    public ActivityAwareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityAwareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActivityAwareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event reaching this intercept step is pushed, before any throttling.
        touchEventSubject.onNext(ev);
        // Returning false means this layout never takes over the gesture.
        return false;
    }

    /****
     * This observable should be subscribed to only if needing to be notified a touch has occurred
     * This observable is throttled: it emits the first touch and then ignores further touches for one second
     * @return rx observable of MotionEvents
     */
    @Override
    public Observable<MotionEvent> observeTouchEvents() {
        // A new throttled stream over the shared subject on each call; with the default scheduler
        // the subscriber runs on a computation thread, not the main one.
        return touchEventSubject.throttleFirst(1000, TimeUnit.MILLISECONDS);
    }
}
