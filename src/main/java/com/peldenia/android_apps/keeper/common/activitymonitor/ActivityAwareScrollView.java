package com.peldenia.android_apps.keeper.common.activitymonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/**
 * Detects any touch events and emits them to observers so the calling BaseFragmentActivity can add to the time till auto lock
 * <p/>
 * Touch events are only observed; they are never consumed and still reach the children views.
 */
public class ActivityAwareScrollView extends ScrollView implements ActivityAwareView {

    /**
     * Hot subject: touches emitted while nothing subscribes are dropped, not replayed later.
     */
    protected PublishSubject<MotionEvent> touchEventSubject = PublishSubject.create();

    public ActivityAwareScrollView(Context context) {
        super(context);
    }

    public ActivityAwareScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityAwareScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActivityAwareScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each event reaching the intercept step is pushed unthrottled; throttling happens only in
        // observeTouchEvents().
        touchEventSubject.onNext(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * This observable should be subscribed to only if needing to be notified a touch has occurred
     * This observable is throttled: it emits the first touch and then ignores further touches for one second
     * @return rx observable of MotionEvents
     */
    @Override
    public Observable<MotionEvent> observeTouchEvents() {
        // Each call returns a separate throttled stream; by default throttleFirst uses the
        // computation scheduler, so subscribers run off the main thread.
        return touchEventSubject.throttleFirst(1000, TimeUnit.MILLISECONDS);
    }
}
