/*
 * Maps one approval rule to life_shackapplyapprovesetting, pairing a day count with the user who
 * approves. Each day count may appear only once, and the column definitions require both fields.
 * Query ordering is given days with no direction suffix, unlike the :desc form used elsewhere.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

@Entity
@Table(name = "life_shackapplyapprovesetting")
@CriteriaEnhancers(criteriaEnhancers = {
        @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "days")
})
public class ShackApplyApproveSetting extends BaseModel {
    private static final long serialVersionUID = -6465448135783272913L;
    @Id
    @GeneratedValue
    private Long pkShackApplyApproveSetting;

    // Where the schema is generated from this mapping, the database rejects a second row with the
    // same days and any row without days.
    @Column(nullable = false, unique = true)
    @Between
    private Integer days;

    // The join column is named approver, not with the pk prefix the other links use, and it must
    // always hold a user.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "approver", nullable = false)
    private User approver;

    // Raised on each update, so two admins saving the same rule concurrently cannot both succeed.
    @Version
    private Integer version;

    public Long getPkShackApplyApproveSetting() {
        return pkShackApplyApproveSetting;
    }

    public void setPkShackApplyApproveSetting(Long pkShackApplyApproveSetting) {
        this.pkShackApplyApproveSetting = pkShackApplyApproveSetting;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public User getApprover() {
        return approver;
    }

    public void setApprover(User approver) {
        this.approver = approver;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
