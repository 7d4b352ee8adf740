/*
 * Persisted user type that extends User with the user's place in the community structure. It adds
 * a company, a community and a department, each a lazily loaded many-to-one, plus the set of
 * buildings assigned through the sm_user_building join table. The type is indexed for Hibernate
 * Search, and the company's fields are embedded one level deep so that users can be searched by
 * them.
 */
package com.evvirio.elcms.system.model;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Community;
import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.community.model.Organization;
import com.evvirio.elcms.privilege.model.User;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OrderBy;

import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 社区用户信息
 */
@Entity
@Indexed
public class ElcmsUser extends User {

    private static final long serialVersionUID = 7451872741091891482L;
    /**
     * depth 1 embeds only the company's direct fields in this user's index entry, not its further
     * associations.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkOrganization")
    @IndexedEmbedded(depth = 1)
    private Organization organization; //公司

    /*************************************层次***********************************************/
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkCommunity")
    private Community community; //社区
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkDepartment")
    private Department department; //业务类型（部门） 

    /**
     * Uses the Boolean wrapper, so the value can be null as well as true or false.
     */
    @Column
    private Boolean checkLoginIp; //是否审查登录IP
    @Column
    private String duty;//职务

    /**
     * Each row links a pkUser to a pkBuilding; the loaded set is ordered by each building's
     * orderCode.
     */
    @ManyToMany
    @JoinTable(name = "sm_user_building", joinColumns = { @JoinColumn(name = "pkUser") }, inverseJoinColumns = { @JoinColumn(name = "pkBuilding") })
    @OrderBy("orderCode")
    private Set<Building> buildings;

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public Set<Building> getBuildings() {
        return buildings;
    }

    public void setBuildings(Set<Building> buildings) {
        this.buildings = buildings;
    }

    public Boolean getCheckLoginIp() {
        return checkLoginIp;
    }

    public void setCheckLoginIp(Boolean checkLoginIp) {
        this.checkLoginIp = checkLoginIp;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

}
