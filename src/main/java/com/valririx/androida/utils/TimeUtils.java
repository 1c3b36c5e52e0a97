/*
 * Static helpers that parse, format and compare date-time strings with Joda-Time, and run a
 * one-second countdown shown in a TextView. Most parsing expects STANDARD_DATE_FORMAT, read in the
 * device's default zone or in GMT, and printing uses the device zone. The diff helpers parse an
 * end time and subtract the current instant. The timer entry points pass those seconds into
 * startCountDownTimer. The countdown keeps its running value and split fields in static fields of
 * Utility and its task in the static timerTask, so a new countdown with a positive value cancels
 * the previous one.
 */
package com.valririx.androida.utils;

import android.app.Activity;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.comms.util.Applog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeUtils
{
	/**
	 * Full month name, unpadded day and four-digit year; only getDateInReviewFormat uses it.
	 */
	private static final String PRODUCT_REVIEW_DATE_FORMAT = "MMMM d, yyyy";
	public static final String INVOICE_PAY_DATE_FORMAT = "MMM dd, yyyy";
    /**
     * Pattern that most parsing here expects, with 24-hour time to the second; the diff helpers
     * and both default-format converters read strings in it.
     */
    public static final String STANDARD_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * hh with a gives 12-hour time with an AM/PM marker, unlike the 24-hour HH of
     * STANDARD_DATE_FORMAT.
     */
    public static final String ORDER_CURRENT_DATE_FORMAT="dd/MM/yyyy hh:mm a";
    public static final String READABLE_DATE_FORMAT="dd MMM, yyyy";
    public static final String WALLET_DATE_FORMAT="dd, MMM, yy hh:mm a";
    /**
     * Countdown task shared by every caller; startCountDownTimer cancels it before replacing it,
     * so at most one task referenced here ticks at a time.
     */
    static TimerTask timerTask;

    /**
     * Turns a STANDARD_DATE_FORMAT string into READABLE_DATE_FORMAT in the device zone, dropping
     * the time; any failure gives an empty string through getDateWithFormat.
     */
    public static String formatDate(String input)
    {
        return getDateWithFormat(input, STANDARD_DATE_FORMAT, READABLE_DATE_FORMAT);
    }

    /**
     * Prints epoch milliseconds in STANDARD_DATE_FORMAT in the device zone, or returns null if
     * formatting throws.
     */
    public static String getDate(long millis)
    {
        return getDate(millis, STANDARD_DATE_FORMAT);
    }
    //convert timezone input to current local timezone
    public static String getDateWithFormatAndZone(String input, String zone)
    {
        String output = "";
        DateTimeFormatter formatterInput;
        DateTimeFormatter formatterOutput;
        try
        {
            // An unknown zone ID makes forID throw IllegalArgumentException, so the input is then
            // read in the device zone instead.
            formatterInput = DateTimeFormat.forPattern(STANDARD_DATE_FORMAT).withZone(
                    DateTimeZone.forID(zone));

        } catch (IllegalArgumentException e)
        {
            formatterInput = DateTimeFormat.forPattern(STANDARD_DATE_FORMAT).withZone(
                    DateTimeZone.forTimeZone(TimeZone.getDefault()));

        }

        // Output is in the device zone and keeps only day, month and year, so the calendar day can
        // shift: 20:00:00 read in UTC prints as the next day on a device at +05:30.
        formatterOutput = DateTimeFormat.forPattern(READABLE_DATE_FORMAT).withZone(
                DateTimeZone.forTimeZone(TimeZone.getDefault()));

        // Input that does not match STANDARD_DATE_FORMAT makes parse throw, and this method does
        // not catch it, unlike getDateWithFormat.
        DateTime myDate = DateTime.parse(input, formatterInput);
        if (myDate == null)
        {
            return output;
        } else
        {
            output = formatterOutput.print(myDate);
            return output;
        }
    }

    /**
     * Both formatters use the device zone, so the wall time is carried over unshifted; any
     * exception, from a bad pattern or non-matching input, is printed and gives an empty string.
     */
    public static String getDateWithFormat(String input, String strPatternInput, String strPatternOutput)
    {
        String output = "";

        try
        {
            DateTimeZone timeZoneLocal = DateTimeZone.forTimeZone(TimeZone.getDefault());
            DateTimeFormatter formatterInput = DateTimeFormat.forPattern(strPatternInput).withZone(timeZoneLocal);
            DateTimeFormatter formatterOutput = DateTimeFormat.forPattern(strPatternOutput).withZone(timeZoneLocal);
            DateTime myDate = DateTime.parse(input, formatterInput);
            if (myDate == null)
            {
                return output;
            } else
            {
                output = formatterOutput.print(myDate);
                return output;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The instant is absolute, so only the formatter's zone decides the printed wall time; an
     * invalid pattern is caught and gives null, not an empty string.
     */
    public static String getDate(long millis, String strPattern)
    {
        try
        {
            DateTime myDate = new DateTime(millis);
            DateTimeZone timeZoneLocal = DateTimeZone.forTimeZone(TimeZone.getDefault());
            DateTimeFormatter formatterOutput = DateTimeFormat.forPattern(strPattern).withZone(timeZoneLocal);
            return formatterOutput.print(myDate);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Expects epoch milliseconds as decimal text; non-numeric text makes Long.valueOf throw and
     * returns an empty string.
     */
    public static String getDateInReviewFormat(String millis)
    {
        try
        {
            long milisecond = Long.valueOf(millis);

            return getDate(milisecond, PRODUCT_REVIEW_DATE_FORMAT);
        } catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A bad pattern is not caught here and throws to the caller.
     */
    public static String getCurrentDateWithFormat(String strPattern)
    {
        DateTime myDate = new DateTime();
        DateTimeZone timeZoneLocal = DateTimeZone.forTimeZone(TimeZone.getDefault());
        DateTimeFormatter formatterOutput = DateTimeFormat.forPattern(strPattern).withZone(timeZoneLocal);
        return formatterOutput.print(myDate);
    }

    public static DateTime getCurrentDateTime()
    {
        return new DateTime();
    }

    /**
     * Midnight of the given day in the default zone; Joda months run 1 to 12, and an out-of-range
     * field throws.
     */
    public static DateTime getDateTime(int year, int mon, int day)
    {
        DateTime myDate = new DateTime(year, mon, day, 0, 0);
        return myDate;
    }

    /**
     * Prints UTC wall time; if the zone ID is rejected, device time is printed instead with no
     * marker of the change.
     */
    public static String getCurrentDateStringInGMT()
    {
        DateTime myDate = new DateTime();
        DateTimeFormatter formatterOutput;
        try
        {
            formatterOutput = DateTimeFormat.forPattern(STANDARD_DATE_FORMAT).withZone(
                    DateTimeZone.forID("Etc/UCT"));

        } catch (IllegalArgumentException e)
        {
            formatterOutput = DateTimeFormat.forPattern(STANDARD_DATE_FORMAT).withZone(
                    DateTimeZone.forTimeZone(TimeZone.getDefault()));
        }
        return formatterOutput.print(myDate);
    }

    /**
     * Signed milliseconds from now until endDate, which is read as GMT: positive for a future
     * time, negative once it has passed.
     */
    public static long getDiffInMillsecondsForNowWithGTATimeZone(String endDate)
    {
        DateTime toDate = convertStringToGMTDateTimeWithFormat(endDate, STANDARD_DATE_FORMAT);
        DateTime fromDate = new DateTime();
        if (toDate == null)
        {
            return 0;
        } else
        {
            return (toDate.getMillis() - fromDate.getMillis());
        }
    }

    /**
     * Absolute seconds, so times 90 seconds ahead and 90 seconds past both give 90; the division
     * truncates before abs, dropping leftover milliseconds.
     */
    public static long getDiffInSecondsForNow(String endDate)
    {
        DateTime toDate = convertStringToDateTimeWithFormat(endDate, STANDARD_DATE_FORMAT);
        DateTime fromDate = new DateTime();
        if (toDate == null)
        {
            return 0;
        } else
        {
            long diff = 0;
            diff = toDate.getMillis() - fromDate.getMillis();
            diff = Math.abs(diff / 1000);

            return diff;
        }
    }

    /**
     * Same parse as getDiffInSecondsForNow but keeps the sign: 90 seconds ahead gives 90 and 90
     * seconds past gives -90, so callers can tell past from future.
     */
    public static long getDiffInSecondsForNowForDeals(String endDate)
    {

        DateTime toDate = convertStringToDateTimeWithFormat(endDate, STANDARD_DATE_FORMAT);
        DateTime fromDate = new DateTime();
        if (toDate == null)
        {
            return 0;
        } else
        {
            long diff = 0;
            diff = (toDate.getMillis() - fromDate.getMillis()) / 1000;

            return diff;
        }
    }


    /**
     * Parses in the device zone, with a fixed GMT+1 zone if converting the default TimeZone is
     * rejected; input that does not match the pattern makes parse throw to the caller.
     */
    private static DateTime convertStringToDateTimeWithFormat(String input, String strPattern)
    {
        DateTimeFormatter formatterOutput;
        DateTimeZone timeZoneLocal;
		try
		{
			timeZoneLocal = DateTimeZone.forTimeZone(TimeZone.getDefault());
		} catch (IllegalArgumentException e)
		{
			timeZoneLocal = DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT+1"));
		}
        formatterOutput = DateTimeFormat.forPattern(strPattern).withZone(timeZoneLocal);
        DateTime endDateTime = DateTime.parse(input, formatterOutput);
        return endDateTime;
    }

    public static Date convertStringToDateWithDefaultFormat(String input)
    {
        DateTime endDateTime = convertStringToDateTimeWithFormat(input, STANDARD_DATE_FORMAT);
        if (endDateTime == null)
        {
            return null;
        } else
        {
            return endDateTime.toDate();
        }

    }

    /**
     * Same parse but the wall time is taken as GMT, so on a device at +02:00 the same string gives
     * an instant two hours later than convertStringToDateTimeWithFormat.
     */
    private static DateTime convertStringToGMTDateTimeWithFormat(String input, String strPattern)
    {
        DateTimeFormatter formatterOutput;
        // TimeZone.getTimeZone returns GMT for IDs it does not recognize, so this resolves to GMT
        // either way.
        DateTimeZone timeZoneLocal = DateTimeZone.forTimeZone(TimeZone.getTimeZone("gmt"));
        formatterOutput = DateTimeFormat.forPattern(strPattern).withZone(timeZoneLocal);
        DateTime endDateTime = DateTime.parse(input, formatterOutput);
        return endDateTime;
    }

    public static Date convertStringToGMTDateWithDefaultFormat(String input)
    {
        DateTime endDateTime = convertStringToGMTDateTimeWithFormat(input, STANDARD_DATE_FORMAT);
        if (endDateTime == null)
        {
            return null;
        } else
        {
            return endDateTime.toDate();
        }

    }

    //Converts yyyy-MM-dd to MMM dd, yyyy
    public static String getPrettyDateFromString(String dateString) throws ParseException
    {
        // SimpleDateFormat uses the default locale, so output month abbreviations follow the
        // device language; unparseable text throws ParseException to the caller.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = inputFormat.parse(dateString);

        DateFormat outputFormat = new SimpleDateFormat(INVOICE_PAY_DATE_FORMAT);
        String dateFormated = outputFormat.format(date);
        return dateFormated;
    }

    /**
     * Builds the moment numberOfDays before now and measures it back with getDiffInSecondsForNow,
     * whose absolute value turns it into a countdown of about numberOfDays times 86400 seconds, so
     * 2 days gives about 172800.
     */
    public static void startTimer(int numberOfDays, final CustomTextView textView, final LandingScreenActivity activity)
    {

        SimpleDateFormat sdf = new SimpleDateFormat(STANDARD_DATE_FORMAT);
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_YEAR, -numberOfDays);
        // The round trip through STANDARD_DATE_FORMAT drops milliseconds, and the diff truncates
        // to whole seconds.
        long diffInSeconds = getDiffInSecondsForNow(sdf.format(c.getTime()));
        startCountDownTimer(diffInSeconds, textView, activity);
    }

    public static void startCountDownTimer(long diffInSeconds, final TextView textView, final Activity activity)
    {

        // Zero or less returns before the earlier task is canceled, so a running countdown keeps
        // going; the -1 that getDiffInSecondsFromNow gives for a missing string also stops here.
        if (diffInSeconds <= 0)
            return;
        // The count lives in a static field of Utility, not in the task, and each tick changes it
        // in place.
        Utility.diffInSeconds = diffInSeconds;
        Timer myTimer = new Timer();
        // Cancelling the old task before replacing the shared reference keeps two tasks from
        // decrementing the same Utility counter.
        if (timerTask != null)
            timerTask.cancel();
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    // The first run comes with no delay, so the first value shown is already one
                    // less than diffInSeconds: 90062 becomes 90061, which splits into 1 day
                    // (86400), 1 hour (3600), 1 minute and 1 second.
                    Utility.diffInSeconds--;
                    Utility.diffInDays = (int) Utility.diffInSeconds / (60 * 60 * 24);
                    Utility.tempRemainder = (Utility.diffInSeconds % (60 * 60 * 24));
                    Utility.hours = (int) Utility.tempRemainder / 3600;
                    Utility.tempRemainder = (Utility.tempRemainder % 3600);
                    Utility.mins = (int) Utility.tempRemainder / 60;
                    Utility.tempRemainder = (Utility.tempRemainder % 60);
                    Utility.seconds = (int) Utility.tempRemainder;
                    // TimerTask runs on the Timer's background thread, and Android views may only
                    // be changed on the UI thread, hence runOnUiThread.
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            textView.setText(Utility.diffInDays + "D " + " : " + Utility.hours + "H " + " : " + Utility.mins + "M " + " : " + Utility.seconds + "S");
                        }
                    });
                    // Cancelling after the tick that reaches zero leaves all four fields showing
                    // zero.
                    if (Utility.diffInSeconds <= 0)
                        cancel();
                } catch (Exception e)
                {
                    // An exception in one tick is only logged, and the task keeps firing.
                    Applog.d("EXCEPTION", "Exception occured:" + e);
                }
            }
        };
        // Delay 0 and period 1000 ms: the first tick fires at once, then one per second.
        myTimer.schedule(timerTask, 0, 1000);

    }

    /**
     * The string is read in the device zone; a past time gives a negative count and a null or
     * empty string gives -1, and neither starts a timer.
     */
    public static void startTimerForOrderDetails(String timeString, final CustomTextView textView, final LandingScreenActivity activity)
    {
        long diffInSeconds = getDiffInSecondsFromNow(timeString);

        startCountDownTimer(diffInSeconds, textView, activity);
    }

    public static void startTimerForOrderDetails(long diffInSeconds, final CustomTextView textView, final LandingScreenActivity activity)
    {
        startCountDownTimer(diffInSeconds, textView, activity);
    }

    /**
     * Signed whole seconds from now to fromDate in the device zone, or -1 for a null or empty
     * string.
     */
    public static long getDiffInSecondsFromNow(String fromDate)
    {
        long diffInSeconds = -1;
        if (null != fromDate && fromDate.length() > 0)
        {
            DateTime toDateTime = convertStringToDateTimeWithFormat(fromDate, STANDARD_DATE_FORMAT);
            DateTime fromDateTime = new DateTime();
            if (toDateTime == null)
            {
                diffInSeconds = 0;
            } else
            {
                diffInSeconds = toDateTime.getMillis() - fromDateTime.getMillis();
                diffInSeconds = diffInSeconds / 1000;

            }
        }
        return diffInSeconds;
    }

    /*
   * This API returns timezone offset value.
   * Uses joda-time API
   */
    public static final String getTimezoneOffset()
    {
        // getStandardOffset leaves out daylight saving, so during summer time the result stays at
        // the zone's standard offset.
        DateTimeZone utc = DateTimeZone.forTimeZone(TimeZone.getDefault());
        int offset = utc.getStandardOffset(DateTime.now().getMillis());
        // Integer division on the signed offset, with abs applied after: +05:30 is 19800000 ms,
        // giving 5 and 330 % 60 = 30, so +0530; -03:30 gives -3 and -210 % 60 = -30, so -0330.
        String formattedOffset = String.format("%02d%02d", Math.abs(offset / DateUtils.HOUR_IN_MILLIS), Math.abs((offset / (int) DateUtils.MINUTE_IN_MILLIS) % 60));
        return (offset >= 0 ? "+" : "-") + formattedOffset;
    }
    
    public static final String getCurrentTimeStamp()
    {
    	// Epoch milliseconds do not depend on the Calendar's zone, so gmt leaves the value
    	// unchanged; dividing by 1000 gives whole Unix seconds as text.
    	long time = Calendar.getInstance(TimeZone.getTimeZone("gmt")).getTimeInMillis();
    	return String.valueOf(time / 1000L);
    }
}
