/*
 * Declares one query that takes no parameters and returns RoomInformationUse rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.RoomInformationUse;

import java.util.List;

public interface IRoomInformationUseDao {
    List<RoomInformationUse> query();
}
