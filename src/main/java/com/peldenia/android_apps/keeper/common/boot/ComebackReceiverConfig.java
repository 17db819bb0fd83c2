/*
 * Loads the comeback schedule from a raw JSON array resource, sorts it by day and hour, and
 * computes the next notification time from it. Each entry holds an integer "day" of the month and
 * an "hour", plus optional text keys that name string resources, which getText resolves.
 * lastConfig reads the final sorted entry, so time calculations need config to hold at least one
 * entry.
 */
package com.peldenia.android_apps.keeper.common.boot;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.utils.JSONUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComebackReceiverConfig {
    private static final String TAG = "com.peldenia.android_apps.keeper.common.boot.ComebackReceiverConfig";
    /**
     * Sorted ascending by day then hour; assigned only when the resource parses as a JSON array.
     */
    List<JSONObject> config;
    Context context;
    final Calendar currentDate = Calendar.getInstance();

    ComebackReceiverConfig(Context context) {
        this.context = context;
        loadNotificationConfig();
    }

    /**
     * The returned list is always empty, and the parsed schedule is kept only in config. On blank
     * or malformed JSON, config keeps its previous value.
     */
    List<JSONObject> loadNotificationConfig() {
        String nConfig = readNotificationConfig();
        if (StringUtil.isBlank(nConfig)) return Collections.emptyList();
        try {
            JSONArray jsonArray = new JSONArray(nConfig);
            List<JSONObject> list = JSONUtil.objectArrayToList(jsonArray);
            config = new ComebackConfigSort().sort(list);
        } catch (JSONException e) {}
        return Collections.emptyList();
    }

    private String readNotificationConfig() {
        return ResourceUtils.getRawFileAsString(context, R.raw.comeback_config);
    }

    /**
     * Finds the first sorted slot after the base time, either on a later day or on the same day at
     * a later hour, and moves the calendar there. Example: at 14:25 on the 10th with slots (3, 9),
     * (10, 18) and (20, 9), the base is the 10th at 14:00 and the result is the 10th at 18:00.
     * Past the last slot, for instance on the 25th, the base becomes the 1st of next month at
     * 00:00, giving the 3rd at 09:00. If no slot matches, the base time itself is returned.
     */
    public long nextNotificationTime() {
        Calendar calendar = todayOrNextMonth();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < config.size(); i++) {
            JSONObject jsonObject = config.get(i);
            // The comparison uses only whole hours, so at 18:05 on the 10th the slot (10, 18) is
            // skipped because 18 is not greater than 18.
            if ((jsonObject.optInt("day") == day && jsonObject.optInt("hour") > hour)
                    || jsonObject.optInt("day") > day) {
                calendar.set(Calendar.DAY_OF_MONTH, jsonObject.optInt("day"));
                calendar.set(Calendar.HOUR_OF_DAY, jsonObject.optInt("hour"));
            break;
            }
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Once now has passed the last slot, moves to 00:00 on the 1st of next month. Minutes and
     * seconds are zeroed either way. Each call starts from the current time.
     */
    private Calendar todayOrNextMonth() {
        Calendar now = Calendar.getInstance();
        Calendar lastNotificationTime = lastConfig();
        if (now.getTimeInMillis() >= lastNotificationTime.getTimeInMillis()) {
            now.add(Calendar.MONTH, 1);
            now.set(Calendar.DAY_OF_MONTH, 1);
            now.set(Calendar.HOUR_OF_DAY, 0);
        }
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        return now;
    }

    /**
     * Places the last slot in the current month and year, so the cutoff in todayOrNextMonth is
     * this month's final slot.
     */
    private Calendar lastConfig() {
        JSONObject last = config.get(config.size() - 1);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, last.optInt("day"));
        calendar.set(Calendar.HOUR_OF_DAY, last.optInt("hour"));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * Reads the entry's value as the name of a string resource in the app package. If no resource
     * has that name, getIdentifier returns 0 and defaultText is used.
     */
    String getText(JSONObject jsonObject, String optString, String defaultText) {

        int id = context.getResources().
                getIdentifier(
                        jsonObject.optString(optString),
                        "string",
                        context.getPackageName());

        if (id == 0) return defaultText;
        return context.getResources().getString(id);
    }
}
