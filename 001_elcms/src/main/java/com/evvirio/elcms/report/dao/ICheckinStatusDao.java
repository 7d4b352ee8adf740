/*
 * Declares check-in status lookups: one CheckInStatus for a community and building, several
 * Integer counts scoped by community id, and Object[] row queries for member profile statistics.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.CheckInStatus;

import java.util.List;

public interface ICheckinStatusDao {

    /**
     * Takes both a community id and a building id, while the Integer counters below take the
     * community id alone.
     */
    CheckInStatus queryCheckInStatus(Long communityId,Long buildingId);

    Integer checkintotal(Long communityId);

    Integer passAway(Long communityId);

    Integer inHospital(Long communityId);
    
    public Integer inNursingHome(Long communityId);

    Integer goOut(Long communityId);
    
    public Integer waittingman(Long communityId);

    public Integer waittingtotal(Long communityId);
    
    public Integer checkinman(Long communityId);
    
    //老人基本信息统计
    public List<Object[]> memberAverageAge();

    public List<Object[]> memberMaritalStatus();

    public List<Object[]> memberParty();
    
    public List<Object[]> membershipCheckIn(Long communityId);
}
