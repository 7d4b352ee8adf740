/*
 * Carries check-in progress data as plain fields with getters and setters. Most stages pair a
 * String, usually the person handling that step, with a ProcessStatus saying how far the step has
 * got. The status fields are annotated so JPA maps them by constant name and Hibernate Search
 * indexes them through EnumBridge. The nested ProcessStatus enum gives each state a display label
 * plus background and text colors, and ApprovalProcess holds one approver's step inside the list
 * that getMemberAssessApproveString flattens into text. ProcessStatus is written to JSON by
 * EnumSerializer and read back by the nested ProcessStatusDeserializer, which resolves a constant
 * with valueOf.
 */
package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.util.List;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

/**
 * No constructor is declared, so a new instance has every field null until its setter runs, and
 * each getter returns exactly what was last set, with no defaults.
 */
public class CheckInTrack {

    //    (卡本数 签卡时间 持卡人 资料填报人 资料填报状态 评估级别 评估级别状态 审批人 审批状态 发送合同人
    // 发送合同状态 缴费开发票人 交费开发票状态 交费确认人 交费确认状态 签约金 签约金管理人
    // (转款， 还卡) 签约金状态 年费缴费人 年费交费状态 年费缴费确认人 年费缴费确认状态 交费开发票人 交费开发票状态 入住执行人 入住执行状态)
    private String card;

    /**
     * Held as text rather than a date type; nothing in this class parses or checks its format.
     */
    private String signDate;

    private String cardOwner;

    private String memberAssessCreator;

    /**
     * EnumType.STRING maps the constant's name instead of its ordinal, so reordering ProcessStatus
     * constants does not affect this or any other annotated status field, but renaming a constant
     * changes what they hold in storage and in the search index.
     */
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus memberAssessApplyStatus;

    /**
     * A free-text grade beside its status; unlike the status fields it is not an enum and carries
     * no mapping or index annotations.
     */
    private String memberAssessGrade;

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus memberAssessGradeStatus;

    /**
     * Kept in the order the caller supplies; getMemberAssessApproveString walks it in that order
     * and never sorts by each entry's sequence.
     */
    private List<ApprovalProcess> memberAssessApprove;
    
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus memberAssessApproveStatus;

    private String shipContractUser;
    
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus shipContractStatus;

    private String contractFeeUser;
    
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus contractFeeStatus;

    private String contractFeeConfirmUser;
    
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus contractFeeConfirmStatus;

    private String contractFeeInvoicer;
    
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus contractFeeInvoiceStatus;

    /**
     * Numeric, unlike the String person fields around it; this class only stores and returns it.
     */
    private Long memberSigning;

    private String signingUser;

    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus signingStatus;

    private String annualFeeUser;
    
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus annualFeeStatus;

    private String annualFeeConfirmUser;
    
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus annualFeeConfirmStatus;

    private String annualFeeInvoicer;
    
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus annualFeeInvoiceStatus;

    private Long cIImplement;

    private String room;

    private String checkInImplenceUser;
    
    @Enumerated(EnumType.STRING)
    @Field
    @FieldBridge(impl = EnumBridge.class)
    private ProcessStatus checkInImplenceStatus;

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getCardOwner() {
        return cardOwner;
    }

    public void setCardOwner(String cardOwner) {
        this.cardOwner = cardOwner;
    }

    public String getMemberAssessCreator() {
        return memberAssessCreator;
    }

    public void setMemberAssessCreator(String memberAssessCreator) {
        this.memberAssessCreator = memberAssessCreator;
    }

    public ProcessStatus getMemberAssessApplyStatus() {
        return memberAssessApplyStatus;
    }

    public void setMemberAssessApplyStatus(ProcessStatus memberAssessApplyStatus) {
        this.memberAssessApplyStatus = memberAssessApplyStatus;
    }

    public String getMemberAssessGrade() {
        return memberAssessGrade;
    }

    public void setMemberAssessGrade(String memberAssessGrade) {
        this.memberAssessGrade = memberAssessGrade;
    }

    public ProcessStatus getMemberAssessGradeStatus() {
        return memberAssessGradeStatus;
    }

    public void setMemberAssessGradeStatus(ProcessStatus memberAssessGradeStatus) {
        this.memberAssessGradeStatus = memberAssessGradeStatus;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this object
     * and the text getMemberAssessApproveString builds.
     */
    public List<ApprovalProcess> getMemberAssessApprove() {
        return memberAssessApprove;
    }

    /**
     * Stores the given reference without copying; null is accepted and later yields an empty
     * approve string.
     */
    public void setMemberAssessApprove(List<ApprovalProcess> memberAssessApprove) {
        this.memberAssessApprove = memberAssessApprove;
    }

    public ProcessStatus getMemberAssessApproveStatus() {
        return memberAssessApproveStatus;
    }

    public void setMemberAssessApproveStatus(ProcessStatus memberAssessApproveStatus) {
        this.memberAssessApproveStatus = memberAssessApproveStatus;
    }

    public String getShipContractUser() {
        return shipContractUser;
    }

    public void setShipContractUser(String shipContractUser) {
        this.shipContractUser = shipContractUser;
    }

    public ProcessStatus getShipContractStatus() {
        return shipContractStatus;
    }

    public void setShipContractStatus(ProcessStatus shipContractStatus) {
        this.shipContractStatus = shipContractStatus;
    }

    public String getContractFeeUser() {
        return contractFeeUser;
    }

    public void setContractFeeUser(String contractFeeUser) {
        this.contractFeeUser = contractFeeUser;
    }

    public ProcessStatus getContractFeeStatus() {
        return contractFeeStatus;
    }

    public void setContractFeeStatus(ProcessStatus contractFeeStatus) {
        this.contractFeeStatus = contractFeeStatus;
    }

    public String getContractFeeConfirmUser() {
        return contractFeeConfirmUser;
    }

    public void setContractFeeConfirmUser(String contractFeeConfirmUser) {
        this.contractFeeConfirmUser = contractFeeConfirmUser;
    }

    public ProcessStatus getContractFeeConfirmStatus() {
        return contractFeeConfirmStatus;
    }

    public void setContractFeeConfirmStatus(ProcessStatus contractFeeConfirmStatus) {
        this.contractFeeConfirmStatus = contractFeeConfirmStatus;
    }

    public String getContractFeeInvoicer() {
        return contractFeeInvoicer;
    }

    public void setContractFeeInvoicer(String contractFeeInvoicer) {
        this.contractFeeInvoicer = contractFeeInvoicer;
    }

    public ProcessStatus getContractFeeInvoiceStatus() {
        return contractFeeInvoiceStatus;
    }

    public void setContractFeeInvoiceStatus(ProcessStatus contractFeeInvoiceStatus) {
        this.contractFeeInvoiceStatus = contractFeeInvoiceStatus;
    }

    public Long getMemberSigning() {
        return memberSigning;
    }

    public void setMemberSigning(Long memberSigning) {
        this.memberSigning = memberSigning;
    }

    public String getSigningUser() {
        return signingUser;
    }

    public void setSigningUser(String signingUser) {
        this.signingUser = signingUser;
    }

    public ProcessStatus getSigningStatus() {
        return signingStatus;
    }

    public void setSigningStatus(ProcessStatus signingStatus) {
        this.signingStatus = signingStatus;
    }

    public String getAnnualFeeUser() {
        return annualFeeUser;
    }

    public void setAnnualFeeUser(String annualFeeUser) {
        this.annualFeeUser = annualFeeUser;
    }

    public ProcessStatus getAnnualFeeStatus() {
        return annualFeeStatus;
    }

    public void setAnnualFeeStatus(ProcessStatus annualFeeStatus) {
        this.annualFeeStatus = annualFeeStatus;
    }

    public String getAnnualFeeConfirmUser() {
        return annualFeeConfirmUser;
    }

    public void setAnnualFeeConfirmUser(String annualFeeConfirmUser) {
        this.annualFeeConfirmUser = annualFeeConfirmUser;
    }

    public ProcessStatus getAnnualFeeConfirmStatus() {
        return annualFeeConfirmStatus;
    }

    public void setAnnualFeeConfirmStatus(ProcessStatus annualFeeConfirmStatus) {
        this.annualFeeConfirmStatus = annualFeeConfirmStatus;
    }

    public String getAnnualFeeInvoicer() {
        return annualFeeInvoicer;
    }

    public void setAnnualFeeInvoicer(String annualFeeInvoicer) {
        this.annualFeeInvoicer = annualFeeInvoicer;
    }

    public ProcessStatus getAnnualFeeInvoiceStatus() {
        return annualFeeInvoiceStatus;
    }

    public void setAnnualFeeInvoiceStatus(ProcessStatus annualFeeInvoiceStatus) {
        this.annualFeeInvoiceStatus = annualFeeInvoiceStatus;
    }

    /**
     * The lowercase c after get mirrors the field name, so bean introspection reports the property
     * as cIImplement; renaming either side changes that property name.
     */
    public Long getcIImplement() {
        return cIImplement;
    }

    public void setcIImplement(Long cIImplement) {
        this.cIImplement = cIImplement;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getCheckInImplenceUser() {
        return checkInImplenceUser;
    }

    public void setCheckInImplenceUser(String checkInImplenceUser) {
        this.checkInImplenceUser = checkInImplenceUser;
    }

    public ProcessStatus getCheckInImplenceStatus() {
        return checkInImplenceStatus;
    }

    public void setCheckInImplenceStatus(ProcessStatus checkInImplenceStatus) {
        this.checkInImplenceStatus = checkInImplenceStatus;
    }

    /**
     * Builds one text from the approval list, reading each entry's approver and the display label
     * of its status.
     */
    public  String getMemberAssessApproveString(){
        String str ="";
        // A null list, like an empty one, returns the empty string instead of throwing.
        if(this.memberAssessApprove != null){
            for(ApprovalProcess ap:memberAssessApprove){
                // Entries are appended with no separator, approver first and the status label in
                // parentheses, so approvers A (Finished) and B (Reject) give A(已完成)B(未通过); a null
                // approver prints as null and a null approveStatus throws NullPointerException. It
                // reads the private display field directly, which Java allows because the enum is
                // nested in this class.
                str += ap.getApprover()+"("+ap.getApproveStatus().display+")";
            }
        }
        return str;
    }

    /**
     * Fixed at construction, with no setters, so changing an approver or status means building a
     * new instance; sequence is stored and exposed but getMemberAssessApproveString does not read
     * it.
     */
    public static class ApprovalProcess {
        private Integer sequence;
        private String approver;

        /**
         * Carries the same name-based mapping and EnumBridge indexing as the outer status fields.
         */
        @Enumerated(EnumType.STRING)
        @Field
        @FieldBridge(impl = EnumBridge.class)
        private ProcessStatus approveStatus;

        public ApprovalProcess(Integer sequence, String approver, ProcessStatus approveStatus) {
            this.sequence = sequence;
            this.approver = approver;
            this.approveStatus = approveStatus;
        }

        public Integer getSequence() {
            return sequence;
        }

        public String getApprover() {
            return approver;
        }

        public ProcessStatus getApproveStatus() {
            return approveStatus;
        }
    }


    /**
     * Constants come in two sets of four with the same labels in the same order: the plain ones
     * pair a hex background with Black text, the Sub ones pair a White background with hex text
     * colors.
     */
    @JsonSerialize(using = EnumSerializer.class)
    @JsonDeserialize(using = ProcessStatusDeserializer.class)
    public enum ProcessStatus {

        /**
         * Labels repeat between sets, for example Initial and SubInitial share one, so a label
         * alone cannot tell which constant produced it; persistence, indexing and the deserializer
         * all work from the constant name.
         */
        Initial("未开始","#F1F0EC","Black"),
        Process("处理中","#FCEEAC","Black"),
        Finished("已完成","#D5F6E9", "Black"),
        Reject("未通过","#FE967E", "Black"),
        SubInitial("未开始","White","#9C9C9C"),
        SubProcess("处理中","White","#DDC000"),
        SubFinished("已完成","White", "#37AA7d"),
        SubReject("未通过","White", "#C13514");



        /**
         * These three values are fixed per constant by the constructor and exposed through getters
         * only.
         */
        private String display;
        private String backColor;
        private String color;

        ProcessStatus(String display,String backColor,String color) {
            this.display = display;
            this.backColor=backColor;
            this.color=color;
        }

        public String getDisplay() {
            return display;
        }

        public String getBackColor() {
            return backColor;
        }

        public String getColor() {
            return color;
        }
    }

    // Accepts either a plain enum name or an object carrying the name under "key"
    static class ProcessStatusDeserializer extends JsonDeserializer<Object> {
        /**
         * Returns Object because the class extends JsonDeserializer<Object>; the value produced is
         * always a ProcessStatus constant or an exception.
         */
        @Override
        public Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
            // Reads the whole value as a tree first so its shape can be checked before a name is
            // taken from it.
            TreeNode node = jp.readValueAsTree();
            String key;
            if (node.isObject()) {
                // The key member must be a JSON string: when it is missing, get returns null and
                // asText throws NullPointerException, and a number or other non-text value fails
                // the TextNode cast with ClassCastException.
                key = ((TextNode) node.get("key")).asText();
            } else {
                // Any non-object value is cast straight to TextNode, so a bare string works while
                // a number or array throws ClassCastException.
                key = ((TextNode) node).asText();
            }
            // valueOf wants the exact, case-sensitive constant name such as Finished or SubReject;
            // a display label is not accepted, and an unknown name throws
            // IllegalArgumentException.
            return ProcessStatus.valueOf(key);
        }
    }
}
