/*
 * Process-wide event bus built on a single RxJava PublishSubject: publish pushes an Event to every
 * current subscriber, and observe returns a stream filtered to one EventType. The one shared
 * instance is created eagerly and reached through get. Subscribers see only events published after
 * they subscribe, because a PublishSubject keeps no history.
 */
package com.peldenia.android_apps.keeper.common.sync;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class Bus {
    public enum EventType {
        LOGOUT
    }

    public static class Event {
        public final EventType type;

        public static Event from(final EventType eventType) {
            return new Event(eventType);
        }

        public Event(final EventType type) {
            this.type = type;
        }
    }

    private static Bus self = new Bus();
    private Subject<Event> bus;

    private Bus() {
        bus = PublishSubject.create();
    }

    public static Bus get() {
        return self;
    }

    public Observable<Event> observe(final EventType event) {
        return bus.filter(eventIs(event));
    }

    public void publish(final Event event) {
        bus.onNext(event);
    }

    public static Predicate<Event> eventIs(final EventType type) {
        return event -> event.type == type;
    }

}
