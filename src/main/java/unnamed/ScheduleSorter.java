/*
 * Sorts reminder objects in place by day, breaks ties by hour, and returns the same list it was
 * given. DaySorter compares days and hands equal days to the outer instance's HourSorter. Both use
 * the difference of the two values. optInt reads a missing field as 0, so entries without it sort
 * first.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class ScheduleSorter {
    DaySorter daySorter = new DaySorter();
    HourSorter hourSorter = new HourSorter();

    public List<JSONObject> sort(List<JSONObject> reminders) {
        Collections.sort(reminders, daySorter);
        return reminders;
    }

    class HourSorter implements Comparator {
        private HourSorter() {}

        public int compare(Object o1, Object o2) {
            return compareHours((JSONObject) o1, (JSONObject) o2);
        }

        public int compareHours(JSONObject dayPair1, JSONObject dayPair2) {
            return dayPair1.optInt("hour") - dayPair2.optInt("hour");
        }
    }

    class DaySorter implements Comparator {
        private DaySorter() {}

        public int compare(Object o1, Object o2) {
            return compareDays((JSONObject) o1, (JSONObject) o2);
        }

        public int compareDays(JSONObject dayPair1, JSONObject dayPair2) {
            int day1 = dayPair1.optInt("day");
            int day2 = dayPair2.optInt("day");
            if (day1 != day2) {
                return day1 - day2;
            }
            return ScheduleSorter.this.hourSorter.compareHours(dayPair1, dayPair2);
        }
    }
}
