/*
 * Maps a tag identifier to a Member as a JPA entity stored in emergentalarm_tag_mobile and indexed
 * by Hibernate Search, matching the fixed-tag entity with a person in place of a place.
 */
package com.evvirio.elcms.ward.model;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "emergentalarm_tag_mobile")
@Indexed
public class AlarmTagMobile extends BaseModel {

	private static final long serialVersionUID = 922448275957749890L;

	/**
	 * Generated key, also used as the search document id.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkAlarmTagMobile;

	@Column
	private String tagID;

	/**
	 * Lazy link through pkMember, so reading the Member after its session has closed can fail;
	 * depth 1 keeps only the Member's own fields in the index.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded(depth = 1)
	private Member member;

	public Long getPkAlarmTagMobile() {
		return pkAlarmTagMobile;
	}

	public void setPkAlarmTagMobile(Long pkAlarmTagMobile) {
		this.pkAlarmTagMobile = pkAlarmTagMobile;
	}

	public String getTagID() {
		return tagID;
	}

	public void setTagID(String tagID) {
		this.tagID = tagID;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

}
