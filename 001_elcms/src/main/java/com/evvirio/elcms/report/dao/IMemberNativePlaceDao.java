/*
 * Declares one parameterless query that returns a String-to-Integer map.
 */
package com.evvirio.elcms.report.dao;

import java.util.Map;

public interface IMemberNativePlaceDao {
    Map<String, Integer> queryNativePlace();
}
