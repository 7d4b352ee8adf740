/*
 * Persists a named link from one user (userFrom) to another (userTo) in table oa_reportrelation,
 * with a creation date and a description, and indexes it for Hibernate Search. Both user links are
 * lazy many-to-one joins, so reading them after the session has closed can raise a
 * lazy-initialization error. The class-level criteria enhancer is given the parameter
 * createDate:desc. The version field gives the entity optimistic locking on updates.
 */
package com.evvirio.elcms.oa.dailywork.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * The enhancer parameter is a plain string holding the createDate field name and a descending
 * direction. The compiler does not check it, so renaming that field means editing this string too.
 */
@Entity
@Indexed
@Table(name = "oa_reportrelation")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "createDate:desc") })
public class ReportRelation extends BaseModel
{

    private static final long serialVersionUID = 628737063965085925L;

    // The persistence provider generates this key on insert, so it stays null on a new instance
    // until the instance is saved.
    @Id
    @GeneratedValue
    private Long				pkReportRelation;

    // The column is 30 characters wide, and nothing in this class checks the length before saving.
    // A longer name is left for the database to handle.
    @Column(length = 30)
    @Field
    private String				name;

    @Column
    @Field
    @Between
    private Date				createDate;

    // Stored as foreign key column pkUserTo. The user is loaded only when it is first accessed.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUserTo")
    private ElcmsUser				userTo;

    // Stored as foreign key column pkUserFrom, and loaded lazily like userTo.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUserFrom")
    private ElcmsUser				userFrom;

    // The column allows up to 1023 characters. As with name, the length is not checked here.
    @Column(length = 1023)
    private String				description;

    // JPA increments this on each update. An update that carries a stale value fails with an
    // optimistic-lock exception, so any code that copies or merges entities must keep this value
    // intact.
    @Version
    private Integer				version;

    /**
     * @return the pkReportRelation
     */
    public Long getPkReportRelation()
    {
        return pkReportRelation;
    }

    /**
     * @param pkReportRelation
     *            the pkReportRelation to set
     */
    public void setPkReportRelation(Long pkReportRelation)
    {
        this.pkReportRelation = pkReportRelation;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the createDate
     */
    public Date getCreateDate()
    {
        return createDate;
    }

    /**
     * @param createDate
     *            the createDate to set
     */
    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    /**
     * @return the userTo
     */
    public ElcmsUser getUserTo()
    {
        return userTo;
    }

    /**
     * @param userTo
     *            the userTo to set
     */
    public void setUserTo(ElcmsUser userTo)
    {
        this.userTo = userTo;
    }

    /**
     * @return the userFrom
     */
    public ElcmsUser getUserFrom()
    {
        return userFrom;
    }

    /**
     * @param userFrom
     *            the userFrom to set
     */
    public void setUserFrom(ElcmsUser userFrom)
    {
        this.userFrom = userFrom;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the version
     */
    public Integer getVersion()
    {
        return version;
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(Integer version)
    {
        this.version = version;
    }

}
