/*
 * Join entity that pairs a company with one business type, stored in cm_organizationbusinesstype
 * and indexed for Hibernate Search. The company is a real many-to-one, reached through the
 * pkOrganizationUser column and embedded in the index. The business type is kept only as a bare
 * Long key, stored as its own index field, so callers must look up the type themselves.
 */
package com.evvirio.elcms.system.model;

import com.evvirio.elcms.community.model.Organization;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 服务商公司 - 服务类型关联
 * 
 */
@Entity
@Table(name = "cm_organizationbusinesstype")
@Indexed
public class OrganizationBusinessType extends BaseModel {

    private static final long serialVersionUID = 8812875321082806266L;

    /***
     * 主键
     */
    @Id
    @GeneratedValue
    @In
    private Long pkOrganizationBusinessType;

    /**
     * 公司
     */
    @ManyToOne
    @JoinColumn(name = "pkOrganizationUser")
    @IndexedEmbedded
    private Organization organization; //公司

    /**
     * 业务类型
     */
    @Field
    @Column
    private Long pkBusinessType; //业务类型 

    public Long getPkOrganizationBusinessType() {
        return pkOrganizationBusinessType;
    }

    public void setPkOrganizationBusinessType(Long pkOrganizationBusinessType) {
        this.pkOrganizationBusinessType = pkOrganizationBusinessType;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public Long getPkBusinessType() {
        return pkBusinessType;
    }

    public void setPkBusinessType(Long pkBusinessType) {
        this.pkBusinessType = pkBusinessType;
    }

}
