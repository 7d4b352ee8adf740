/*
 * Service contract for visit registrations: generic Long-keyed persistence plus two reports, one
 * of statistics for a building and year-month and one of member rows over a time range.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.VisitedRegistration;
import com.evvirio.elcms.health.model.view.VisitedRegistrationStatistics;

import java.util.List;

public interface IVisitedRegistrationService extends IGenericManager<VisitedRegistration, Long>
{
  
    public VisitedRegistrationStatistics[] getVisitedRegistrationStatistics(Building building, String yearMonth);

    /**
     * Takes the building as a raw key, unlike the statistics method, and both time bounds as
     * strings.
     */
    public List<VisitedRegistrationStatistics.MemberPatientRegistration> reportMemberDetails(Long building, String startTime, String endTime);
}
