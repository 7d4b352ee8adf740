/*
 * Declares one query returning untyped Object[] rows for an int month argument.
 */
package com.evvirio.elcms.report.dao;

import java.util.List;

public interface IQueryVisa {
    List<Object[]> getQueryVisa(int month);
}
