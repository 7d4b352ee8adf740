/*
 * Maps an announcement to table cm_announcement: title, content and inscription text, the creating
 * and approving users, a loseDate, a display Type and a FlowStatus. Unlike the activity room
 * entities here, it carries no @Indexed, and its OrderCriteriaEnhancer is given the parameter
 * "title". Both enums are stored by constant name and written to JSON through EnumSerializer.
 */
package com.evvirio.elcms.community.model;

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

import org.hibernate.search.annotations.FieldBridge;

@Entity
@Table(name = "cm_announcement")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "title") })
public class Announcement extends BaseModel {

	private static final long serialVersionUID = 182806716673167925L;
	// Has no @In marker, unlike the keys of the activity room entities; the value is assigned when
	// the entity is first persisted.
	@Id
	@GeneratedValue
	private Long pkAnnouncement;

	@Column(length = 1024)
	private String title;

	@Column(length = 1024)
	private String content;

	@Column(length = 1024)
	private String inscribe;

	@Column
	@Between
	private Date createTime;

	// Creator and approver both reference User, so each needs its own foreign key column, pkUser
	// and pkUser1; swapping the two names would swap the roles for existing rows.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User creator;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser1")
	private User approver;

	// A plain Date; nothing in this class moves flowStatus to Lose when the date passes.
	@Column
	private Date loseDate;

	// Stored as the constant name, so Submit, Approval, Reject and Lose may be reordered, but
	// renaming one leaves old rows with a name Hibernate cannot map back.
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	private FlowStatus flowStatus;

	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	private Type type;

	// Optimistic lock counter: a change saved from a stale copy fails rather than overwriting a
	// newer flowStatus.
	@Version
	private Integer version;

	public Long getPkAnnouncement() {
		return pkAnnouncement;
	}

	public void setPkAnnouncement(Long pkAnnouncement) {
		this.pkAnnouncement = pkAnnouncement;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

	public String getInscribe() {
		return inscribe;
	}

	public void setInscribe(String inscribe) {
		this.inscribe = inscribe;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public User getApprover() {
		return approver;
	}

	public void setApprover(User approver) {
		this.approver = approver;
	}

	public Date getLoseDate() {
		return loseDate;
	}

	public void setLoseDate(Date loseDate) {
		this.loseDate = loseDate;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	@JsonSerialize(using = EnumSerializer.class)
	public enum FlowStatus {

		Submit("提交"), Approval("通过"), Reject("驳回"), Lose("失效");

		private String display;

		private FlowStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}

	// Selects the layout, as the display labels say: text only, full-screen picture or half-screen
	// picture.
	@JsonSerialize(using = EnumSerializer.class)
	public enum Type {
		OnlyWords("全文字"), PictureFull("图片(全屏)"), PictureHalf("图片(半屏)");

		private String display;

		private Type(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}

}
