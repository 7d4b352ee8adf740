/*
 * Persists one work plan in table oa_worktaskplan, with text content, start, end and finish dates,
 * a completion ratio, a priority and a reason, and indexes it for Hibernate Search. The plan
 * points to two users through lazy many-to-one joins: the assigned user (column pkUser) and the
 * creating user (column pkUserCreate). snapshotTime and originalPk let a row record a point in
 * time and another row's key. The nested Priority enum is stored by constant name and sent to JSON
 * through EnumSerializer. The version field gives optimistic locking.
 */
package com.evvirio.elcms.oa.dailywork.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.system.model.ElcmsUser;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

/**
 * The ordering parameter names startDate with no direction suffix, unlike the createDate:desc form
 * on ReportRelation, so the enhancer's default direction applies.
 */
@Entity
@Indexed
@Table(name = "oa_worktaskplan")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "startDate") })
public class WorkTaskPlan extends BaseModel
{

    private static final long	serialVersionUID	= 4193681370402615077L;

    // The key is generated on insert and is also marked with the project's In annotation, as are
    // user and priority.
    @Id
    @GeneratedValue
    @In
    private Long				pkWorkTaskPlan;

    // The content column is only 30 characters wide, and nothing here checks the length before
    // saving.
    @Column(length = 30)
    @Field
    private String				content;

    // Nothing in this class checks that startDate comes before endDate, or that finishDate is set
    // only after the plan starts. Keeping those dates in order is left to callers.
    @Column
    @Field
    @Between
    private Date				startDate;

    @Column
    @Field
    @Between
    private Date				endDate;

    @Column
    @Field
    @Between
    private Date				finishDate;

    // The assigned user is loaded lazily from foreign key pkUser. It is a different link from
    // userCreate, which records who created the plan.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    @In
    private ElcmsUser				user;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUserCreate")
    private ElcmsUser				userCreate;

    // The ratio is a nullable Integer with no bounds enforced here, so any valid range must be
    // kept by callers.
    @Column
    @Field
    @Between
    private Integer				ratio;

    // EnumType.STRING stores the constant's name, so the value written for Priority.High is the
    // text High, not an ordinal.
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    @In
    private Priority			priority;

    // The column has no explicit length, so the provider's default column size applies.
    @Column
    @Field
    private String				reason;
    
    // A timestamp stored alongside originalPk. Both fields are indexed, and snapshotTime can be
    // queried as a range like the other dates.
    @Column
    @Field
    @Between
    private Date				snapshotTime;

    // This is a plain Long, not a relation, so no join, cascade or foreign-key check ties it to
    // another WorkTaskPlan row.
    @Column
    @Field
    private Long				originalPk;

    // JPA increments this on each update. Saving an instance that holds an outdated value fails
    // with an optimistic-lock exception.
    @Version
    private Integer				version;

    // JSON output for this enum goes through EnumSerializer instead of the default name-only form.
    @JsonSerialize(using = EnumSerializer.class)
    public static enum Priority
    {
        /**
         * Rows hold these constant names exactly as spelled, including the mixed casing. Renaming
         * or recasing a constant would stop existing rows from loading.
         */
        High("高"), middle("中"), low("低");

        /**
         * A display label fixed per constant at construction. getDisplay returns it unchanged.
         */
        private String display;

        private Priority(String display)
        {
            this.display = display;
        }

        public String getDisplay()
        {
            return this.display;
        }
    }

    /**
     * @return the pkWorkTaskPlan
     */
    public Long getPkWorkTaskPlan()
    {
        return pkWorkTaskPlan;
    }

    /**
     * @param pkWorkTaskPlan
     *            the pkWorkTaskPlan to set
     */
    public void setPkWorkTaskPlan(Long pkWorkTaskPlan)
    {
        this.pkWorkTaskPlan = pkWorkTaskPlan;
    }

    /**
     * @return the content
     */
    public String getContent()
    {
        return content;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate()
    {
        return startDate;
    }

    /**
     * @param startDate
     *            the startDate to set
     */
    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public Date getEndDate()
    {
        return endDate;
    }

    /**
     * @param endDate
     *            the endDate to set
     */
    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    /**
     * @return the finishDate
     */
    public Date getFinishDate()
    {
        return finishDate;
    }

    /**
     * @param finishDate
     *            the finishDate to set
     */
    public void setFinishDate(Date finishDate)
    {
        this.finishDate = finishDate;
    }

    /**
     * @return the user
     */
    public ElcmsUser getUser()
    {
        return user;
    }

    /**
     * @param user
     *            the user to set
     */
    public void setUser(ElcmsUser user)
    {
        this.user = user;
    }

    /**
     * @return the userCreate
     */
    public ElcmsUser getUserCreate()
    {
        return userCreate;
    }

    /**
     * @param userCreate
     *            the userCreate to set
     */
    public void setUserCreate(ElcmsUser userCreate)
    {
        this.userCreate = userCreate;
    }

    /**
     * @return the ratio
     */
    public Integer getRatio()
    {
        return ratio;
    }

    /**
     * @param ratio
     *            the ratio to set
     */
    public void setRatio(Integer ratio)
    {
        this.ratio = ratio;
    }

    /**
     * @return the priority
     */
    public Priority getPriority()
    {
        return priority;
    }

    /**
     * @param priority
     *            the priority to set
     */
    public void setPriority(Priority priority)
    {
        this.priority = priority;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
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

    /**
     * @return the snapshotTime
     */
    public Date getSnapshotTime()
    {
        return snapshotTime;
    }

    /**
     * @param snapshotTime
     *            the snapshotTime to set
     */
    public void setSnapshotTime(Date snapshotTime)
    {
        this.snapshotTime = snapshotTime;
    }

    /**
     * @return the originalPk
     */
    public Long getOriginalPk()
    {
        return originalPk;
    }

    /**
     * @param originalPk
     *            the originalPk to set
     */
    public void setOriginalPk(Long originalPk)
    {
        this.originalPk = originalPk;
    }

}
