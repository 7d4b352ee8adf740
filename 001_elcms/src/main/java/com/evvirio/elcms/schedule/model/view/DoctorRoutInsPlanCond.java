/*
 * Extends DoctorRoutInspectionPlan with one date upper bound and a list of Building objects.
 * Unlike ActionCond, it has neither a user list nor an unfinished flag.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.schedule.model.DoctorRoutInspectionPlan;

import java.util.Date;
import java.util.List;

public class DoctorRoutInsPlanCond extends DoctorRoutInspectionPlan {
    private static final long serialVersionUID = -1410426311265139491L;
    /***
     * 完成日期结束时间
     */
    private Date dateEnd;


    /***
     * 项目IN
     */
    private List<Building> buildingIn;

    public Date getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public List<Building> getBuildingIn() {
        return buildingIn;
    }

    /**
     * Stores the given list itself, without copying it.
     */
    public void setBuildingIn(List<Building> buildingIn) {
        this.buildingIn = buildingIn;
    }
}
