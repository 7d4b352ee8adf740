/*
 * Declares one query that takes no filter arguments and returns Apartmentusage rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.Apartmentusage;

import java.util.List;

public interface IApartmentusageDao {
    List<Apartmentusage> query();
}
