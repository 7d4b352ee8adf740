/*
 * Persists one entry in health_accompanyhospitalizetransferLog that ties an
 * AccompanyHospitalizeSummary to an AccompanyHospitalizeFlowDefine, a user and one of four status
 * values. All three references are lazy, so reading one that was never loaded outside an open
 * session fails. No ordering or criteria enhancers are declared for this entity.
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

@Entity
@Table(name = "health_accompanyhospitalizetransferLog")
public class AccompanyHospitalizeTransferLog extends BaseModel {

	private static final long serialVersionUID = -7433901591897021708L;
	@Id
	@GeneratedValue
	private Long pkAccompanyHospitalizeTransferLog;
	/**
	 * The join column is named pkAccompanyHospitalizeFlowdeFine exactly as written, and the table
	 * must use that same spelling.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAccompanyHospitalizeFlowdeFine")
	private AccompanyHospitalizeFlowDefine flowdefine;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkAccompanyHospitalizeSummary")
	private AccompanyHospitalizeSummary summary;
	/**
	 * With no Column annotation, the column takes the field name by default. Values are stored by
	 * constant name.
	 */
	@Enumerated(EnumType.STRING)
	private FlowStatus flowStatus;
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	public Long getPkAccompanyHospitalizeTransferLog() {
		return pkAccompanyHospitalizeTransferLog;
	}

	public void setPkAccompanyHospitalizeTransferLog(Long pkAccompanyHospitalizeTransferLog) {
		this.pkAccompanyHospitalizeTransferLog = pkAccompanyHospitalizeTransferLog;
	}

	public AccompanyHospitalizeFlowDefine getFlowdefine() {
		return flowdefine;
	}

	public void setFlowdefine(AccompanyHospitalizeFlowDefine flowdefine) {
		this.flowdefine = flowdefine;
	}

	public AccompanyHospitalizeSummary getSummary() {
		return summary;
	}

	public void setSummary(AccompanyHospitalizeSummary summary) {
		this.summary = summary;
	}

	/**
	 * Its own enum, unrelated to the other FlowStatus types in this package. Each constant's
	 * display label comes from getDisplay.
	 */
	public static enum FlowStatus{
		Transaction("办理"), Rollback("回退"), NotOperation("不可操作"), Finish("全部办完");
		
		private String display;

		FlowStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return this.display;
		}
	}
}
