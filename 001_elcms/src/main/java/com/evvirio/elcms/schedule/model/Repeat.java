/*
 * Persists a recurrence rule: a period unit for how often something repeats, and a repeat type
 * that is either unbounded, bounded by a closing date or bounded by a count. Both nested enums
 * carry a display label next to each constant. No code here checks that closeDate or limitNum is
 * filled to match the chosen repeat type, so callers must keep the three fields consistent.
 */
package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 周期
 */
@Entity
@Table(name = "sm_repeat")
public class Repeat extends BaseModel {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -4526410487483961614L;

    /**
     * PK
     */
    @Id
    @GeneratedValue
    private Long pkRepeat;

    /**
     * 间隔周期类型
     */
    private PeriodType periodType;

    /**
     * 重复类型
     */
    private RepeatType repeatType;

    /**
     * 重复截至日期
     */
    private Date closeDate;

    /**
     * 限定次数
     */
    private Integer limitNum;
    
    /**
     * getPkRepeat
     * @return pkRepeat
     */
    public Long getPkRepeat() {
        return pkRepeat;
    }

    /**
     * setPkRepeat
     * @param pkRepeat pkRepeat
     */
    public void setPkRepeat(Long pkRepeat) {
        this.pkRepeat = pkRepeat;
    }

    /**
     * getPeriodType
     * @return periodType
     */
    public PeriodType getPeriodType() {
        return periodType;
    }

    /**
     * setPeriodType
     * @param periodType periodType
     */
    public void setPeriodType(PeriodType periodType) {
        this.periodType = periodType;
    }

    /**
     * getRepeatType
     * @return repeatType
     */
    public RepeatType getRepeatType() {
        return repeatType;
    }

    /**
     * setRepeatType
     * @param repeatType repeatType
     */
    public void setRepeatType(RepeatType repeatType) {
        this.repeatType = repeatType;
    }

    /**
     * getCloseDate
     * @return closeDate
     */
    public Date getCloseDate() {
        return closeDate;
    }

    /**
     * setCloseDate
     * @param closeDate closeDate
     */
    public void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
    }

    /**
     * getLimitNum
     * @return limitNum
     */
    public Integer getLimitNum() {
        return limitNum;
    }

    /**
     * setLimitNum
     * @param limitNum limitNum
     */
    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    public enum PeriodType {
        Day("日"), Week("周"), Month("月"), Year("年");
        private String display;

        private PeriodType(String display) {
            this.display = display;
        }

        /**
         * Returns the label given to the constant, which plays no part in persistence.
         */
        public String getDisplay() {
            return display;
        }

    }
    
    /**
     * Also stored by ordinal: Infinite is 0, ClosingDate is 1 and LimitNumber is 2, so new
     * constants belong at the end.
     */
    public enum RepeatType {
        Infinite("无限重复"), ClosingDate("截至日期"), LimitNumber("限定次数");
        private String display;

        private RepeatType(String display) {
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }

    }
}
