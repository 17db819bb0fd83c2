/*
 * Turns card expiration input into a two-digit month string and a four-digit year string, wrapped
 * in CardExpiration. formatExpiration takes month and year as separate text fields.
 * parseExpiration takes one field: it first tries a month/year pair split on a slash, then falls
 * back to reading the text as epoch milliseconds. Both paths use normalizeYear to widen short
 * years and createTwoDigitFormat to pad the month. Both return null when the input is blank or
 * cannot be read, and MonthYear carries the raw pair from parseSlashDate back to parseExpiration.
 */
package unnamed;

import java.text.NumberFormat;
import java.util.Calendar;

public class CardExpirationParser
{

    private static final String TAG = "apt";

    /**
     * Both fields must be decimal digits with an optional leading minus; for example "3" and "25"
     * become "03" and "2025", while "Mar" gives null.
     */
    CardExpiration formatExpiration(String month, String year) {
        if (StringUtils.isBlank(month) || StringUtils.isBlank(year)) {
            return null;
        }

        NumberFormat twoDigitFormat = createTwoDigitFormat();
        if (isNumeric(month) && isNumeric(year)) {
            int monthInt = Integer.parseInt(month);
            int yearInt = Integer.parseInt(year);
            int correctedYear = normalizeYear(yearInt);
            String mm = twoDigitFormat.format(monthInt);
            String yyyy = String.valueOf(correctedYear);

            return new CardExpiration(mm, yyyy);
        }

        return null;
    }

    CardExpiration parseExpiration(String expiration)
    {
        if (StringUtils.isBlank(expiration)) {
            return null;
        }

        NumberFormat twoDigitFormat = createTwoDigitFormat();
        MonthYear monthYear = parseSlashDate(expiration);
        if (monthYear == null) {
            // Reached only when the text is not a two-part slash date; any value Long.valueOf
            // accepts is read as milliseconds since the epoch.
            Long expirationTime = parseEpochMillis(expiration);
            if (expirationTime != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(expirationTime);
                // Calendar months count from zero, hence the +1; month and year are read in the
                // default time zone.
                int month = cal.get(Calendar.MONTH) + 1;
                int year = cal.get(Calendar.YEAR);
                String mm = twoDigitFormat.format(month);
                String yyyy = String.valueOf(year);

                return new CardExpiration(mm, yyyy);
            }

            return null;
        } else {
            int correctedYear = normalizeYear(monthYear.year);
            String mm = twoDigitFormat.format(monthYear.month);
            String yyyy = String.valueOf(correctedYear);

            return new CardExpiration(mm, yyyy);
        }
    }

    private Long parseEpochMillis(String expiration) {
        Long expirationTime = null;
        try {
            expirationTime = Long.valueOf(expiration);
        } catch (NumberFormatException nfe) {
            // not a plain number, so there is no timestamp
        }
        return expirationTime;
    }

    /**
     * Only the YEAR field is read back, so the current day and month the Calendar starts from do
     * not matter. Example traces: 2031 is kept as is, 95 falls in the band from 90 up to 1900 and
     * becomes 1995, and 25 is below 90 and becomes 2025.
     */
    private int normalizeYear(int year) {
        Calendar currentDate = Calendar.getInstance();
        if (year > 1900) {
            currentDate.set(Calendar.YEAR, year);
        } else if (year < 2000 && year >= 90) {
            currentDate.set(Calendar.YEAR, 1900);
            currentDate.add(Calendar.YEAR, year);
        } else if (year < 2000) {
            currentDate.set(Calendar.YEAR, 2000);
            currentDate.add(Calendar.YEAR, year);
        }

        return currentDate.get(Calendar.YEAR);
    }

    private MonthYear parseSlashDate(String expiration) {
        int month = 0;
        int year = 0;

        // String.split drops trailing empty strings, so "12/" yields one part and gives null, as
        // does text with two slashes.
        String[] dateParts = expiration.split("/");
        if (dateParts.length == 2) {
            if (!(isNumeric(dateParts[0]) && isNumeric(dateParts[1]))) {
                return null;
            }

            int firstPart = Integer.parseInt(dateParts[0]);
            int secondPart = Integer.parseInt(dateParts[1]);
            // The first part is the month when it is at most 12, so "03/2025" gives month 3;
            // otherwise a second part of at most 12 is the month, so "2025/03" also gives month 3,
            // while "13/14" gives null.
            if (firstPart <= 12) {
                month = firstPart;
                year = secondPart;
            } else if (secondPart <= 12) {
                month = secondPart;
                year = firstPart;
            } else {
                return null;
            }
            return new MonthYear(month, year);
        } else {
            return null;
        }
    }

    static class CardExpiration {
        final String expirationMonth;
        final String expirationYear;

        CardExpiration(String expirationMonth, String expirationYear) {
            this.expirationMonth = expirationMonth;
            this.expirationYear = expirationYear;
        }

        @Override
        public String toString() {
            return "CardExpiration{" +
                    "expirationMonth='" + expirationMonth + '\'' +
                    ", expirationYear='" + expirationYear + '\'' +
                    '}';
        }
    }

    /**
     * Exactly two integer digits and no fraction, so 7 formats as "07" and 12 as "12".
     */
    private NumberFormat createTwoDigitFormat() {
        NumberFormat twoDigitNumberFormat = NumberFormat.getInstance();
        twoDigitNumberFormat.setMinimumIntegerDigits(2);
        twoDigitNumberFormat.setMaximumIntegerDigits(2);
        twoDigitNumberFormat.setMaximumFractionDigits(0);
        return twoDigitNumberFormat;
    }

    private boolean isNumeric(String str) {
        return isDigits(str, 10);
    }

    /**
     * A lone leading minus is allowed, so "-5" passes but "-" and "" fail; Character.digit also
     * accepts non-ASCII Unicode digits. The text must be non-null.
     */
    private boolean isDigits(String str, int radix) {
        if (str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (i == 0 && str.charAt(i) == '-') {
                if (str.length() == 1) {
                    return false;
                }
            } else if (Character.digit(str.charAt(i), radix) < 0) {
                return false;
            }
        }
        return true;
    }

    static class MonthYear {
        final int month;
        final int year;

        MonthYear(int month, int year) {
            this.month = month;
            this.year = year;
        }
    }
}
