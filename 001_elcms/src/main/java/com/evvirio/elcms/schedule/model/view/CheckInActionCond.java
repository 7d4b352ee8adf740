/*
 * Extends CheckInAction with the same date upper bounds, allowed-value lists and unfinished flag
 * as ActionCond, plus a list of CheckInAgent objects. All accessors only read or write fields, so
 * every extra field stays null until a setter is called.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.checkin.model.CheckInAgent;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.schedule.model.CheckInAction;

import java.util.Date;
import java.util.List;

public class CheckInActionCond extends CheckInAction {
    /**
     * Kept fixed so serialized instances stay compatible across edits to the class.
     */
    private static final long serialVersionUID = -6113011770270784343L;
    /***
     * 查岗计划IN
     */

    private List<CheckInAgent> checkinAgentIn;

    /***
     * 完成日期结束时间
     */
    private Date dateEnd;

    /***
     * 截止日期结束时间
     */
    private Date deadlineEnd;

    /***
     * 所属用户IN
     */
    private List<Long> pkUserIn;

    /***
     * 项目IN
     */
    private List<Building> buildingIn;

    /***
     * 父项目IN
     */
    private List<Long> pkFatherIn;

    /***
     * 所属类型IN
     */

    private List<TaskType> typeIn;


    /***
     * 是否未完成
     */
    private Boolean unfinished;

    public List<CheckInAgent> getCheckinAgentIn(){
        return checkinAgentIn;
    }

    /**
     * Keeps the passed list by reference, so changing it afterwards changes what getCheckinAgentIn
     * returns.
     */
    public void setCheckinAgentIn(List<CheckInAgent> checkinAgentIn){
        this.checkinAgentIn= checkinAgentIn;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public Date getDeadlineEnd() {
        return deadlineEnd;
    }

    public void setDeadlineEnd(Date deadlineEnd) {
        this.deadlineEnd = deadlineEnd;
    }

    public List<Long> getPkUserIn() {
        return pkUserIn;
    }

    public void setPkUserIn(List<Long> pkUserIn) {
        this.pkUserIn = pkUserIn;
    }

    public List<Building> getBuildingIn() {
        return buildingIn;
    }

    /**
     * Holds Building objects rather than keys, unlike pkUserIn and pkFatherIn, which take Long
     * keys.
     */
    public void setBuildingIn(List<Building> buildingIn) {
        this.buildingIn = buildingIn;
    }

    public List<Long> getPkFatherIn() {
        return pkFatherIn;
    }

    public void setPkFatherIn(List<Long> pkFatherIn) {
        this.pkFatherIn = pkFatherIn;
    }

    public List<TaskType> getTypeIn() {
        return typeIn;
    }

    public void setTypeIn(List<TaskType> typeIn) {
        this.typeIn = typeIn;
    }

    /**
     * A null result means the flag was never set, which is not the same as false; check for null
     * before unboxing.
     */
    public Boolean getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(Boolean unfinished) {
        this.unfinished = unfinished;
    }
}
