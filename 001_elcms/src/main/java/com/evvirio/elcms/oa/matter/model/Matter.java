/*
 * Defines the persistent, full-text-indexed record of an office matter in table oa_matter, with
 * its processing steps held as MatterProcess children ordered by sequenceNumber. Five nested enums
 * each carry a display label and go to JSON through EnumSerializer, while the database stores them
 * by constant name. The Between and In markers tag fields for the framework's generic criteria
 * building. The class holds no logic beyond accessors, so any rule about status or timing lives in
 * the code that sets these fields, and the version field gives optimistic locking on every update.
 */
package com.evvirio.elcms.oa.matter.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

/**
 * 公司事务
 */
@Entity
@Indexed
@Table(name = "oa_matter")
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class) })
public class Matter extends BaseModel {
	// Fixed serialization id; changing it makes instances serialized under the old id unreadable.
	private static final long serialVersionUID = 1643156818014649122L;

	// Rows store the constant name, not its position or label, so reordering constants is harmless
	// but renaming one leaves existing rows unreadable; the same holds for every enum in this
	// class.
	@JsonSerialize(using = EnumSerializer.class)
	public enum Importance {
		Normal("普通"),
		Urgent("紧急"),
		VeryUrgent("非常紧急");

		private String display;

		private Importance(String display) {
			this.display = display;
		}

		/**
		 * The label is fixed per constant and is never written to the column; only the constant
		 * name is.
		 */
		public String getDisplay() {
			return display;
		}
	}

	// Constants run from the shortest span to the longest, but only names are stored, with no
	// length of time attached, so code that needs an actual duration must map each constant
	// itself.
	@JsonSerialize(using = EnumSerializer.class)
	public enum ProcessDuration {
		OneHour("一小时"),
		TwoHour("两小时"),
		FourHour("四小时"),
		OneDay("一天"),
		TwoDay("两天"),
		ThreeDay("三天"),
		OneWeek("一周"),
		TwoWeek("两周"),
		OneMonth("一个月"),
		ThreeMonth("三个月");

		private String display;

		private ProcessDuration(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	// Category of a matter, stored by name like the other enums.
	@JsonSerialize(using = EnumSerializer.class)
	public enum MatterType {
		Coordination("协同"),
		Documents("公文"),
		Meetings("会议"),
		Plans("计划"),
		Tasks("任务");

		private String display;

		private MatterType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	// Set here is a constant of this enum and does not clash with java.util.Set, the type of
	// matterProcesses, because constants and type names are resolved separately.
	@JsonSerialize(using = EnumSerializer.class)
	public enum MatterStatus {
		Set("待发"),
		Undo("待办"),
		Done("已办");

		private String display;

		private MatterStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	// Outcome of a matter, kept apart from its status; only two outcomes exist.
	@JsonSerialize(using = EnumSerializer.class)
	public enum MatterResult {
		Normal("通过"),
		Termination("不通过");

		private String display;

		private MatterResult(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	/**
	 * pkMatter
	 */
	@Id
	@GeneratedValue
	private Long pkMatter;

	/**
	 * 标题
	 */
	@Column(length = 30)
	@Field
	private String title;

	/**
	 * 创建时间
	 */
	@Column(length = 30)
	@Field
	@Between
	private Date createTime;

	/**
	 * 开始时间
	 */
	@Column(length = 30)
	@Field
	@Between
	private Date beginTime;

	/**
	 * 办件发送人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkSender")
	private User sender;

	/**
	 * 事务处理期限（计划办结时间）
	 */
	@Column(length = 30)
	@Field
	private Date planFinishTime;

	/**
	 * 实际办结时间
	 */
	@Column(length = 30)
	@Field
	private Date finishTime;

	/**
	 * 文件名称
	 */
	@Column(length = 255)
	private String fileName;

	/**
	 * 事务重要性
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private Importance importance;

	/**
	 * 办件处理时限
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private ProcessDuration processDuration;

	/**
	 * 办件类别
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private MatterType matterType;

	/**
	 * 办件状态
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private MatterStatus matterStatus;

	/**
	 * 结果
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private MatterResult matterResult;

	/**
	 * 内容
	 */
	@Column(length = 1023)
	@Field
	private String content;

	/**
	 * 富文本编辑框
	 */
	@Lob
	private String richTextEditor;

	/**
	 * 流程实例
	 */
	@OneToMany(mappedBy = "matter", cascade = CascadeType.ALL, orphanRemoval = true)
	@OrderBy("sequenceNumber")
	private Set<MatterProcess> matterProcesses;

	// JPA increments this on each update, and an update carrying an older version fails instead of
	// overwriting a newer change, so clients must send back the version they read.
	@Version
	private Integer version;

	public Long getPkMatter() {
		return pkMatter;
	}

	public void setPkMatter(Long pkMatter) {
		this.pkMatter = pkMatter;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public Date getPlanFinishTime() {
		return planFinishTime;
	}

	public void setPlanFinishTime(Date planFinishTime) {
		this.planFinishTime = planFinishTime;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public Importance getImportance() {
		return importance;
	}

	public void setImportance(Importance importance) {
		this.importance = importance;
	}

	public ProcessDuration getProcessDuration() {
		return processDuration;
	}

	public void setProcessDuration(ProcessDuration processDuration) {
		this.processDuration = processDuration;
	}

	public MatterType getMatterType() {
		return matterType;
	}

	public void setMatterType(MatterType matterType) {
		this.matterType = matterType;
	}

	public MatterStatus getMatterStatus() {
		return matterStatus;
	}

	public void setMatterStatus(MatterStatus matterStatus) {
		this.matterStatus = matterStatus;
	}

	public MatterResult getMatterResult() {
		return matterResult;
	}

	public void setMatterResult(MatterResult matterResult) {
		this.matterResult = matterResult;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRichTextEditor() {
		return richTextEditor;
	}

	public void setRichTextEditor(String richTextEditor) {
		this.richTextEditor = richTextEditor;
	}

	// When loaded, the elements come back ordered by sequenceNumber.
	public Set<MatterProcess> getMatterProcesses() {
		return matterProcesses;
	}

	// Each MatterProcess put here also needs its own matter set to this object, because the
	// child's matter field owns the pkMatter column; cascade and orphan removal then save new
	// steps and delete removed ones with this matter.
	public void setMatterProcesses(Set<MatterProcess> matterProcesses) {
		this.matterProcesses = matterProcesses;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	// sender is lazily loaded, so reading its fields outside an open Hibernate session can throw a
	// lazy-initialization error.
	public User getSender() {
		return sender;
	}

	public void setSender(User sender) {
		this.sender = sender;
	}

	public Integer getVersion() {
		return version;
	}

	// A setter is exposed so a bound request can carry the version back for the optimistic check.
	public void setVersion(Integer version) {
		this.version = version;
	}

}
