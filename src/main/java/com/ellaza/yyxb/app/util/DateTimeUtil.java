/*
 * Turns Unix seconds, given as text, into a local date-time string with milliseconds.
 */
package com.ellaza.yyxb.app.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

	/** Unix seconds, a fraction allowed, as "yyyy-MM-dd HH:mm:ss.SSS". */
	public static String getUnixLongDate(String unixTime) {
		// Moving the point three places gives milliseconds and drops further digits:
		// "1466666666.5" becomes 1466666666500, shown as .500 in the default time zone.
		long millis = new BigDecimal(unixTime).movePointRight(3).longValue();
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(millis));
	}

}
