/*
 * Pushes every touch that reaches this RelativeLayout's interception hook into an event subject
 * before the children handle it. Listeners get those touches as a stream throttled over a 1000 ms
 * window. The layout never intercepts a gesture itself, so children keep normal touch handling.
 */
package com.peldenia.android_apps.keeper.activitymonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityEventSource;
import unnamed.EventStream;
import unnamed.EventSubject;

/**
 * RelativeLayout that reports MotionEvents.
 *
 */

public class ActivityAwareRelativeLayout extends RelativeLayout implements ActivityEventSource {
    private static final String TAG = "ActivityAwareRelativeLayout";
    /**
     * Created in every constructor, so publish and throttle never find it unset.
     */
    protected EventSubject<MotionEvent> touchEvents;

    public ActivityAwareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchEvents = EventSubject.create();
    }

    public ActivityAwareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchEvents = EventSubject.create();
    }

    public ActivityAwareRelativeLayout(Context context) {
        super(context);
        touchEvents = EventSubject.create();
    }

    /**
     * Publishes the event, then returns false so the gesture always goes on to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchEvents.publish(ev);
        return false;
    }

    /**
     * Builds a throttled view over the shared subject on each call, with a 1000 ms window.
     */
    @Override
    public EventStream<MotionEvent> getActivityEvents() {
        return touchEvents.throttle(1000, TimeUnit.MILLISECONDS);
    }
}
