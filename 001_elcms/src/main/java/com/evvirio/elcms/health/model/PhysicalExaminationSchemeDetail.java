/*
 * Maps one row of health_physicalexaminationschemedetail, which links a scheme to an item type and
 * an exam data type and gives the row a sort position. All three links are lazy many-to-one joins,
 * so a referenced entity may be fetched only when first accessed inside an open persistence
 * session. Rows are indexed for Hibernate Search. The class-level criteria enhancer is given the
 * path physicalExaminationItemType.code followed by orderNo as its parameter.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Indexed;

/** 体检方案详情 */
@Entity
@Table(name = "health_physicalexaminationschemedetail")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "physicalExaminationItemType.code,orderNo") })
public class PhysicalExaminationSchemeDetail extends BaseModel
{
    // Fixed serialization id; changing it makes instances serialized under the old value
    // unreadable.
    private static final long serialVersionUID = 1157652107344296463L;
    // Surrogate key filled in by the persistence provider when the row is first persisted; it is
    // null on a new instance until then.
    @Id
    @GeneratedValue
    private Long pkPhysicalExaminationSchemeDetail;
    
    /** 方案 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkPhysicalExaminationScheme")
    private PhysicalExaminationScheme physicalExaminationScheme;
    
    /** 体检类型 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkPhysicalExaminationItemType")
    private PhysicalExaminationItemType physicalExaminationItemType;
    
    /** 体检数据类型 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkHealthExamDataType")
    private HealthExamDataType healthExamDataType;
    
    /** 排序号 */
    @Column
    private Integer orderNo;
    // Optimistic-lock counter: JPA increments it on each update and rejects an update whose
    // version no longer matches the stored row, so an edited detached copy must keep the value it
    // was loaded with.
    @Version
    private Integer version;
    
    public Long getPkPhysicalExaminationSchemeDetail()
    {
        return pkPhysicalExaminationSchemeDetail;
    }
    
    // Setting the key by hand makes a merge target the existing row with that id instead of
    // inserting a new one.
    public void setPkPhysicalExaminationSchemeDetail(Long pkPhysicalExaminationSchemeDetail)
    {
        this.pkPhysicalExaminationSchemeDetail = pkPhysicalExaminationSchemeDetail;
    }
    
    // Returns the lazily joined item type, whose code is the first ordering key; reading its
    // properties after the session has closed can fail with a lazy-initialization error.
    public PhysicalExaminationItemType getPhysicalExaminationItemType()
    {
        return physicalExaminationItemType;
    }
    
    public void setPhysicalExaminationItemType(PhysicalExaminationItemType physicalExaminationItemType)
    {
        this.physicalExaminationItemType = physicalExaminationItemType;
    }
    
    public HealthExamDataType getHealthExamDataType()
    {
        return healthExamDataType;
    }
    
    public void setHealthExamDataType(HealthExamDataType healthExamDataType)
    {
        this.healthExamDataType = healthExamDataType;
    }
    
    public Integer getVersion()
    {
        return version;
    }
    
    // Overwriting this with a stale value makes the next update fail the version check.
    public void setVersion(Integer version)
    {
        this.version = version;
    }
    
    public Integer getOrderNo()
    {
        return orderNo;
    }
    
    // orderNo is the second ordering key, used after the item type code.
    public void setOrderNo(Integer orderNo)
    {
        this.orderNo = orderNo;
    }
    
    public PhysicalExaminationScheme getPhysicalExaminationScheme()
    {
        return physicalExaminationScheme;
    }
    
    public void setPhysicalExaminationScheme(PhysicalExaminationScheme physicalExaminationScheme)
    {
        this.physicalExaminationScheme = physicalExaminationScheme;
    }
    
}
