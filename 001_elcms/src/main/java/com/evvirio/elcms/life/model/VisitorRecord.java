/*
 * Maps one visit to a member onto table life_visitorrecord and indexes it for full-text search.
 * Each record links the visited Member and the User who created it, and stores the visit time,
 * head count, relationship text and record date. Member fields are pulled into the record's index
 * document through the embedded mapping, and the creator's fields only one level deep.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 会员拜访记录实体类
 */
@Entity
@Table(name = "life_visitorrecord")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "visitorTime:desc") })
public class VisitorRecord extends BaseModel {
	private static final long serialVersionUID = -191326840815962724L;
	/**
	 * 主键
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkVisitorRecord;
	/**
	 * 拜访会员
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;

	/**
	 * 拜访时段
	 */
	@Column
	@Between
	@Field
	private Date visitorTime;

	/**
	 * 拜访人数
	 */
	@Column
	@Field
	private Integer numberOfPeople;
	/**
	 * 与本人关系
	 */
	@Column(length = 30)
	@Field
	private String relationship;

	// Not optional, so a record must have a creator before it is saved; no join column is named,
	// so JPA derives the column name from the property. Depth 1 indexes the creator's own fields
	// but none of its further associations.
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@IndexedEmbedded(depth = 1)
	private User creator;

	/**
	 * 创建日期
	 */
	@Column
	@Between
	@Field
	private Date recordDate;
	

	// Optimistic lock counter: the persistence provider raises it on each update and rejects an
	// update whose version no longer matches the stored one.
	@Version
	private Integer version;

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public Long getPkVisitorRecord() {
		return pkVisitorRecord;
	}

	public void setPkVisitorRecord(Long pkVisitorRecord) {
		this.pkVisitorRecord = pkVisitorRecord;
	}

	public Date getVisitorTime() {
		return visitorTime;
	}

	public void setVisitorTime(Date visitorTime) {
		this.visitorTime = visitorTime;
	}

	public Integer getNumberOfPeople() {
		return numberOfPeople;
	}

	public void setNumberOfPeople(Integer numberOfPeople) {
		this.numberOfPeople = numberOfPeople;
	}

	public Integer getVersion() {
		return version;
	}

	// Setting a different version by hand changes what the next update is checked against, which
	// can make a save fail as stale.
	public void setVersion(Integer version) {
		this.version = version;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

}
