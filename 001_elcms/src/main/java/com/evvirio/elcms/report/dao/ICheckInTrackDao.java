/*
 * Declares a check-in track list query filtered by community name, a ProcessStatus and a Date
 * window. Three more lookups take the same community name and window and return CheckInTrack
 * values keyed by String.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.CheckInTrack;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ICheckInTrackDao {

    /**
     * This is the only method here that takes a ProcessStatus filter.
     */
    List<CheckInTrack> query(String communityName, CheckInTrack.ProcessStatus processStatus, Date startTime, Date endTime);

    Map<String, CheckInTrack> queryMemberAssessmentGrad(String communityName, Date startTime, Date endTime);

    Map<String, CheckInTrack> queryMemberAssessmentApproval(String communityName, Date startTime, Date endTime);

    Map<String, CheckInTrack> queryContractFeeConfirm(String communityName, Date startTime, Date endTime);
}
