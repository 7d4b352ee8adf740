/*
 * Declares a filtered detail query and a keyword-only query, both returning CheckInMemberDetail
 * rows.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.CheckInMemberDetail;

import java.util.List;

/**
 * 获取入住老人详情
 * 
 */
public interface ICheckInMemberDetailManager {
	/**
	 * Tag filters arrive as id strings, while the two orderBy arguments are Longs.
	 */
	public List<CheckInMemberDetail> query(String buildingId,String dinnerTimeTagId,String contactTypeTagId,String followStatusTagId,String sexTagId,Long memberOrderBy,Long buildingOrderBy, String keyword);

	public List<CheckInMemberDetail> checkInMemberDetailQuery(String keyword);
}
