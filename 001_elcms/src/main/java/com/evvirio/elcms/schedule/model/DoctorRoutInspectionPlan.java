/*
 * Maps sm_doctorroutinsplan: a doctor's inspection of some floors of one building on one day, with
 * building and doctor as lazy many-to-one links. Unlike the sale entities it has no version
 * column, so the persistence provider does not detect edits that overlap.
 */
package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 医生巡查计划：某日医生巡查一栋楼的若干楼层；保存时为其中的会员生成巡查计划（RoutInspectionPlan）。
 */
@Entity
@Table(name = "sm_doctorroutinsplan")
public class DoctorRoutInspectionPlan extends BaseModel {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -5329618790436121749L;

    /**
     * PK
     */
    @Id
    @GeneratedValue
    private Long pkDoctorRoutInsPlan;

    /**
     * 巡查时间，保存时定为当天9点
     */
    @Column
    @Between
    private Date date;

    /**
     * 楼宇
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkBuilding")
    @In
    private Building building;

    /**
     * 楼层，逗号分隔；空串或"0"表示整栋
     */
    @Column(length = 255)
    private String floors;

    /**
     * 医生
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkDoctor")
    private User doctor;

    public Long getPkDoctorRoutInsPlan() {
        return pkDoctorRoutInsPlan;
    }

    public void setPkDoctorRoutInsPlan(Long pkDoctorRoutInsPlan) {
        this.pkDoctorRoutInsPlan = pkDoctorRoutInsPlan;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * building and doctor are lazy links, so their fields load on first access and need an open
     * session.
     */
    public Building getBuilding() {
        return building;
    }

    public void setBuilding(Building building) {
        this.building = building;
    }

    /**
     * floors is raw text: "3,5" covers floors 3 and 5, while "" or "0" covers every floor; the
     * column holds at most 255 characters.
     */
    public String getFloors() {
        return floors;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public User getDoctor() {
        return doctor;
    }

    public void setDoctor(User doctor) {
        this.doctor = doctor;
    }
}
