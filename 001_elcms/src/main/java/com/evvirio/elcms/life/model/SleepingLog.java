/*
 * Maps one sleeping status entry for one member at a point in time to life_sleepinglog. The status
 * is a SleepingSensorEvent.Status stored by constant name, so this table depends on the names of
 * that nested enum. There is no version field, so the provider does not detect concurrent updates
 * to the same row.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.monitoring.indoor.device.SleepingSensorEvent;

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

/**
 * The enhancer is given no parameter, unlike the other entities here, which each name a field.
 */
@Entity
@Table(name = "life_sleepinglog")
@CriteriaEnhancers(criteriaEnhancers = {
        @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class)
})
public class SleepingLog extends BaseModel {
    private static final long serialVersionUID = -8109371244072077579L;
    @Id
    @GeneratedValue
    private Long pkSleepingLog;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkMember")
    private Member member;

    // The only time field in the record; it is marked @Between, and the mapping allows it to be
    // null.
    @Column
    @Between
    private Date date;

    // Renaming a constant in SleepingSensorEvent.Status leaves stored rows unreadable.
    @Enumerated(EnumType.STRING)
    private SleepingSensorEvent.Status status;

    public Long getPkSleepingLog() {
        return pkSleepingLog;
    }

    public void setPkSleepingLog(Long pkSleepingLog) {
        this.pkSleepingLog = pkSleepingLog;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public SleepingSensorEvent.Status getStatus() {
        return status;
    }

    public void setStatus(SleepingSensorEvent.Status status) {
        this.status = status;
    }
}
