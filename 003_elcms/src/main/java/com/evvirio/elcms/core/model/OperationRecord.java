/*
 * Maps one audit entry to the sm_operationrecord table and to a Hibernate Search index: who acted
 * (account code and IP), which table and row key, what kind of operation, and when. It holds plain
 * data with getters and setters and computes nothing.
 */
package com.evvirio.elcms.core.model;

import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

/**
 * 操作记录（由 AuditInfoRecorder 在实体新增、修改、删除时写入）
 */
@Entity
@Table(name = "sm_operationrecord")
@Indexed
public class OperationRecord extends BaseModel {
	private static final long	serialVersionUID	= 4180937312507416271L;

	/**
	 * Filled in by the persistence provider on insert, so it stays null on a new record until that
	 * record is saved.
	 */
	@Id
	@GeneratedValue
	private Long				pkOperationRecord;
	/**
	 * 操作人账号
	 */
	@Column(length = 50)
	@Field
	private String				userCode;
	/**
	 * 操作人IP
	 */
	@Column(length = 50)
	@Field
	private String				userIP;
	/**
	 * 被操作的表
	 */
	@Column(length = 100)
	@Field
	private String				tableName;
	/**
	 * 被操作记录的主键
	 */
	@Column
	private Long				pk;
	/**
	 * 操作类型
	 */
	@Enumerated(EnumType.STRING)
	@Column(length = 20)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private BaseOperateType		operateType;
	/**
	 * 操作时间
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column
	private Date				date;

	public Long getPkOperationRecord() {
		return this.pkOperationRecord;
	}

	public void setPkOperationRecord(Long pkOperationRecord) {
		this.pkOperationRecord = pkOperationRecord;
	}

	public String getUserCode() {
		return this.userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserIP() {
		return this.userIP;
	}

	public void setUserIP(String userIP) {
		this.userIP = userIP;
	}

	public String getTableName() {
		return this.tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Key of the audited row in the table named by tableName, not this record's own key (that is
	 * pkOperationRecord); the two together locate the changed row.
	 */
	public Long getPk() {
		return this.pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	/**
	 * Stored as the constant's name (EnumType.STRING), so renaming a BaseOperateType constant
	 * leaves older rows unreadable as that value.
	 */
	public BaseOperateType getOperateType() {
		return this.operateType;
	}

	public void setOperateType(BaseOperateType operateType) {
		this.operateType = operateType;
	}

	public Date getDate() {
		return this.date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
