/*
 * Declares one query that takes the whole HttpServletRequest, so callers must supply a live
 * request and this DAO depends on the servlet API.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.ApartmentMonthly;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface IApartmentMonthlyDao {
    List<ApartmentMonthly> query(HttpServletRequest request);
}
