package com.peldenia.android_apps.keeper.common.activitymonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/****
 * Detects any touch events and emits them to observers so the calling {@link com.peldenia.android_apps.keeper.common.BaseFragmentActivity} can add to the time till auto lock
 *
 * Touch events are only observed; they are never consumed and still reach the children views.
 */
public class ActivityAwareLinearLayout extends LinearLayout implements ActivityAwareView {

    /**
     * Hot subject: touches emitted while nobody subscribes are dropped, and none are replayed to a
     * later subscriber.
     */
    protected PublishSubject<MotionEvent> touchEventSubject = PublishSubject.create();


    public ActivityAwareLinearLayout(Context context) {
        super(context);
    }

    public ActivityAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityAwareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActivityAwareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only events that pass this parent's intercept step are seen; returning false leaves dispatch
     * to the children unchanged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchEventSubject.onNext(ev);
        return false;
    }

    /****
     * This observable should be subscribed to only if needing to be notified a touch has occurred
     * This observable is throttled: it emits the first touch and then ignores further touches for one second
     * @return rx observable of MotionEvents
     */
    @Override
    public Observable<MotionEvent> observeTouchEvents() {
        // Each call wraps the same subject in a new throttled stream; by default throttleFirst
        // times on the computation scheduler, so subscribers are not called on the main thread.
        return touchEventSubject.throttleFirst(1000, TimeUnit.MILLISECONDS);
    }



}
