/*
 * Defines one persistent, indexed step in a matter's processing chain, stored in oa_matterprocess
 * and linked to its Matter through the pkMatter column. A step records its handler, its position
 * in sequenceNumber, a comment, a finish time, its Status and, optionally, a second user in
 * plusChecker. This side owns the link, so the foreign key is written only from matter here, while
 * Matter's collection cascades saves and deletes down to its steps. The criteria enhancer sorts on
 * sequenceNumber, the same order Matter uses for its collection.
 */
package com.evvirio.elcms.oa.matter.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

/**
 * 办件步骤定义
 */
@Entity
@Indexed
@Table(name = "oa_matterprocess")
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "sequenceNumber"),
})
public class MatterProcess extends BaseModel {
	// Fixed serialization id; changing it makes instances serialized under the old id unreadable.
	private static final long serialVersionUID = 7711955823038862716L;

	// Stored by constant name, so renaming a constant leaves existing rows unreadable while
	// reordering does not.
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Initial("初始"),
		Read("已阅"),
		Pass("通过"),
		NotPass("不通过"),
		Plus("加签");

		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	/**
	 * pkMatterProcess
	 */
	@Id
	@GeneratedValue
	private Long pkMatterProcess;

	/**
	 * 事务
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMatter")
	private Matter matter;

	/**
	 * 序列号
	 */
	@Column
	@Field
	private Integer sequenceNumber;

	/**
	 * 处理人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User user;

	/**
	 * 流程转交评语
	 */
	@Column(length = 1023)
	@Field
	private String content;

	/**
	 * 实际处理时间
	 */
	@Column(length = 30)
	@Field
	private Date finishTime;

	/**
	 * 当前状态
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private Status status;

	/**
	 * 加签领导
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPlusChecker")
	private User plusChecker;

	// JPA increments this on each update and rejects updates carrying a stale value.
	@Version
	private Integer version;

	public Long getPkMatterProcess() {
		return pkMatterProcess;
	}

	public void setPkMatterProcess(Long pkMatterProcess) {
		this.pkMatterProcess = pkMatterProcess;
	}

	public Matter getMatter() {
		return matter;
	}

	// This is what writes pkMatter; adding the step only to Matter.matterProcesses leaves the
	// column unset, because that collection is the inverse side.
	public void setMatter(Matter matter) {
		this.matter = matter;
	}

	public Integer getSequenceNumber() {
		return sequenceNumber;
	}

	// Both the Matter collection and the default criteria order sort by this value; nothing here
	// enforces uniqueness within one matter.
	public void setSequenceNumber(Integer sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	// user and plusChecker are lazily loaded, so reading their fields outside an open Hibernate
	// session can throw a lazy-initialization error.
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public User getPlusChecker() {
		return plusChecker;
	}

	public void setPlusChecker(User plusChecker) {
		this.plusChecker = plusChecker;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}
