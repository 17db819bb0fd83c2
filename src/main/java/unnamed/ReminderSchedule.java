/*
 * Works out when the next reminder is due from a monthly schedule of day and hour entries read
 * from a raw JSON resource. The constructor loads the entries, sorted by day then hour, into the
 * reminders field, which nextReminderTime and lastReminderCalendar read. If the current time is at
 * or past this month's last entry, the search starts from midnight on the first of next month,
 * otherwise from now.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReminderSchedule {
    private static final String TAG = "aue";
    Context context;
    public List<JSONObject> reminders;

    final Calendar calendar;

    public ReminderSchedule(Context context) {
        this.calendar = Calendar.getInstance();
        this.context = context;
        loadReminders();
    }

    /**
     * Stores the parsed list in the reminders field only when the JSON parses; the return value is
     * an empty list in every case, so callers read the field instead.
     */
    List<JSONObject> loadReminders() {
        String raw = readReminderJson();
        if (StringUtils.isBlank(raw)) {
            return Collections.emptyList();
        }
        try {
            List<JSONObject> reminders = FileIdUtils.toObjectList(new JSONArray(raw));
            this.reminders = new ScheduleSorter().sort(reminders);
        } catch (JSONException e) {
        }
        return Collections.emptyList();
    }

    private String readReminderJson() {
        return DrawableUtils.readRawResource(context, R.raw.reminder);
    }

    /**
     * Takes the first sorted entry later than the start point and moves the calendar to its day
     * and hour. Example: with entries day 5 at 9 and day 20 at 18, and now day 10 at 12, it gives
     * day 20 at 18:00; at or after day 20 at 18:00 it gives day 5 at 9:00 next month.
     */
    public long nextReminderTime() {
        Calendar calendar = prepareCalendar();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < reminders.size(); i++) {
            JSONObject next = reminders.get(i);
            if ((next.optInt("day") == currentDay && next.optInt("hour") > currentHour) || next.optInt("day") > currentDay) {
                calendar.set(Calendar.DAY_OF_MONTH, next.optInt("day"));
                calendar.set(Calendar.HOUR_OF_DAY, next.optInt("hour"));
                break;
            }
        }
        return calendar.getTimeInMillis();
    }

    private Calendar prepareCalendar() {
        // A new calendar set to the current time, so each call starts from now.
        Calendar calendar = Calendar.getInstance();
        Calendar lastReminder = lastReminderCalendar();
        if (calendar.getTimeInMillis() >= lastReminder.getTimeInMillis()) {
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * Needs at least one entry; the last sorted entry, placed in the current month and year, marks
     * the point where the schedule wraps to next month.
     */
    private Calendar lastReminderCalendar() {
        JSONObject lastReminder = reminders.get(reminders.size() - 1);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, lastReminder.optInt("day"));
        calendar.set(Calendar.HOUR_OF_DAY, lastReminder.optInt("hour"));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * The field's value is taken as the name of a string resource; getIdentifier returns 0 when no
     * such resource exists, which selects the default.
     */
    public String getLocalizedString(JSONObject jsonObject, String fieldName, String defaultValue) {
        int id = context.getResources().getIdentifier(jsonObject.optString(fieldName), "string", context.getPackageName());
        return id == 0 ? defaultValue : context.getResources().getString(id);
    }
}
