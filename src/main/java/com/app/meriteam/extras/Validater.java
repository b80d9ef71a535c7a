package com.app.meriteam.extras;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Checks on a league's lock time, a "yyyy-MM-dd HH:mm:ss" text read at GMT-04:00 as the countdowns
 * read it.
 */
public class Validater {

    /**
     * Returns "" while the lock time has not passed (and for an empty or unreadable time), and
     * Constants.Expired once it has.
     */
    public static String validateDateAndTime(String lockTime) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
            Date lockDate = dateFormat.parse(lockTime);
            if (new Date().after(lockDate))
                return Constants.Expired;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The current time of day, on the same 1970 date as a "HH:mm:ss" text parsed with the default
     * zone, so the two compare.
     */
    public static Date currentDateAndTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        try {
            return dateFormat.parse(dateFormat.format(new Date()));
        } catch (ParseException e) {
            return new Date();
        }
    }
}
