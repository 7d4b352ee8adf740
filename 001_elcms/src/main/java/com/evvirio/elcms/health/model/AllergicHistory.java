/*
 * Stores one allergy entry for a member in health_allergichistory: a name of up to 30 characters,
 * a date, an AllergicType, attention notes of up to 1024 characters, and who recorded it and when.
 * Criteria queries on it are ordered by date, newest first. The accessors only read and write
 * fields.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.AllergicType;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;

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

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

@Entity
@Table(name = "health_allergichistory")
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "date:desc")
		})
public class AllergicHistory extends BaseModel{

	private static final long serialVersionUID = 4548709044707046260L;

	@Id
	@GeneratedValue
	private Long pkAllergicHistory;
	// Lazy link joined on pkMember; it carries the In marker.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMember")
	@In
	private Member member;
	@Column(length = 30)
	private String name;
	// The ordering enhancer sorts on this date. recordDate is a separate field and plays no part
	// in the ordering.
	@Column
	private Date date;
	// Stored by constant name and mapped to a search field through EnumBridge, so renaming an
	// AllergicType constant stops stored rows from loading.
	@Enumerated(EnumType.STRING)
	@Field  
	@FieldBridge(impl = EnumBridge.class)
	private AllergicType allergicType;
	@Column(length = 1024)
	private String attentions;
	
	// Joined on pkUser. recordPerson and recordDate are set independently, and nothing here fills
	// them in automatically.
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkUser")
    private User recordPerson;
	// Marked as a search field without a bridge, so its indexed form comes from the default
	// handling of Date.
	@Column
	@Field  
	private Date recordDate;
	
	public User getRecordPerson() {
		return recordPerson;
	}

	public void setRecordPerson(User recordPerson) {
		this.recordPerson = recordPerson;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public Long getPkAllergicHistory() {
		return pkAllergicHistory;
	}

	public void setPkAllergicHistory(Long pkAllergicHistory) {
		this.pkAllergicHistory = pkAllergicHistory;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AllergicType getAllergicType() {
		return allergicType;
	}

	public void setAllergicType(AllergicType allergicType) {
		this.allergicType = allergicType;
	}

	public String getAttentions() {
		return attentions;
	}

	public void setAttentions(String attentions) {
		this.attentions = attentions;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
