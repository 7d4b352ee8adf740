package com.evvirio.elcms.assistant.api.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting for the assistant API.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/**
	 * Formats the date with a SimpleDateFormat pattern, e.g. "yyyyMMddHHmm"; a null date gives
	 * an empty text.
	 */
	public static String parseDateToString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new formatter per call, because SimpleDateFormat is not thread-safe. An invalid
		// pattern throws IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(date);
	}
}
