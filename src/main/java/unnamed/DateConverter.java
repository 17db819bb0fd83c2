/*
 * Reformats a date string from one SimpleDateFormat pattern to another using the shared locale,
 * and returns an empty string for blank or unparseable input.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter {

    private static final String TAG = "cff";

    public static String convertDate(String inputDate, String inputFormat, String outputFormat){
        if (StringUtils.isBlank(inputDate)) {
            return "";
        }

        // Both formatters are built on each call, so concurrent callers never share a
        // SimpleDateFormat instance.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat, LocaleHolder.INSTANCE.getLocale());
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat, LocaleHolder.INSTANCE.getLocale());
        try {
            Date date = inputDateFormat.parse(inputDate);
            return outputDateFormat.format(date);
        } catch (ParseException e) {
            return "";
        }
    }
}
