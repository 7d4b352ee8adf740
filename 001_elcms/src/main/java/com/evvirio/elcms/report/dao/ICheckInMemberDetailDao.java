/*
 * Declares a filtered list query and a single-member lookup by a String member id; both return
 * CheckInMemberDetail rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.CheckInMemberDetail;

import java.util.List;

public interface ICheckInMemberDetailDao {
    /**
     * All eight filters are Strings, so swapping two arguments still compiles; match the order
     * exactly.
     */
    public List<CheckInMemberDetail> query(String gradeName, String gradeQuestionName, String type, String communityName, String buldingNo, String roomNo,String nursingLevel,String memberStatus);
    public List<CheckInMemberDetail> checkInMemberDetailQuery(String memberId);
}
