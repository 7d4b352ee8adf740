/*
 * Carries one check-out record as plain fields: member card, id, name, room and creation date,
 * then an applicant and a confirmer each beside a ProcessStatus, and an approval list with its own
 * overall status. It borrows ProcessStatus and ApprovalProcess from CheckInTrack, so labels,
 * colors, JSON reading and name-based mapping all come from there, and
 * getCheckOutLivingApproveString flattens the list the way CheckInTrack does for its own.
 */
package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;

import java.util.List;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

/**
 * No constructor is declared, so every field is null until its setter runs.
 */
public class CheckOutLivingTrack {
    private String membershipCardNo;

    private Long pkMember;

    private String memberName;

    private String roomNum;

    /**
     * Held as text; nothing here parses or checks it as a date.
     */
    private String createDate;

    private String checkOutLivingApplyPerson;

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private CheckInTrack.ProcessStatus checkOutLivingApplyProcessStatus;

    /**
     * Walked in list order by getCheckOutLivingApproveString; each entry's sequence is not
     * consulted.
     */
    private List<CheckInTrack.ApprovalProcess> checkOutLivingApprove;

    private CheckInTrack.ProcessStatus checkOutLivingApproveStatus;

    private String checkOutLivingConfirmPerson;

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private CheckInTrack.ProcessStatus checkOutLivingConfirmProcessStatus;

    /**
     * Goes through getDisplay rather than the display field, since that field is private to an
     * enum nested in CheckInTrack and cannot be reached from here.
     */
    public  String getCheckOutLivingApproveString(){
        String str ="";
        // A null or empty list yields the empty string.
        if(this.checkOutLivingApprove != null){
            for(CheckInTrack.ApprovalProcess ap:checkOutLivingApprove){
                // Output has no separator between entries, for example approvers A (Process) and B
                // (Finished) give A(处理中)B(已完成); a null approveStatus throws NullPointerException.
                str += ap.getApprover()+"("+ap.getApproveStatus().getDisplay()+")";
            }
        }
        return str;
    }

    public String getMembershipCardNo() {
        return membershipCardNo;
    }

    public void setMembershipCardNo(String membershipCardNo) {
        this.membershipCardNo = membershipCardNo;
    }

    public Long getPkMember() {
        return pkMember;
    }

    public void setPkMember(Long pkMember) {
        this.pkMember = pkMember;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCheckOutLivingApplyPerson() {
        return checkOutLivingApplyPerson;
    }

    public void setCheckOutLivingApplyPerson(String checkOutLivingApplyPerson) {
        this.checkOutLivingApplyPerson = checkOutLivingApplyPerson;
    }

    public CheckInTrack.ProcessStatus getCheckOutLivingApplyProcessStatus() {
        return checkOutLivingApplyProcessStatus;
    }

    public void setCheckOutLivingApplyProcessStatus(CheckInTrack.ProcessStatus checkOutLivingApplyProcessStatus) {
        this.checkOutLivingApplyProcessStatus = checkOutLivingApplyProcessStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits to it change the approve
     * string too.
     */
    public List<CheckInTrack.ApprovalProcess> getCheckOutLivingApprove() {
        return checkOutLivingApprove;
    }

    public void setCheckOutLivingApprove(List<CheckInTrack.ApprovalProcess> checkOutLivingApprove) {
        this.checkOutLivingApprove = checkOutLivingApprove;
    }

    public String getCheckOutLivingConfirmPerson() {
        return checkOutLivingConfirmPerson;
    }

    public void setCheckOutLivingConfirmPerson(String checkOutLivingConfirmPerson) {
        this.checkOutLivingConfirmPerson = checkOutLivingConfirmPerson;
    }

    public CheckInTrack.ProcessStatus getCheckOutLivingConfirmProcessStatus() {
        return checkOutLivingConfirmProcessStatus;
    }

    public void setCheckOutLivingConfirmProcessStatus(CheckInTrack.ProcessStatus checkOutLivingConfirmProcessStatus) {
        this.checkOutLivingConfirmProcessStatus = checkOutLivingConfirmProcessStatus;
    }

    public CheckInTrack.ProcessStatus getCheckOutLivingApproveStatus() {
        return checkOutLivingApproveStatus;
    }

    public void setCheckOutLivingApproveStatus(CheckInTrack.ProcessStatus checkOutLivingApproveStatus) {
        this.checkOutLivingApproveStatus = checkOutLivingApproveStatus;
    }
}
