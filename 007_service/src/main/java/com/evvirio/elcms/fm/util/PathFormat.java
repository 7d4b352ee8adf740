package com.evvirio.elcms.fm.util;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件路径格式化工具。
 *
 * <p>{@link #parse(String)} expands a path pattern such as the setting attachment.pathFormat
 * ("/{yyyy}{mm}{dd}/{time}{rand:6}") into a concrete path. The variables, all taken from one
 * moment per call:
 * <ul>
 * <li>{yyyy} four-digit year, {yy} two-digit year, {mm} month, {dd} day, {hh} hour (24h),
 * {ii} minute, {ss} second, each zero-padded;</li>
 * <li>{time} the milliseconds since the epoch;</li>
 * <li>{rand:N} N random digits (N from 1 to 64);</li>
 * <li>{filename} the given original file name without its extension (only in
 * {@link #parse(String, String)}; without a name it becomes empty).</li>
 * </ul>
 * Unknown variables are kept as they are. Variable names are case-insensitive.
 *
 * <p>{@link #format(String)} tidies a path or URL: backslashes become slashes and runs of slashes
 * collapse to one, except the two after a URL scheme ("http://").
 */
public final class PathFormat {

	/**
	 * One brace pair with no nested braces; group 1 is the variable, e.g. "rand:6" in "{rand:6}".
	 */
	private static final Pattern VARIABLE = Pattern.compile("\\{([^{}]+)\\}");

	private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://");

	private static final Random RANDOM = new SecureRandom();

	/**
	 * A larger, smaller or non-numeric N leaves "{rand:N}" unexpanded.
	 */
	private static final int MAX_RANDOM_DIGITS = 64;

	private PathFormat() {
	}

	/**
	 * Expands the variables of the pattern at the current time. A null pattern gives null.
	 */
	public static String parse(String pattern) {
		return parse(pattern, null);
	}

	/**
	 * Expands the variables of the pattern at the current time; {filename} becomes the base name
	 * of originalName (path and extension removed, characters unsafe in a path replaced by "_").
	 */
	public static String parse(String pattern, String originalName) {
		if (pattern == null) {
			return null;
		}
		// One moment for the whole pattern, so {yyyy}, {dd} and {time} agree even if the clock
		// moves on during expansion.
		Date now = new Date();
		Matcher m = VARIABLE.matcher(pattern);
		StringBuffer sb = new StringBuffer(pattern.length() + 32);
		while (m.find()) {
			String value = expand(m.group(1), now, originalName);
			// null keeps the variable with its braces. quoteReplacement stops "$" or "\" in a file
			// name being read as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group(0) : value));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Normalises separators: "\" to "/", and "//" (or longer runs) to "/" outside a leading URL
	 * scheme. A null path gives null.
	 */
	public static String format(String path) {
		if (path == null) {
			return null;
		}
		String p = path.replace('\\', '/');
		String prefix = "";
		Matcher scheme = SCHEME.matcher(p);
		if (scheme.find()) {
			prefix = scheme.group();
			p = p.substring(prefix.length());
		}
		return prefix + p.replaceAll("/{2,}", "/");
	}

	private static String expand(String variable, Date now, String originalName) {
		String name = variable.trim();
		String lower = name.toLowerCase();
		if ("yyyy".equals(lower)) {
			return date("yyyy", now);
		} else if ("yy".equals(lower)) {
			return date("yy", now);
		} else if ("mm".equals(lower)) {
			return date("MM", now);
		} else if ("dd".equals(lower)) {
			return date("dd", now);
		} else if ("hh".equals(lower)) {
			return date("HH", now);
		} else if ("ii".equals(lower)) {
			// In SimpleDateFormat "mm" is the minute and "MM" the month, so the minute variable is
			// {ii}.
			return date("mm", now);
		} else if ("ss".equals(lower)) {
			return date("ss", now);
		} else if ("time".equals(lower)) {
			return String.valueOf(now.getTime());
		} else if ("filename".equals(lower)) {
			return baseName(originalName);
		} else if (lower.startsWith("rand:")) {
			// Spaces around N are allowed: "{rand: 6 }" gives six digits.
			return randomDigits(name.substring("rand:".length()).trim());
		}
		// null tells parse to keep the variable as written.
		return null;
	}

	private static String date(String format, Date now) {
		// Uses the JVM's default time zone. A new formatter per call, as SimpleDateFormat is not
		// thread-safe.
		return new SimpleDateFormat(format).format(now);
	}

	private static String randomDigits(String lengthText) {
		int length;
		try {
			length = Integer.parseInt(lengthText);
		} catch (NumberFormatException e) {
			return null;
		}
		// Zero, negative or over 64 digits is refused, which keeps the generated text bounded.
		if (length < 1 || length > MAX_RANDOM_DIGITS) {
			return null;
		}
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Leading zeros are possible, so "{rand:3}" may give "007".
			sb.append((char) ('0' + RANDOM.nextInt(10)));
		}
		return sb.toString();
	}

	private static String baseName(String originalName) {
		if (originalName == null) {
			return "";
		}
		String name = originalName.replace('\\', '/');
		// Without a slash, lastIndexOf gives -1 and the whole name is kept.
		name = name.substring(name.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name such as ".bashrc" whole; "a.tar.gz" gives "a.tar".
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		// Example: "my file#1.txt" gives "my_file_1".
		return name.replaceAll("[\\\\/:*?\"<>|%#\\s]", "_");
	}
}
