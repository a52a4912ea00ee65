/*
 * Checks DateUtils formatting, parsing and day arithmetic against one local time. That time is
 * built with GregorianCalendar in the default time zone, so the expected strings match wherever
 * the test runs.
 */
package com.fendevik.tms.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Date texts the screens show and read back (device time zone). */
public class DateUtilsTest {

    /**
     * The seconds field is nonzero so that the tests can show which formats drop seconds.
     */
    private final long time = new GregorianCalendar(2024, Calendar.MARCH, 5, 9, 7, 30).getTimeInMillis();

    @Test
    public void formatsDateAndDateTime() {
        assertEquals("2024-03-05", DateUtils.formatDate(time));
        assertEquals("2024-03-05 09:07", DateUtils.formatDateTime(time));
        assertEquals("", DateUtils.formatDate(null));
        assertEquals("", DateUtils.formatDateTime(null));
    }

    @Test
    public void parsesWhatThePickersWrite() {
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 5).getTimeInMillis(),
                DateUtils.parseDate("2024-03-05").getTime());
        // The minute format drops the 30 seconds, so the parsed value is 30 000 ms earlier than
        // time.
        assertEquals(time - 30_000, DateUtils.parseDateTime("2024-03-05 09:07").getTime());
        assertEquals(time, DateUtils.parseDateTimeSeconds("2024-03-05 09:07:30").getTime());
        assertEquals("2024-03-05 09:07", DateUtils.formatDateTime(DateUtils.parseDateTime("2024-03-05 09:07").getTime()));
        // Text in a layout other than the picker's gives null, not an exception.
        assertNull(DateUtils.parseDateTime("05/03/2024"));
    }

    @Test
    public void addsDaysForStatisticsRanges() {
        // Negative counts step back across the month end: seven days back lands in the previous
        // month.
        assertEquals("2024-02-27", DateUtils.formatDate(DateUtils.addDays(time, -7)));
        assertEquals("2024-02-04", DateUtils.formatDate(DateUtils.addDays(time, -30)));
        assertEquals(DateUtils.formatDate(DateUtils.getCurrentTime()), DateUtils.getNowDateString());
    }
}
