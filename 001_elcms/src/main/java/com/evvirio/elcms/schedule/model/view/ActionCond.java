/*
 * Extends Action with two date upper bounds, lists of allowed user keys, buildings, parent keys
 * and task types, and an unfinished flag, so one object carries the entity's fields and these
 * extra ones. Every accessor only reads or stores a field; nothing is checked or computed.
 */
package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.schedule.model.Action;

import java.util.Date;
import java.util.List;

public class ActionCond extends Action {
    /**
     * Kept fixed so serialized ActionCond objects still deserialize after the class changes.
     */
    private static final long serialVersionUID = 5499451160814892026L;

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

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through the
     * getter.
     */
    public void setPkUserIn(List<Long> pkUserIn) {
        this.pkUserIn = pkUserIn;
    }

    public List<Building> getBuildingIn() {
        return buildingIn;
    }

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
     * May return null as well as true or false; unboxing it without a check throws
     * NullPointerException.
     */
    public Boolean getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(Boolean unfinished) {
        this.unfinished = unfinished;
    }
}
