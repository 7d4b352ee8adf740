/*
 * Maps one logged contact with a member's family in life_familycommunication: the relative
 * reached, their relation, the staff user who spoke, when, how and what was said, and who recorded
 * it and when. The class is @Indexed, so Hibernate Search keeps a full-text document per row that
 * embeds fields of the member and of the communicating user. Manner is required and stored by
 * name, and version provides optimistic locking.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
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

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 家人联络信息
 * 
 */
@Entity
@Table(name = "life_familycommunication")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class) })
public class FamilyCommunication extends BaseModel {

	private static final long serialVersionUID = 7047873724561951167L;

	// @DocumentId makes the primary key the identifier of the search document, so each index entry
	// ties to exactly one row.
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkFamilyCommunication;

	// @IndexedEmbedded copies the Member's indexed fields into this entity's search document, so
	// searches here can match on member data.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;

	@Column
	@Field
	private String dependentName;

	@Column(length = 1023)
	@Field
	private String nexus;

	// The staff User who made contact, stored in column pkUser and embedded in the index; distinct
	// from recorder, which uses pkRecorder.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	@IndexedEmbedded
	private User communicater;

	// Has @Between but no @Field, so it stays in the database only and is not part of the search
	// document.
	@Column
	@Between
	private Date communicationTime;

	@Column(length = 2047)
	@Field
	private String content;

	// nullable = false: every row needs a manner, so a null makes the insert fail; the value is
	// stored by constant name, e.g. "Phone".
	@Column(nullable = false)
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@Field
	private Manner manner;

	// Unlike communicater, this link is not embedded in the index, so searches cannot match on the
	// recorder.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRecorder")
	private User recorder;

	// Unlike communicationTime, this date is both indexed and marked @Between.
	@Column
	@Field
	@Between
	private Date recordDate;

	@Version
	private Integer version;

	public Long getPkFamilyCommunication() {
		return pkFamilyCommunication;
	}

	public void setPkFamilyCommunication(Long pkFamilyCommunication) {
		this.pkFamilyCommunication = pkFamilyCommunication;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getDependentName() {
		return dependentName;
	}

	public void setDependentName(String dependentName) {
		this.dependentName = dependentName;
	}

	public String getNexus() {
		return nexus;
	}

	public void setNexus(String nexus) {
		this.nexus = nexus;
	}

	public User getCommunicater() {
		return communicater;
	}

	public void setCommunicater(User communicater) {
		this.communicater = communicater;
	}

	public Date getCommunicationTime() {
		return communicationTime;
	}

	public void setCommunicationTime(Date communicationTime) {
		this.communicationTime = communicationTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Manner getManner() {
		return manner;
	}

	public void setManner(Manner manner) {
		this.manner = manner;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	// Display labels are Chinese for SMS, phone, mail, in person and other; renaming a constant
	// breaks rows already stored under the old name.
	@JsonSerialize(using = EnumSerializer.class)
	public enum Manner {
		SMS("短信"), Phone("电话"), Mail("邮件"), Meet("见面"), Other("其他");

		private String display;

		Manner(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public User getRecorder() {
		return recorder;
	}

	public void setRecorder(User recorder) {
		this.recorder = recorder;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

}
