/*
 * Carries one row of a progress-tracking report: a name, an overall count, and counts of phone,
 * meet and visit actions, each paired with a percentage already formatted as text. Counts are
 * Integers and percentages are Strings, so no arithmetic happens here; whoever builds the row
 * computes and formats the ratios. A row is built either empty and filled through setters, or all
 * at once through the nine-argument constructor.
 */
package com.evvirio.elcms.report.vo;

/**
 * 提前上班进度跟踪
 */
public class AdvanceAloneActionCondition {

    private String name;
    private Integer count;
    private Integer phone;
    private String phonePercent;
    private Integer meet;
    private String meetPercent;
    private Integer visit;
    private String visitPercent;
    /**
     * Overall percentage text, read and written through getPercent and setPercent.
     */
    private String Percent;

    public AdvanceAloneActionCondition() {

    }

    /**
     * Argument order is name, then count, then each action count followed by its percentage, then
     * the overall percentage. Swapping two adjacent String or Integer arguments still compiles but
     * fills the wrong column.
     */
    public AdvanceAloneActionCondition(String name, Integer count,
                                       Integer phone, String phonePercent, Integer meet,
                                       String meetPercent, Integer visit, String visitPercent,
                                       String Percent) {
        super();
        this.name = name;
        this.count = count;
        this.phone = phone;
        this.phonePercent = phonePercent;
        this.meet = meet;
        this.meetPercent = meetPercent;
        this.visit = visit;
        this.visitPercent = visitPercent;
        this.Percent = Percent;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getPhone() {
        return phone;
    }

    public void setPhone(Integer phone) {
        this.phone = phone;
    }

    public String getPhonePercent() {
        return phonePercent;
    }

    public void setPhonePercent(String phonePercent) {
        this.phonePercent = phonePercent;
    }

    public Integer getMeet() {
        return meet;
    }

    public void setMeet(Integer meet) {
        this.meet = meet;
    }

    public String getMeetPercent() {
        return meetPercent;
    }

    public void setMeetPercent(String meetPercent) {
        this.meetPercent = meetPercent;
    }

    public Integer getVisit() {
        return visit;
    }

    public void setVisit(Integer visit) {
        this.visit = visit;
    }

    public String getVisitPercent() {
        return visitPercent;
    }

    public void setVisitPercent(String visitPercent) {
        this.visitPercent = visitPercent;
    }

    public String getPercent() {
        return Percent;
    }

    public void setPercent(String percent) {
        Percent = percent;
    }

}
