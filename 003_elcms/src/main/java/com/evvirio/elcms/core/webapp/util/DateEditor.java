package com.evvirio.elcms.core.webapp.util;

import com.evvirio.elcms.core.exception.AppException;

import java.beans.PropertyEditorSupport;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * 将前端的日期字符串转换成Java {@link Date}.<br>
 * 支持：时间戳、 yyyy-M-d、 yyyy-M-d H:m、 yyyy-M-d H:m:s 四种格式。
 * 
 */
public class DateEditor extends PropertyEditorSupport {
	private final static FastDateFormat dayFormat = FastDateFormat
			.getInstance("yyyy-M-d");
	private final static FastDateFormat minuteFormat = FastDateFormat
			.getInstance("yyyy-M-d H:m");
	private final static FastDateFormat secondFormat = FastDateFormat
			.getInstance("yyyy-M-d H:m:s");

	/**
	 * 将日期字符串反序列化为Java {@link Date} <br>
	 * 长度不在支持范围内的日期字符串会抛出异常
	 */
	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		try {
			if (StringUtils.isBlank(text)) {
				// A blank string becomes null rather than an error.
				setValue(null);
			} else if (NumberUtils.isNumber(text)) {
				// Numeric text is taken as epoch milliseconds.
				setValue(new Date(Long.valueOf(text)));
			} else {
				Date value = null;
				text = text.trim();
				int len = text.length();
				// The format is chosen by trimmed length. For example, "2020-1-1" is 8 characters
				// and "2020-12-31" is 10 characters.
				if (8 <= len && len <= 10) {
					value = dayFormat.parse(text);
				} else if (12 <= len && len <= 13) {
					value = minuteFormat.parse(text);
				} else if (14 <= len && len <= 16) {
					// Lengths 14 to 16 fit both "2020-12-31 23:59" (16 characters) and "2020-1-1
					// 1:2:3" (14 characters), so the second format is tried first (the minute format
					// would read the prefix of a text with seconds) and the minute format is the
					// fallback.
					try {
						value = secondFormat.parse(text);
					} catch (ParseException e) {
						value = minuteFormat.parse(text);
					}
				} else if (17 <= len && len <= 19) {
					value = secondFormat.parse(text);
				}

				// Lengths outside every range, such as 11 or 20 and above, leave value null.
				if (null == value) {
					throw new AppException("不支持的日期格式：" + text);
				}
				setValue(value);
			}
		} catch (ParseException e) {
			throw new AppException(e);
		}
	}
}
