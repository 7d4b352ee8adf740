/*
 * Records one visit made for a patient registration: the visit date, the users who went, items
 * carried, car fare and gift allowance amounts, progress notes, remarks and the user who
 * registered the visit. The PatientRegistration and registrant links are lazy joins, and visitors
 * are held in the health_visitedregistration_visitor join table. Rows are indexed for Hibernate
 * Search with the generated key as document id. The date, text and amount fields are each added as
 * search fields, and the criteria enhancer is given visitDate:desc as its ordering parameter.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/** 探访表 */
@Entity
@Table(name = "health_visitedregistration")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {
    @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "visitDate:desc")
    })
public class VisitedRegistration extends BaseModel
{
    private static final long serialVersionUID = 2628254445341845315L;
    // @DocumentId makes this key the search index id, so index entries are tied to rows by it;
    // null until persisted.
    @Id
    @DocumentId
    @GeneratedValue
    private Long pkVisitedRegistration;
    
    /** 关联的登记表 */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkPatientRegistration")
    private PatientRegistration patientRegistration;
    
    /** 探访（出发）日期 */
    @Column
    @Field
    @Between
    private Date visitDate;
    
    /** 探访人 */
    @ManyToMany
    @JoinTable(name = "health_visitedregistration_visitor", joinColumns = { @JoinColumn(name = "pkVisitedRegistration") }, inverseJoinColumns = { @JoinColumn(name = "pkVisitor") })
    private Set<User> visitors;
    
    /** 携带物品 */
    @Column
    @Field
    private String carryitems;
    
    /** 车费报销 */
    @Column
    @Field
    @In
    private Double carFare;
    
    /** 礼品补助 */
    @Column
    @Field
    @In
    private Double giftAllowance;
    
    /** 时间进展 */
    @Column
    @Field
    private String situation;
    
    /** 备注 */
    @Column(length = 1023)
    @Field
    private String description;
    
    // The user who registered the visit, joined on pkUser. This is a separate relation from
    // visitors, so the registrant is not automatically counted among them.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    private User registrant;
    
    // Optimistic-lock counter: each update increments it, and a write carrying a stale value is
    // rejected.
    @Version
    private Integer version;
    
    public PatientRegistration getPatientRegistration()
    {
        return patientRegistration;
    }
    
    public void setPatientRegistration(PatientRegistration patientRegistration)
    {
        this.patientRegistration = patientRegistration;
    }
    
    // Source of the newest-first ordering parameter and a search field. Being a Date, it carries a
    // departure time of day as well.
    public Date getVisitDate()
    {
        return visitDate;
    }
    
    public void setVisitDate(Date visitDate)
    {
        this.visitDate = visitDate;
    }
    
    // The many-to-many has no fetch type given, so JPA's lazy default applies. The field is null
    // on a new instance until a set is assigned.
    public Set<User> getVisitors()
    {
        return visitors;
    }
    
    public void setVisitors(Set<User> visitors)
    {
        this.visitors = visitors;
    }
    
    public String getCarryitems()
    {
        return carryitems;
    }
    
    public void setCarryitems(String carryitems)
    {
        this.carryitems = carryitems;
    }
    
    // Amounts are binary floating point Doubles, so totals built from them can show rounding
    // error, for example 0.1 + 0.2 gives 0.30000000000000004.
    public Double getCarFare()
    {
        return carFare;
    }
    
    public void setCarFare(Double carFare)
    {
        this.carFare = carFare;
    }
    
    // The gift allowance follows the same Double rules as car fare and may be null.
    public Double getGiftAllowance()
    {
        return giftAllowance;
    }
    
    public void setGiftAllowance(Double giftAllowance)
    {
        this.giftAllowance = giftAllowance;
    }
    
    public String getSituation()
    {
        return situation;
    }
    
    public void setSituation(String situation)
    {
        this.situation = situation;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public User getRegistrant()
    {
        return registrant;
    }
    
    public void setRegistrant(User registrant)
    {
        this.registrant = registrant;
    }
    
    public Integer getVersion()
    {
        return version;
    }
    
    public void setVersion(Integer version)
    {
        this.version = version;
    }
    
	// Generated key, also the search document id; null until the visit is first persisted.
	public Long getPkVisitedRegistration() {
		return pkVisitedRegistration;
	}

	public void setPkVisitedRegistration(Long pkVisitedRegistration) {
		this.pkVisitedRegistration = pkVisitedRegistration;
	}
    
}
