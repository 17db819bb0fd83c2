/*
 * Pulls the AnalyticsEvent out of each stored EventData, keeping input order and dropping the row
 * ids.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AnalyticsEventMapper {

    @Inject
    public AnalyticsEventMapper() { }

    List<AnalyticsEvent> extractAnalyticsEvents(List<AnalyticsBatchProcessor.EventData> eventDataList) {
        List<AnalyticsEvent> analyticsEvents = new ArrayList<>();
        Observable<AnalyticsBatchProcessor.EventData>
        eventDataObservable = Observable.fromIterable(eventDataList);
        Observable<AnalyticsEvent>
        analyticsEventObservable = eventDataObservable.map(AnalyticsBatchProcessor.EventData::getAnalyticsEvent);
        // No scheduler is given, so the stream runs on the calling thread and the list is full
        // before the return. An empty input yields an empty list.
        analyticsEventObservable.doOnNext(analyticsEvents::add).subscribe();
        return analyticsEvents;
    }

}
