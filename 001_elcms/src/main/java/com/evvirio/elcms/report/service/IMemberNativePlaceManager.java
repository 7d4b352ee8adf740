/*
 * Declares one argument-free query returning a String to Integer map.
 */
package com.evvirio.elcms.report.service;

import java.util.Map;

/**
 * 老人籍贯统计
 * 
 */
public interface IMemberNativePlaceManager {
	Map<String, Integer> queryNativePlace();
}
