/*
 * Holds one check-out-room record for a report: member, room and request time as strings, plus who
 * submitted, approved and confirmed the request and the status of each step.
 * getCheckOutRoomApproveString turns the approval list into one display string. Every other member
 * is a plain getter or setter.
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

public class CheckOutRoomTrack {
	private String membershipCardNo;
	private String memberName;// 会员姓名
	private String roomNum;// 房号
	/**
	 * createDate is a String, so the caller must format the date before setting it.
	 */
	private String createDate;// 申请时间
	private String checkOutRoomApplyPerson;// 申请提交人
	/**
	 * JPA stores this as the enum constant's name, and search indexes it through EnumBridge, so
	 * renaming a ProcessStatus constant changes both the stored values and the index terms.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ProcessStatus checkOutRoomApplyProcessStatus;// 提交状态
	/**
	 * Approval entries in list order; getCheckOutRoomApproveString walks them in this order.
	 */
	private List<ApprovalProcess> checkOutRoomApprove;// 审批人
	/**
	 * Unlike the two submission statuses, this one has no enum-storage or search annotations.
	 */
	private ProcessStatus checkOutRoomApproveStatus;// 审批状态
	private String checkOutRoomConfirmPerson;// 确认提交人
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ProcessStatus checkOutRoomConfirmProcessStatus;// 提交状态

	/**
	 * Appends each approver followed by its status display text in parentheses, with no separator.
	 * For example, approver A with display "X" and approver B with display "Y" give "A(X)B(Y)". A
	 * null list gives an empty string, and a null approver adds the text "null". Each entry's
	 * approve status must be non-null, or getDisplay throws a NullPointerException.
	 */
	public String getCheckOutRoomApproveString() {
		String str = "";
		if (checkOutRoomApprove != null) {
			for (ApprovalProcess ap : checkOutRoomApprove) {
				str+=ap.getApprover() + "(" + ap.getApproveStatus().getDisplay()
						+ ")";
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

	public String getCheckOutRoomApplyPerson() {
		return checkOutRoomApplyPerson;
	}

	public void setCheckOutRoomApplyPerson(String checkOutRoomApplyPerson) {
		this.checkOutRoomApplyPerson = checkOutRoomApplyPerson;
	}

	public ProcessStatus getCheckOutRoomApplyProcessStatus() {
		return checkOutRoomApplyProcessStatus;
	}

	public void setCheckOutRoomApplyProcessStatus(
			ProcessStatus checkOutRoomApplyProcessStatus) {
		this.checkOutRoomApplyProcessStatus = checkOutRoomApplyProcessStatus;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in later calls to
	 * getCheckOutRoomApproveString.
	 */
	public List<ApprovalProcess> getCheckOutRoomApprove() {
		return checkOutRoomApprove;
	}

	public void setCheckOutRoomApprove(List<ApprovalProcess> checkOutRoomApprove) {
		this.checkOutRoomApprove = checkOutRoomApprove;
	}

	public ProcessStatus getCheckOutRoomApproveStatus() {
		return checkOutRoomApproveStatus;
	}

	public void setCheckOutRoomApproveStatus(
			ProcessStatus checkOutRoomApproveStatus) {
		this.checkOutRoomApproveStatus = checkOutRoomApproveStatus;
	}

	public String getCheckOutRoomConfirmPerson() {
		return checkOutRoomConfirmPerson;
	}

	public void setCheckOutRoomConfirmPerson(String checkOutRoomConfirmPerson) {
		this.checkOutRoomConfirmPerson = checkOutRoomConfirmPerson;
	}

	public ProcessStatus getCheckOutRoomConfirmProcessStatus() {
		return checkOutRoomConfirmProcessStatus;
	}

	public void setCheckOutRoomConfirmProcessStatus(
			ProcessStatus checkOutRoomConfirmProcessStatus) {
		this.checkOutRoomConfirmProcessStatus = checkOutRoomConfirmProcessStatus;
	}
}
