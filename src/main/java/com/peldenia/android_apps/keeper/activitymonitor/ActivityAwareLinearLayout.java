/*
 * Pushes every touch that reaches this LinearLayout's interception hook into an event subject
 * before the children handle it. Listeners get those touches as a stream throttled over a 1000 ms
 * window. The layout never claims a gesture, so normal touch handling is unchanged.
 */
package com.peldenia.android_apps.keeper.activitymonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityEventSource;
import unnamed.EventStream;
import unnamed.EventSubject;

/**
 * LinearLayout that reports MotionEvents.
 *
 */

public class ActivityAwareLinearLayout extends LinearLayout implements ActivityEventSource {
    /**
     * Created in every constructor, so publish and throttle never see it unset.
     */
    protected EventSubject<MotionEvent> touchEvents;

    public ActivityAwareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchEvents = EventSubject.create();
    }

    public ActivityAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchEvents = EventSubject.create();
    }

    public ActivityAwareLinearLayout(Context context) {
        super(context);
        touchEvents = EventSubject.create();
    }

    /**
     * Publishes the event, then returns false so the gesture always continues to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchEvents.publish(ev);
        return false;
    }

    /**
     * Builds a throttled view over the shared subject on each call, using a 1000 ms window.
     */
    @Override
    public EventStream<MotionEvent> getActivityEvents() {
        return touchEvents.throttle(1000, TimeUnit.MILLISECONDS);
    }
}
