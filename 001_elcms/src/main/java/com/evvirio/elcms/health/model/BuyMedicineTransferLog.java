/*
 * Persists one approval step of a medicine-purchase transfer application, tying together the flow
 * definition, the application summary, the handling user and that step's status. All three
 * associations are lazy, so each loads only on first access and needs an open Hibernate session at
 * that moment.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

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
 * 购药转交申请审批项
 */
@Entity
@Table(name = "health_buymedicinetransferLog")
public class BuyMedicineTransferLog extends BaseModel{

	private static final long serialVersionUID = -6460651192853543980L;
	
	/**Id序列*/
	@Id
	@GeneratedValue
	private Long pkBuyMedicineTransferLog;
	
	/**
	 * The join column is spelled pkBuyMedicineFlowdeFine exactly as written, and the column in
	 * health_buymedicinetransferLog must match that spelling.
	 */
	@ManyToOne(fetch=FetchType.LAZY) //流程定义
	@JoinColumn(name = "pkBuyMedicineFlowdeFine")
	private BuyMedicineFlowDefine buyMedicineflowdefine;
	
	@ManyToOne(fetch=FetchType.LAZY) //摘要
	@JoinColumn(name = "pkBuyMedicineApplicationSummary")
	private BuyMedicineApplicationSummary summary;
	
	/**
	 * EnumType.STRING writes the constant name, so renaming a FlowStatus constant leaves existing
	 * rows unloadable unless they are updated too.
	 */
	@Enumerated(EnumType.STRING)
	private FlowStatus flowStatus;	//状态
	
	@ManyToOne(fetch=FetchType.LAZY) //处理人 
	@JoinColumn(name = "pkUser")
	private User user;
	
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	/**
	 * Each step state carries a display label, returned by getDisplay, which is separate from the
	 * constant name stored in the database.
	 */
	public enum FlowStatus{
		Transaction("办理"),
		Rollback("回退"),
		NotOperation("不可操作"),
		Finish("全部办完");
		
		private String display;
		private FlowStatus(String display){
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}
	public FlowStatus getFlowStatus() {
		return flowStatus;
	}
	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}
	public Long getPkBuyMedicineTransferLog() {
		return pkBuyMedicineTransferLog;
	}
	public void setPkBuyMedicineTransferLog(Long pkBuyMedicineTransferLog) {
		this.pkBuyMedicineTransferLog = pkBuyMedicineTransferLog;
	}
	public BuyMedicineFlowDefine getBuyMedicineflowdefine() {
		return buyMedicineflowdefine;
	}
	public void setBuyMedicineflowdefine(
			BuyMedicineFlowDefine buyMedicineflowdefine) {
		this.buyMedicineflowdefine = buyMedicineflowdefine;
	}
	public BuyMedicineApplicationSummary getSummary() {
		return summary;
	}
	public void setSummary(BuyMedicineApplicationSummary summary) {
		this.summary = summary;
	}
	
}
