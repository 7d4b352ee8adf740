/*
 * Persists an action record that adds three timestamp columns, phone, meet and visit, to whatever
 * the inherited Action type maps, stored in sm_action_memberconcern.
 */
package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Building;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 会员关心
 */
@Entity
@Table(name = "sm_action_memberconcern")
public class MemberConcernAction extends Action {
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 4232750281214958105L;

    /**
     * phone
     */
    @Column
    private Date phone;
    
    /**
     * meet
     */
    @Column
    private Date meet;
    
    /**
     * visit
     */
    @Column
    private Date visit;
    
    /**
     * Needed because JPA instantiates entities through a no-argument constructor when it loads
     * rows.
     */
    public MemberConcernAction() {
        
    }
    
    /**
     * Fills only inherited fields through Action's setters; phone, meet and visit stay null until
     * they are set separately.
     */
    public MemberConcernAction(String title, TaskType type, Date date, Integer duration,
        TargetType targetType, Long pkTarget, Building building, CreateType createType) {
        this.setTitle(title);
        this.setType(type);
        this.setDate(date);
        this.setDuration(duration);
        this.setTargetType(targetType);
        this.setPkTarget(pkTarget);
        this.setBuilding(building);
        this.setCreateType(createType);
    }
    
    /**
     * May return null, since no constructor or check sets this date.
     */
    public Date getPhone() {
        return phone;
    }

    public void setPhone(Date phone) {
        this.phone = phone;
    }

    public Date getMeet() {
        return meet;
    }

    public void setMeet(Date meet) {
        this.meet = meet;
    }

    public Date getVisit() {
        return visit;
    }

    public void setVisit(Date visit) {
        this.visit = visit;
    }
}
