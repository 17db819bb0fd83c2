/*
 * Pushes every touch that reaches this ScrollView's interception hook into an event subject and
 * exposes those touches as a stream throttled over a 1000 ms window. Unlike a plain observer that
 * always returns false, it hands the interception decision back to ScrollView, so scrolling keeps
 * working.
 */
package com.peldenia.android_apps.keeper.activitymonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityEventSource;
import unnamed.EventStream;
import unnamed.EventSubject;

/**
 * ScrollView that reports MotionEvents.
 *
 */

public class ActivityAwareScrollView extends ScrollView implements ActivityEventSource {
    /**
     * Created in every constructor, so publish and throttle never find it unset.
     */
    protected EventSubject<MotionEvent> touchEvents;

    public ActivityAwareScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchEvents = EventSubject.create();
    }

    public ActivityAwareScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchEvents = EventSubject.create();
    }

    public ActivityAwareScrollView(Context context) {
        super(context);
        touchEvents = EventSubject.create();
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchEvents.publish(ev);
        // The event is only observed; ScrollView still decides whether to take over a drag.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Builds a throttled view over the shared subject on each call, with a 1000 ms window.
     */
    @Override
    public EventStream<MotionEvent> getActivityEvents() {
        return touchEvents.throttle(1000, TimeUnit.MILLISECONDS);
    }
}
