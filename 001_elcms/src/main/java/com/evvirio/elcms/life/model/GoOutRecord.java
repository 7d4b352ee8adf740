/*
 * Maps one outing of a member to the life_gooutrecord table and to a full-text index. Each record
 * links a Member and holds the out and back dates, a Status, the accompanying person's name as
 * text, and the User and date of entry. The class-level criteria enhancers take property paths
 * that start at this entity, so they depend on the member and outDate field names staying as they
 * are. The member association is embedded in the index, so the member's own indexed fields can be
 * searched through this record.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;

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

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "life_gooutrecord")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "member.memberSigning.room.building"),
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "outDate:desc") })
public class GoOutRecord extends BaseModel {

	private static final long serialVersionUID = 1006535598652938594L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkGoOutRecord;
	// Fetched lazily, so reading its fields outside an open session can fail. The building
	// privilege path on the class starts its walk through this association.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@In
	@IndexedEmbedded
	private Member member;
	@Column
	@Field
	private Date outDate;
	// Not marked @Field, so unlike outDate it cannot be matched in full-text queries.
	@Column
	private Date backDate;
	// Stored by constant name, so renaming Out or back leaves existing rows with values that no
	// longer map to a constant.
	@Column
	@Enumerated(EnumType.STRING)
	@In
	private Status status;
	@Column
	@Field
	private String accompanyPerson;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User recordPerson;
	@Column
	@Field
	private Date recordDate;
	// An ordinary column without @Version, so persistence never increments or checks it; it
	// changes only when a caller sets it.
	@Column
	private Integer version;

	public Date getRecordDate() {
		return this.recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public Long getPkGoOutRecord() {
		return pkGoOutRecord;
	}

	public void setPkGoOutRecord(Long pkGoOutRecord) {
		this.pkGoOutRecord = pkGoOutRecord;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Date getOutDate() {
		return outDate;
	}

	public void setOutDate(Date outDate) {
		this.outDate = outDate;
	}

	public Date getBackDate() {
		return backDate;
	}

	public void setBackDate(Date backDate) {
		this.backDate = backDate;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getAccompanyPerson() {
		return accompanyPerson;
	}

	public void setAccompanyPerson(String accompanyPerson) {
		this.accompanyPerson = accompanyPerson;
	}

	public User getRecordPerson() {
		return recordPerson;
	}

	public void setRecordPerson(User recordPerson) {
		this.recordPerson = recordPerson;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	// Each constant carries a display label for screens. The database holds the constant names Out
	// and back, never the labels.
	public static enum Status {
		Out("已出行"), back("已返回");
		private String display;

		Status(String display) {
			this.display = display;

		}

		public String getDisplay() {
			return display;
		}
	}
}
