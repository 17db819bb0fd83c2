/*
 * Sorts parsed comeback schedule entries in place, by their integer "day" value and then by "hour"
 * within the same day. A key that is missing counts as 0 through optInt.
 */
package com.peldenia.android_apps.keeper.common.boot;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class ComebackConfigSort {

    ComebackConfigDayComparator comebackConfigDayComparator;
    ComebackConfigHourComparator comebackConfigHourComparator;

    public ComebackConfigSort() {
        comebackConfigDayComparator = new ComebackConfigDayComparator();
        comebackConfigHourComparator = new ComebackConfigHourComparator();
    }

    /**
     * The list is reordered in place, so it must be mutable, and the returned reference is the
     * argument itself. Example: {day 5, hour 9}, {day 3, hour 20}, {day 5, hour 7} becomes day
     * 3/20, day 5/7, day 5/9.
     */
    public List<JSONObject> sort(List<JSONObject> jsonConfigList) {
        Collections.sort(jsonConfigList, comebackConfigDayComparator);
        return jsonConfigList;
    }

    private class ComebackConfigHourComparator implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject o1, JSONObject o2) {
            return o1.optInt("hour") - o2.optInt("hour");
        }
    }

    private class ComebackConfigDayComparator implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject o1, JSONObject o2) {
            int dayA = o1.optInt("day");
            int dayB = o2.optInt("day");
            // Only a tie on day falls through to the hour comparison.
            if (dayA != dayB) return (dayA - dayB);
            return comebackConfigHourComparator.compare(o1, o2);
        }
    }
}
