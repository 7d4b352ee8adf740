/*
 * Holds an announcement in table cm_newannouncement: title, long content, description, creation
 * and disable times, creator and approver, linked display screens, an optional activity room and a
 * FlowStatus. Display screens sit in the join table cm_newannouncement_displayscreen, and every
 * association is embedded into the Hibernate Search document. Queries get an OrderCriteriaEnhancer
 * with parameter createTime:desc, which names the createTime field and a descending direction.
 * FlowStatus is only a stored value; no method here moves it between constants or fills creator
 * and approver.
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
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "cm_newannouncement")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "createTime:desc") })
public class NewAnnouncement extends BaseModel {

	private static final long serialVersionUID = -994145234634635073L;

	// @DocumentId reuses the generated key as the search document id, and the key exists only
	// after insert.
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkNewAnnouncement;

	@Field
	@Column(length = 1024)
	private String title;

	// createTime and disabledTime carry @Between but no @Field, so they are plain columns and do
	// not appear in the search index.
	@Column
	@Between
	private Date createTime;

	@Column
	@Between
	private Date disabledTime;

	// Creator and approver are separate lazy links in columns creator and approver, and both may
	// be null.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "creator")
	@IndexedEmbedded
	private User creator;

	@ManyToOne(fetch = FetchType.LAZY)
	@IndexedEmbedded
	@JoinColumn(name = "approver")
	private User approver;

	// @Lob maps content to a large-object column instead of a length-limited string; it is not
	// indexed.
	@Column
	@Lob
	private String content;

	// The getter hands back this Set itself, so edits to it change join-table rows on flush; @In
	// is a project DAO marker.
	@ManyToMany
	@JoinTable(name = "cm_newannouncement_displayscreen", joinColumns = @JoinColumn(name = "pkNewAnnouncement"), inverseJoinColumns = @JoinColumn(name = "pkDisplayScreen"))
	@IndexedEmbedded
	@In
	private Set<DisplayScreen> displayScreens;

	// Optional lazy link in column pkActivityRoom, embedded in the index like the other
	// associations.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkActivityRoom")
	@IndexedEmbedded
	private ActivityRoom activityRoom;

	// Stored by constant name, so renaming Initial, Submit or Approval breaks rows already saved.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private FlowStatus flowStatus;

	@Field
	@Column(length = 1024)
	private String description;

	// The provider increments this on each update and rejects updates carrying an older value.
	@Version
	private Integer version;

	// Each constant pairs with a display label, and JSON output goes through EnumSerializer.
	@JsonSerialize(using = EnumSerializer.class)
	public enum FlowStatus {
		Initial("初始"), Submit("提交"), Approval("通过");

		private String display;

		FlowStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkNewAnnouncement() {
		return pkNewAnnouncement;
	}

	public void setPkNewAnnouncement(Long pkNewAnnouncement) {
		this.pkNewAnnouncement = pkNewAnnouncement;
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

	public Date getDisabledTime() {
		return disabledTime;
	}

	public void setDisabledTime(Date disabledTime) {
		this.disabledTime = disabledTime;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

	public User getApprover() {
		return approver;
	}

	public void setApprover(User approver) {
		this.approver = approver;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	public Set<DisplayScreen> getDisplayScreens() {
		return displayScreens;
	}

	public void setDisplayScreens(Set<DisplayScreen> displayScreens) {
		this.displayScreens = displayScreens;
	}

	public ActivityRoom getActivityRoom() {
		return activityRoom;
	}

	public void setActivityRoom(ActivityRoom activityRoom) {
		this.activityRoom = activityRoom;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
