/*
 * Records one dated note about a member, classed as life, health or happiness, as a JPA entity on
 * mem_dailyrecord that Hibernate Search also indexes. Each record belongs to a member, whose
 * indexed fields are embedded into the record's document, and to the user who wrote it. Two dates
 * are kept, date and recordDate, and both are indexed and marked @Between. The class-level
 * enhancer is given the parameter recordDate:desc, so that property name must stay in step with
 * the field.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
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

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "mem_dailyrecord")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter="recordDate:desc") })
public class MemberDailyRecord extends BaseModel {
	
	private static final long serialVersionUID = 133687449951048363L;

	// Category of the note. Each constant carries a display label from getDisplay and is stored by
	// name, so constant names must not change once rows exist.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum RecordType{
		Life("生活"),Health("健康"),Happy("快乐");
		private String display;
		private RecordType(String display){
			this.display = display;
		}
		public String getDisplay(){
			return display;
		}
	}
	
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkMemberDailyRecord;
	
	// Indexed separately from recordDate; the code sets each only through its own setter, and
	// neither is derived from the other.
	@Column
	@Field
	@Between
	private Date date;
	
	@Column
	@Field
	@Between
	private Date recordDate;
	
	// Stored by name but with no @Field, so the category is not part of the search index; it
	// carries only the @In marker.
	@Enumerated(EnumType.STRING)
	@In
	private RecordType type;
	
	// Free-text body, indexed for search, with the column declared at length 1023.
	@Column(length=1023)
	@Field
	private String record;
	
	// Many records per member, joined on pkMember and loaded lazily; the member's indexed fields
	// are embedded into this document.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMember")
	@IndexedEmbedded
	private Member member;
	
	// The recording user is a lazy many-to-one joined on pkUser and, unlike the member, is not
	// embedded in the index.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkUser")
	private User recorder;

	public Long getPkMemberDailyRecord() {
		return pkMemberDailyRecord;
	}

	public void setPkMemberDailyRecord(Long pkMemberDailyRecord) {
		this.pkMemberDailyRecord = pkMemberDailyRecord;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public RecordType getType() {
		return type;
	}

	public void setType(RecordType type) {
		this.type = type;
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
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
