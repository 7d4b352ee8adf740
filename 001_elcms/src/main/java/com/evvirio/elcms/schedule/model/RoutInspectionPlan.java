package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.basedoc.model.RoutInspectionLevel;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * 巡查计划
 */
@Entity
@Table(name = "sm_routinspectionplan")
public class RoutInspectionPlan extends BaseModel {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 4543198264226827263L;

    /**
     * PK
     */
    @Id
    @GeneratedValue
    private Long pkRoutInspectionPlan;

    /**
     * 会员
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMember")
    private Member member;

    /**
     * 计划执行时间
     */
    @Column
    @Between
    private Date date;

    /**
     * 任务结束时间
     */
    @Column
    private Date finishDate;

    /**
     * 用户类型
     */
    @Column(length = 30)
    @OrderBy(value = "userType")
    private String userType;

    /**
     * 下达人员
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    private User user;

    /**
     * 巡查级别
     */
    @Column
    private RoutInspectionLevel routLevel;

    /**
     * 楼宇
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkBuilding")
    private Building building;
    
    /**
     * 巡查跟计划
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkDoctorRoutInsPlan")
    private DoctorRoutInspectionPlan doctorPlan;

    /**
     * default constructor
     */
    public RoutInspectionPlan() {

    }

    /**
     * 
     * @param member member
     * @param date date
     * @param userType userType
     * @param user user
     * @param routLevel routLevel
     * @param building building
     * @param doctorPlan doctorPlan
     */
    public RoutInspectionPlan(Member member, Date date, String userType, User user,
            RoutInspectionLevel routLevel, Building building, DoctorRoutInspectionPlan doctorPlan) {
        this.member = member;
        this.date = date;
        this.userType = userType;
        this.user = user;
        this.routLevel = routLevel;
        this.building = building;
        this.doctorPlan = doctorPlan;
    }

    /**
     * getPkRoutInspectionPlan
     * @return pkRoutInspectionPlan
     */
    public Long getPkRoutInspectionPlan() {
        return pkRoutInspectionPlan;
    }

    /**
     * setPkRoutInspectionPlan
     * @param pkRoutInspectionPlan pkRoutInspectionPlan
     */
    public void setPkRoutInspectionPlan(Long pkRoutInspectionPlan) {
        this.pkRoutInspectionPlan = pkRoutInspectionPlan;
    }

    /**
     * getMember
     * @return member
     */
    public Member getMember() {
        return member;
    }

    /**
     * setMember
     * @param member member
     */
    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * getDate
     * @return date
     */
    public Date getDate() {
        return date;
    }

    /**
     * setDate
     * @param date date
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * getFinishDate
     * @return finishDate
     */
    public Date getFinishDate() {
        return finishDate;
    }

    /**
     * setFinishDate
     * @param finishDate finishDate
     */
    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    /**
     * @return the userType
     */
    public String getUserType() {
        return userType;
    }

    /**
     * @param userType the userType to set
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * getUser
     * @return user
     */
    public User getUser() {
        return user;
    }

    /**
     * setUser
     * @param user user
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * getRoutLevel
     * @return routLevel
     */
    public RoutInspectionLevel getRoutLevel() {
        return routLevel;
    }

    /**
     * setRoutLevel
     * @param routLevel routLevel
     */
    public void setRoutLevel(RoutInspectionLevel routLevel) {
        this.routLevel = routLevel;
    }

    /**
     * getBuilding
     * @return building
     */
    public Building getBuilding() {
        return building;
    }

    /**
     * setBuilding
     * @param building building
     */
    public void setBuilding(Building building) {
        this.building = building;
    }

    /**
     * @return the doctorPlan
     */
    public DoctorRoutInspectionPlan getDoctorPlan() {
        return doctorPlan;
    }

    /**
     * @param doctorPlan the doctorPlan to set
     */
    public void setDoctorPlan(DoctorRoutInspectionPlan doctorPlan) {
        this.doctorPlan = doctorPlan;
    }
    
    /**
     * Builds the display title from the inspector type, room number and member name.
     */
    public String getTitle() {
        // Starts empty, but either branch below always replaces it.
        String title = "";
        // Throws NullPointerException when userType is null; any value other than "Doctor" uses
        // the level label.
        if (userType.equals("Doctor")) {
            title = "医生";
        } else {
            // Requires routLevel to be set whenever userType is not "Doctor".
            title = routLevel.getDisplay();
        }
        
        // Walks member, its signing, room and personal info; any null link throws, and lazy links
        // need an open session. Example: level label "A", room "302", name "X" gives "A 302 X".
        title = title + " " + member.getMemberSigning().getRoom().getNumber() + " "
            + member.getPersonalInfo().getName();
        return title;
    }
    
    /**
     * The title is derived, so setting it has no effect.
     */
    public void setTitle(String title) {
        
    }
}
