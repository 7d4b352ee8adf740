/*
 * Carries one check-out repair record as plain fields: member card number, name, room and
 * check-out date as text, a repair number, and six steps that each pair a String, either a person
 * or a free-text value, with a CheckInTrack.ProcessStatus. It has only accessors, with no derived
 * text and no approval list, so each getter returns exactly what its setter last stored, null
 * until set. All six status fields are annotated to map by constant name and to be indexed through
 * EnumBridge, so renaming a ProcessStatus constant in CheckInTrack changes what they hold.
 */
package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

/**
 * No constructor is declared; instances are filled entirely through setters.
 */
public class CheckOutRepairTrack {
    //会籍卡号，会员名，房间号，创建时间，修缮申请录入人，修缮申请状态，手动填写修缮单号，修缮确认人，修缮确认状态，修缮完成确认人，修缮完成确认状态，维护确认人，维护确认状态，修缮结束确认人，修缮结束确认状态
    private String membershipCardNo;

    private String memberName;

    private String roomNum;

    /**
     * Held as text; nothing here parses or checks it as a date.
     */
    private String checkOutDate;

    /**
     * The Reapir spelling runs through this field's getter and setter too, so bean-based mappers
     * see the property under that exact name and renaming it changes the property.
     */
    private String checkOutReapirApplyPerson;

    /**
     * EnumType.STRING maps the constant's name rather than its ordinal, so reordering
     * ProcessStatus constants leaves this value intact; the same holds for the other five status
     * fields.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private CheckInTrack.ProcessStatus checkOutReapirApplyStatus;

    /**
     * The only step value without a status beside it; stored as given with no format check.
     */
    private String repairNo;

    private String repairPerson;

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private CheckInTrack.ProcessStatus repairStatus;

    /**
     * Plain String value paired with estateManagementStatus below; this class does not check it.
     */
    private String estateManagement;

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private CheckInTrack.ProcessStatus estateManagementStatus;

    /**
     * A String value paired with repairFinishStatus, stored as given.
     */
    private String repairFinish;

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private CheckInTrack.ProcessStatus repairFinishStatus;

    /**
     * repairConfirmPerson and checkOutReapirConfirmPerson are separate steps, each with its own
     * status, and nothing here links their values.
     */
    private String repairConfirmPerson;

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private CheckInTrack.ProcessStatus repairConfirmStatus;

    /**
     * Spelled with Reapir like the apply fields, and its accessors follow that spelling.
     */
    private String checkOutReapirConfirmPerson;

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private CheckInTrack.ProcessStatus checkOutReapirConfirmStatus;

    public String getMembershipCardNo() {
        return membershipCardNo;
    }

    public void setMembershipCardNo(String membershipCardNo) {
        this.membershipCardNo = membershipCardNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getCheckOutReapirApplyPerson() {
        return checkOutReapirApplyPerson;
    }

    public void setCheckOutReapirApplyPerson(String checkOutReapirApplyPerson) {
        this.checkOutReapirApplyPerson = checkOutReapirApplyPerson;
    }

    public CheckInTrack.ProcessStatus getCheckOutReapirApplyStatus() {
        return checkOutReapirApplyStatus;
    }

    public void setCheckOutReapirApplyStatus(CheckInTrack.ProcessStatus checkOutReapirApplyStatus) {
        this.checkOutReapirApplyStatus = checkOutReapirApplyStatus;
    }

    public String getRepairNo() {
        return repairNo;
    }

    public void setRepairNo(String repairNo) {
        this.repairNo = repairNo;
    }

    public String getRepairPerson() {
        return repairPerson;
    }

    public void setRepairPerson(String repairPerson) {
        this.repairPerson = repairPerson;
    }

    public CheckInTrack.ProcessStatus getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(CheckInTrack.ProcessStatus repairStatus) {
        this.repairStatus = repairStatus;
    }

    public String getEstateManagement() {
        return estateManagement;
    }

    public void setEstateManagement(String estateManagement) {
        this.estateManagement = estateManagement;
    }

    public CheckInTrack.ProcessStatus getEstateManagementStatus() {
        return estateManagementStatus;
    }

    public void setEstateManagementStatus(CheckInTrack.ProcessStatus estateManagementStatus) {
        this.estateManagementStatus = estateManagementStatus;
    }

    public String getRepairFinish() {
        return repairFinish;
    }

    public void setRepairFinish(String repairFinish) {
        this.repairFinish = repairFinish;
    }

    public CheckInTrack.ProcessStatus getRepairFinishStatus() {
        return repairFinishStatus;
    }

    public void setRepairFinishStatus(CheckInTrack.ProcessStatus repairFinishStatus) {
        this.repairFinishStatus = repairFinishStatus;
    }

    public String getRepairConfirmPerson() {
        return repairConfirmPerson;
    }

    public void setRepairConfirmPerson(String repairConfirmPerson) {
        this.repairConfirmPerson = repairConfirmPerson;
    }

    public CheckInTrack.ProcessStatus getRepairConfirmStatus() {
        return repairConfirmStatus;
    }

    public void setRepairConfirmStatus(CheckInTrack.ProcessStatus repairConfirmStatus) {
        this.repairConfirmStatus = repairConfirmStatus;
    }

    public String getCheckOutReapirConfirmPerson() {
        return checkOutReapirConfirmPerson;
    }

    public void setCheckOutReapirConfirmPerson(String checkOutReapirConfirmPerson) {
        this.checkOutReapirConfirmPerson = checkOutReapirConfirmPerson;
    }

    public CheckInTrack.ProcessStatus getCheckOutReapirConfirmStatus() {
        return checkOutReapirConfirmStatus;
    }

    public void setCheckOutReapirConfirmStatus(CheckInTrack.ProcessStatus checkOutReapirConfirmStatus) {
        this.checkOutReapirConfirmStatus = checkOutReapirConfirmStatus;
    }
}
