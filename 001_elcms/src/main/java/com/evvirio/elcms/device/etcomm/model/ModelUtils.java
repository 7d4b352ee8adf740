package com.evvirio.elcms.device.etcomm.model;

/**
 * Helpers for the device data models: per-period value arrays are stored as text columns.
 */
public class ModelUtils {

	/**
	 * Only static helpers, so no instances.
	 */
	private ModelUtils() {
	}

	/**
	 * Joins the values with commas, e.g. {1, 0, 25} gives "1,0,25"; a null array gives null.
	 */
	public static String arrayToString(int[] values) {
		if (values == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			// The comma goes before every value but the first, so there is no trailing comma; an
			// empty array gives "".
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}
}
