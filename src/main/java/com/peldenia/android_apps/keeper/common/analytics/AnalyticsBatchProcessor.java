/*
 * Sends stored analytics events to the sender in batches while the user is logged in. process
 * first claims a class-wide running flag, so only one run proceeds at a time. It then repeatedly
 * loads events from the repository, maps them, sends them, and deletes the loaded entries only
 * after a Success result. The loop stops when the repository returns nothing, a send fails, or 20
 * batches have been handled. The running flag is released in a finally block.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class AnalyticsBatchProcessor {

    private static final String TAG = AnalyticsBatchProcessor.class.getSimpleName();
    /**
     * This flag is static, so the guard is shared by every instance in the process, not just by
     * this object.
     */
    static final AtomicBoolean running = new AtomicBoolean();

    private final LoginStatus loginStatus;
    private final AnalyticsEventRepository analyticsEventRepository;
    private final AnalyticsEventSender analyticsEventSender;
    private final AnalyticsEventMapper analyticsEventMapper;

    @Inject
    AnalyticsBatchProcessor(LoginStatus loginStatus,
                            AnalyticsEventRepository analyticsEventRepository,
                            AnalyticsEventSender analyticsEventSender,
                            AnalyticsEventMapper analyticsEventMapper) {

        Preconditions.checkNotNull(loginStatus, "loginStatus may not be null");
        Preconditions.checkNotNull(analyticsEventRepository, "analyticsEventRepository may not be null");
        Preconditions.checkNotNull(analyticsEventSender, "analyticsEventSender may not be null");
        Preconditions.checkNotNull(analyticsEventMapper, "analyticsEventMapper may not be null");

        this.loginStatus = loginStatus;
        this.analyticsEventRepository = analyticsEventRepository;
        this.analyticsEventSender = analyticsEventSender;
        this.analyticsEventMapper = analyticsEventMapper;
    }

    public void process() {
        // compareAndSet lets only one caller through. A concurrent caller returns at once and does
        // not wait for the running batch.
        if (!availableToRun()) {
            // another run is already in progress
            return;
        }

        // Caps batches, not events: each call makes at most 20 send attempts, however many events
        // each batch holds.
        final int maxToSend = 20;

        try {
            // This early return sits inside the try, so the running flag is still cleared when the
            // user is logged out.
            if (!loginStatus.isLoggedIn()) {
                return;
            }

            boolean sending = true;
            int loopCounter = 0;

            while (sending && loopCounter < maxToSend) {
                final List<EventData> events = getAnalyticsEvents();

                if (!events.isEmpty()) {
                    final List<AnalyticsEvent> analyticsEvents = extractAnalyticsEvents(events);
                    AnalyticsEventSender.AddAnalyticsResult result = sendAnalytics(analyticsEvents);

                    if (result == AnalyticsEventSender.AddAnalyticsResult.Success) {
                        // Deleting only after Success means that after a failed send the loaded
                        // events stay in the repository for a later call.
                        deleteProcessedEvents(events);
                    } else {
                        sending = false;
                    }
                } else {
                    // nothing left to send
                    sending = false;
                }
                loopCounter++;
            }
        } finally {
            clearRunningStatus();
        }
    }

    private List<AnalyticsEvent> extractAnalyticsEvents(List<EventData> eventData) {
        return analyticsEventMapper.extractAnalyticsEvents(eventData);
    }

    private boolean availableToRun() {
        return running.compareAndSet(false, true);
    }

    private void clearRunningStatus() {
        running.set(false);
    }

    private AnalyticsEventSender.AddAnalyticsResult sendAnalytics(final List<AnalyticsEvent> analyticsEvents) {
        return analyticsEventSender.send(analyticsEvents);
    }

    private void deleteProcessedEvents(List<EventData> eventData) {
        analyticsEventRepository.deleteProcessedEvents(eventData);
    }

    private List<EventData> getAnalyticsEvents() {
        return analyticsEventRepository.getAnalyticsEvents();
    }

    /**
     * Pairs an integer event id with its decoded AnalyticsEvent. The same list is passed to
     * deleteProcessedEvents after a successful send.
     */
    static class EventData {

        private final int eventId;
        private final AnalyticsEvent analyticsEvent;

        EventData(int eventId, AnalyticsEvent analyticsEvent) {
            this.eventId = eventId;
            this.analyticsEvent = analyticsEvent;
        }

        int getEventId() {
            return eventId;
        }

        AnalyticsEvent getAnalyticsEvent() { return analyticsEvent; }

    }

}
