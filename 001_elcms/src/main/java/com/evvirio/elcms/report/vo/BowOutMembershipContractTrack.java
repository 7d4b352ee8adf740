/*
 * Tracks one membership-card return request for reporting. It holds the card number, cardholder,
 * application date and applicant. It then holds the process status, the list of approval steps
 * with the overall approval result, and the confirming person with the confirmation status. Status
 * values reuse CheckInTrack's ProcessStatus and ApprovalProcess types. The process and
 * confirmation status fields are marked for storage by enum name and for search indexing through
 * EnumBridge; the approval-result field carries neither annotation.
 * getbowOutMembershipContractApproveString flattens the approval list into one display string.
 */
package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.report.vo.CheckInTrack.ApprovalProcess;
import com.evvirio.elcms.report.vo.CheckInTrack.ProcessStatus;

import java.util.List;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

/**
 * 退卡单据处理
 */
public class BowOutMembershipContractTrack {



    /**
     * Identifying and date fields are plain Strings, so applyDate arrives already formatted and is
     * never parsed here.
     */
    private String membershipCardNo;// 会员卡编号

    // 持卡人
    private String personalCardowners;

    //退卡申请日期
    private String applyDate;

    //退卡申请人
    private String bowOutMembershipContractPerson;


    // 流程状态
    @Enumerated(EnumType.STRING)
    // 为枚举字段配置bridge
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus bowOutMembershipContractProcessStatus;


    // 审批人
    private List<ApprovalProcess> bowOutMembershipContractApprove;

    // 审批结果
    private ProcessStatus bowOutMembershipContractApproveStatus;


    // 确认人
    private  String bowOutMembershipContractConfirmPerson;

    // 确认流程状态
    @Enumerated(EnumType.STRING)
    // 为枚举字段配置bridge
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus bowOutMembershipContractConfirmProcessStatus;

    /**
     * For each ApprovalProcess in list order, appends the approver followed by its status display
     * in parentheses, with no separator between steps. Example: steps by X and Y give
     * "X(statusX)Y(statusY)", where each part in parentheses is that step's getDisplay text. A
     * null or empty list yields an empty string.
     */
    public  String getbowOutMembershipContractApproveString(){
        String str ="";
        if(bowOutMembershipContractApprove !=null){
            for(ApprovalProcess ap:bowOutMembershipContractApprove){
                str=str+ap.getApprover()+"("+ap.getApproveStatus().getDisplay()+")";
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

    public String getPersonalCardowners() {
        return personalCardowners;
    }

    public void setPersonalCardowners(String personalCardowners) {
        this.personalCardowners = personalCardowners;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getBowOutMembershipContractPerson() {
        return bowOutMembershipContractPerson;
    }

    public void setBowOutMembershipContractPerson(String bowOutMembershipContractPerson) {
        this.bowOutMembershipContractPerson = bowOutMembershipContractPerson;
    }

    public ProcessStatus getBowOutMembershipContractProcessStatus() {
        return bowOutMembershipContractProcessStatus;
    }

    public void setBowOutMembershipContractProcessStatus(ProcessStatus bowOutMembershipContractProcessStatus) {
        this.bowOutMembershipContractProcessStatus = bowOutMembershipContractProcessStatus;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it also show in the
     * approvers string.
     */
    public List<ApprovalProcess> getBowOutMembershipContractApprove() {
        return bowOutMembershipContractApprove;
    }

    /**
     * Stores the given list reference without copying; later changes to that list by the caller
     * affect this record.
     */
    public void setBowOutMembershipContractApprove(List<ApprovalProcess> bowOutMembershipContractApprove) {
        this.bowOutMembershipContractApprove = bowOutMembershipContractApprove;
    }

    public ProcessStatus getBowOutMembershipContractApproveStatus() {
        return bowOutMembershipContractApproveStatus;
    }

    public void setBowOutMembershipContractApproveStatus(ProcessStatus bowOutMembershipContractApproveStatus) {
        this.bowOutMembershipContractApproveStatus = bowOutMembershipContractApproveStatus;
    }

    public String getBowOutMembershipContractConfirmPerson() {
        return bowOutMembershipContractConfirmPerson;
    }

    public void setBowOutMembershipContractConfirmPerson(String bowOutMembershipContractConfirmPerson) {
        this.bowOutMembershipContractConfirmPerson = bowOutMembershipContractConfirmPerson;
    }

    public ProcessStatus getBowOutMembershipContractConfirmProcessStatus() {
        return bowOutMembershipContractConfirmProcessStatus;
    }

    public void setBowOutMembershipContractConfirmProcessStatus(ProcessStatus bowOutMembershipContractConfirmProcessStatus) {
        this.bowOutMembershipContractConfirmProcessStatus = bowOutMembershipContractConfirmProcessStatus;
    }
}
